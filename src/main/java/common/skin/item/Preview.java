/*
 * List item carrying the resource ids for a preview strip, plus the skin and target package names
 * used when an image is tapped. The one-argument constructor leaves both names null, so a tap
 * still sends an Intent but with null extras.
 */
package common.skin.item;

public class Preview implements ListItem {
    public static final int PREVIEW_TYPE = Preview.class.hashCode();
    /**
     * The array is stored and returned as passed, without a copy, so changes made outside show up
     * in the adapter's images.
     */
    private int[] previews;
    private String targetAppPackName;
    private String skinPackName;

    @Override
    public int getType() {
        return PREVIEW_TYPE;
    }

    public Preview(int[] previews) {
        this.previews = previews;
    }

    public int[] getPreviews() {
        return previews;
    }

    public void setPreviews(int[] previews) {
        this.previews = previews;
    }

    public static int getPreviewType() {
        return PREVIEW_TYPE;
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

    public Preview(int[] previews, String targetAppPackName, String skinPackName) {
        this.previews = previews;
        this.targetAppPackName = targetAppPackName;
        this.skinPackName = skinPackName;
    }
}
