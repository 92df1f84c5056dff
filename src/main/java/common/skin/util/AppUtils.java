/*
 * Static helpers for package queries, launching another app with a skin extra, and reading string
 * resources or manifest meta-data by name. Every lookup falls back to a default rather than
 * throwing to the caller.
 */
package common.skin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import common.skin.Intents;

public class AppUtils {
    /**
     * Synchronized on the class. A missing package surfaces as NameNotFoundException, which is
     * printed and mapped to false.
     */
    public static synchronized boolean isInstallApp(Context context, String pkg) {
        boolean installed = false;
        try {
            context.getPackageManager().getApplicationInfo(pkg,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            installed = false;
        }
        return installed;
    }

    public static void gotoApp(@NonNull Context context, String appPackName, String skinPackName) {
        Intent localIntent = context.getPackageManager().getLaunchIntentForPackage(appPackName);
        // Launches only when the package is installed and declares a launch intent; otherwise it
        // opens the store install flow for that package.
        if (isInstallApp(context, appPackName) && localIntent != null) {
            localIntent.putExtra(Intents.Extra.SKIN_PACK_NAME, skinPackName);
            Navigator.safeStartActivity(context, localIntent);
        } else {
            Navigator.goToInstallApk(context, appPackName, "");
        }
    }

    /**
     * Reads a string resource of this package and parses it. Only plain digit strings are
     * converted, e.g. "12" gives 12, while "-3", "" or a missing resource give defaultValue.
     */
    public static int getIntValue(Context context, String resName, int defaultValue) {
        int result = defaultValue;
        int identifier = context.getResources().getIdentifier(resName, "string", context.getPackageName());
        // getIdentifier returns 0 when no resource of that name and type exists.
        if (identifier > 0) {
            String valueStr = context.getResources().getString(identifier);
            if (!TextUtils.isEmpty(valueStr) && TextUtils.isDigitsOnly(valueStr)) {
                result = Integer.parseInt(valueStr);
            }
        }
        return result;
    }

    public static String getStringValue(Context context, String resName, String defaultValue) {
        String result = defaultValue;
        int identifier = context.getResources().getIdentifier(resName, "string", context.getPackageName());
        if (identifier > 0) {
            result = context.getResources().getString(identifier);
        }
        return result;
    }

    /**
     * Returns "" if the manifest has no meta-data; if the bundle exists but lacks the key,
     * Bundle.getString yields null.
     */
    public static String getMetaData(Context context, String key){
        String metaValue = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                metaValue = appInfo.metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return metaValue;
    }
}
