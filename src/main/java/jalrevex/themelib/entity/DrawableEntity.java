/*
 * Immutable result of a Drawable lookup, holding the drawable, a success flag and a default-skin
 * flag. The two shorter constructors set success to drawable != null.
 */
package jalrevex.themelib.entity;

import android.graphics.drawable.Drawable;

public class DrawableEntity {

    /**
     * Shared empty result: the null drawable gives success false, and defaultSkin is false.
     */
    public static final DrawableEntity EMPTY = new DrawableEntity(null);

    private boolean success;
    private boolean defaultSkin;

    private Drawable drawable;

    /**
     * Takes success as given, without checking drawable for null.
     */
    public DrawableEntity(Drawable drawable, boolean success, boolean defaultSkin) {
        this.drawable = drawable;
        this.success = success;
        this.defaultSkin = defaultSkin;
    }

    public DrawableEntity(Drawable drawable, boolean defaultSkin) {
        this(drawable,drawable!=null, defaultSkin);
    }

    public DrawableEntity(Drawable drawable) {
        this(drawable, drawable != null, false);
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isDefaultSkin() {
        return defaultSkin;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
