/*
 * Shared string keys for the Intents the holders build: two action names, plus the extras those
 * actions carry, such as the skin and target app package names.
 */
package common.skin;

public interface Intents {
    interface Action {
        String ACTION_INSTALL_MAIN_APP = "action_install_main_app";
        String ACTION_APPLY_SKIN = "action_apply_skin";
    }

    interface Extra {
        String CURRENT_USE_PACK_NAME = "current_use_pack_name";

        String SKIN_PACK_NAME = "skin_pack_name";
        String SKIN_TARGET_APP = "skin_target_app";
        String SKIN_NAME = "skin_name";

        String INSTALL_APP_NAME = "install_app_name";
        String INSTALL_APP_PACK_NAME = "install_app_pack_name";

        String TARGET_APP_PACK_NAME = "target_app_pack_name";
    }
}
