/*
 * List item for the apply button, holding the target app and skin package names that
 * ApplyButtonHolder copies into its Intent; the shorter constructors leave the omitted names null.
 */
package common.skin.item;

public class ApplyButton implements ListItem {

    /**
     * Identity hash of the class object, so the value holds only within one process run.
     */
    public static final int BUTTON_TYPE = ApplyButton.class.hashCode();
    private String targetAppPackName;
    private String skinPackName;

    public String getSkinPackName() {
        return skinPackName;
    }

    public void setSkinPackName(String skinPackName) {
        this.skinPackName = skinPackName;
    }

    @Override
    public int getType() {
        return BUTTON_TYPE;
    }

    public ApplyButton(String targetAppPackName, String skinPackName) {
        this.targetAppPackName = targetAppPackName;
        this.skinPackName = skinPackName;
    }

    public ApplyButton(String targetAppPackName) {
        this.targetAppPackName = targetAppPackName;
    }

    public ApplyButton() {
    }

    public String getTargetAppPackName() {
        return targetAppPackName;
    }

    public void setTargetAppPackName(String targetAppPackName) {
        this.targetAppPackName = targetAppPackName;
    }
}
