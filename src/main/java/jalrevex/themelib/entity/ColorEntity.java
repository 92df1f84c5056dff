/*
 * Immutable result of a color lookup, holding the packed int color, whether the lookup succeeded,
 * and whether it came from the default skin.
 */
package jalrevex.themelib.entity;

public class ColorEntity {

    /**
     * Shared failure result; only the false success flag marks failure, since -1 is also a valid
     * packed color, opaque white.
     */
    public static final ColorEntity FAIL = new ColorEntity(-1, false);

    private int color;

    private boolean success;

    private boolean defaultSkin;

    /**
     * Leaves defaultSkin false.
     */
    public ColorEntity(int color, boolean success) {
        this(color, success, false);
    }

    public ColorEntity(int color, boolean success, boolean defaultSkin) {
        this.color = color;
        this.success = success;
        this.defaultSkin = defaultSkin;
    }

    public int getColor() {
        return color;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isDefaultSkin() {
        return defaultSkin;
    }

}
