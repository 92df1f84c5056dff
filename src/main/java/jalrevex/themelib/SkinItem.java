package jalrevex.themelib;

import android.content.res.Resources;
import android.view.View;

import java.util.List;

/**
 * A view with the skin attributes parsed from its tag.
 */
public class SkinItem {
    private View view;
    private List<SkinAttr> attrs;

    public SkinItem(View view, List<SkinAttr> attrs) {
        this.view = view;
        this.attrs = attrs;
    }

    public void apply(Resources resources, String packName) {
        for (SkinAttr attr : attrs) {
            attr.apply(view, resources, packName);
        }
    }
}
