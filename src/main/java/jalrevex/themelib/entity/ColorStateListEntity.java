/*
 * Immutable result of a ColorStateList lookup, holding the list, a success flag and a default-skin
 * flag. The two shorter constructors set success to whether the list is non-null, so a null list
 * always reads as failed.
 */
package jalrevex.themelib.entity;

import android.content.res.ColorStateList;

public class ColorStateListEntity {

    /**
     * Shared empty result: the null list gives success false, and defaultSkin is false.
     */
    public static final ColorStateListEntity EMPTY = new ColorStateListEntity(null);

    private ColorStateList colorStateList;

    private boolean success;
    private boolean defaultSkin;

    /**
     * Takes success as given, without checking the list, so a non-null list can still be marked
     * failed.
     */
    public ColorStateListEntity(ColorStateList colorStateList, boolean success, boolean defaultSkin) {
        this.colorStateList = colorStateList;
        this.success = success;
        this.defaultSkin = defaultSkin;
    }

    public ColorStateListEntity(ColorStateList colorStateList) {
        this(colorStateList, colorStateList != null,false);
    }

    public ColorStateListEntity(ColorStateList colorStateList, boolean defaultSkin) {
        this(colorStateList, colorStateList != null, defaultSkin);
    }

    public ColorStateList getColorStateList() {
        return colorStateList;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isDefaultSkin() {
        return defaultSkin;
    }
}
