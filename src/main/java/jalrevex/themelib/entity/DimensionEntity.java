/*
 * Immutable result of a dimension lookup, holding an int size, a success flag and a default-skin
 * flag.
 */
package jalrevex.themelib.entity;

public class DimensionEntity {

    /**
     * Shared failure result; only the false success flag marks failure, since 0 is also a valid
     * size.
     */
    public static final DimensionEntity FAIL = new DimensionEntity(0, false);

    private int size;

    private boolean success;
    private boolean defaultSkin;

    /**
     * Leaves defaultSkin false.
     */
    public DimensionEntity(int size, boolean success) {
        this(size, success, false);
    }

    public DimensionEntity(int size, boolean success, boolean defaultSkin) {
        this.size = size;
        this.success = success;
        this.defaultSkin = defaultSkin;
    }

    public int getSize() {
        return size;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isDefaultSkin() {
        return defaultSkin;
    }

}
