/*
 * List item for the install button, holding the app package name and display name that
 * InstallButtonHolder puts into its install Intent; constructor arguments that are left out stay
 * null.
 */
package common.skin.item;

public class InstallButton implements ListItem {

    /**
     * Built from this class object's hash, in the same way as the other items' type constants.
     */
    public static final int BUTTON_TYPE = InstallButton.class.hashCode();
    private String appPackName;
    private String appName;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    public int getType() {
        return BUTTON_TYPE;
    }

    public InstallButton(String appPackName, String appName) {
        this.appPackName = appPackName;
        this.appName = appName;
    }

    public InstallButton(String appPackName) {
        this.appPackName = appPackName;
    }

    public InstallButton() {
    }

    public String getAppPackName() {
        return appPackName;
    }

    public void setAppPackName(String appPackName) {
        this.appPackName = appPackName;
    }
}
