package jalrevex.themelib;

import android.content.res.Resources;
import android.view.View;

/**
 * One skin:resName:attrType entry of a view's tag.
 */
public class SkinAttr {
    private String resName;
    private AttrType attrType;

    public SkinAttr(String resName, AttrType attrType) {
        this.resName = resName;
        this.attrType = attrType;
    }

    /**
     * AttrType reads the pack name through getPackName(), so it is set right before the apply.
     */
    void apply(View view, Resources resources, String packName) {
        attrType.setPackName(packName);
        attrType.apply(resources, view, resName);
    }
}
