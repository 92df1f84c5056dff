/*
 * Holds the active skin's Resources and package name and forwards each lookup to ResourceUtils, so
 * a missing name falls back to the host app there too. SkinManager creates one instance on its
 * first successful load and updates it in place afterwards, so a single reference follows skin
 * switches. getSkinResource returns null before any load, and resetSkin leaves it pointing at the
 * last skin.
 */
package jalrevex.themelib;

import android.content.res.Resources;

import jalrevex.themelib.entity.ColorEntity;
import jalrevex.themelib.entity.ColorStateListEntity;
import jalrevex.themelib.entity.DimensionEntity;
import jalrevex.themelib.entity.DrawableEntity;

/*
* 皮肤资源包的 Resources和packName
* */
public class SkinResource {
    private Resources resources;
    private String packName;

    public SkinResource(Resources resources, String packName) {
        this.resources = resources;
        this.packName = packName;
    }

    void setPackName(String packName) {
        this.packName = packName;
    }

    void setResources(Resources resources) {
        this.resources = resources;
    }

    public DrawableEntity getDrawable(String resName) {
        return ResourceUtils.getDrawable(this.resources, resName, this.packName);
    }

    public ColorStateListEntity getColorStateList(String resName) {
        return ResourceUtils.getColorStateList(this.resources, resName, this.packName);
    }

    public ColorEntity getColorInt(String resName) {
        return ResourceUtils.getColorInt(this.resources, resName, this.packName);
    }

    public DimensionEntity getDimensionPixelSize(String resName) {
        return ResourceUtils.getDimensionPixelSize(this.resources, resName, this.packName);
    }
}
