/*
 * List item for one skin tile: a display name and an image resource id shown by SkinHolder, plus
 * the skin and target app package names that it sends, along with the name, when the tile is
 * tapped.
 */
package common.skin.item;

public class Skin implements ListItem {
    /**
     * Class-object hash, like the other items' type constants.
     */
    public static final int SKN_TYPE = Skin.class.hashCode();
    private String name;
    private int imageRedId;
    private String targetAppPackName;
    private String skinPackName;

    /**
     * Leaves both package names null, so a tap built from this item sends null package extras.
     */
    public Skin(String name, int imageRedId) {
        this.name = name;
        this.imageRedId = imageRedId;
    }

    public String getName() {
        return name;
    }

    public int getImageRedId() {
        return imageRedId;
    }

    public Skin(String name, int imageRedId, String targetAppPackName, String skinPackName) {
        this.name = name;
        this.imageRedId = imageRedId;
        this.targetAppPackName = targetAppPackName;
        this.skinPackName = skinPackName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImageRedId(int imageRedId) {
        this.imageRedId = imageRedId;
    }

    @Override
    public int getType() {
        return SKN_TYPE;
    }

    public String getTargetAppPackName() {
        return targetAppPackName;
    }

    public void setTargetAppPackName(String targetAppPackName) {
        this.targetAppPackName = targetAppPackName;
    }

    public String getSkinPackName() {
        return skinPackName;
    }

    public void setSkinPackName(String skinPackName) {
        this.skinPackName = skinPackName;
    }
}
