/*
 * Persists the chosen skin package name in default shared preferences. When nothing is stored, the
 * app's own package is returned, the value that elsewhere stands for the built-in skin.
 */
package common.skin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SkinSharedPreUtil {

    static final String SKIN_PACK_NAME = "skin_pack_name";

    public static String getSkinPackName(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getString(SKIN_PACK_NAME, context.getPackageName());
    }

    public static void saveSkinPackName(Context context, String skinPackName) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // commit() writes synchronously on the calling thread; its boolean result is ignored.
        sharedPreferences.edit().putString(SKIN_PACK_NAME, skinPackName).commit();
    }

}
