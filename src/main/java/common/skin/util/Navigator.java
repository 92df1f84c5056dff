/*
 * Central place for starting activities and sending users to the Play Store. goToInstallApk turns
 * a bare package name into a store query with a referrer naming this app, then installApk picks
 * the Play Store app if present or a web store page otherwise. Every launch funnels through
 * safeStartActivity, which logs and swallows start failures.
 */
package common.skin.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class Navigator {

    public static final String EXTRA_MEDIA_ID = "extra.youtube_id";
    public static final String ACTION_SHOW_SEARCH_SUGGESTION = "action.show_search_suggetion";

    private static final String TAG = "Navigator";

    private static final String INSTALL_SOURCE = "&referrer=utm_source%3D";
    private static final String SOURCE_ID_KEY = "_";
    private static final String DEFAULT_SOURCE = "unknow";
    public static final String MARKET = "market://details?id=";

    public static final String MARKET_BROWSER = "http://play.google.com/store/apps/details?id=";


    /**
     * Starts an activity from the context, adding NEW_TASK and CLEAR_TOP
     * when the context is not an activity.
     * @return true if the activity started successfully, false if an exception was thrown.
     */
    public static boolean safeStartActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            Log.e(TAG, "Failed to startActivity " + intent.toUri(Intent.URI_INTENT_SCHEME) + ": " + e);
            return false;
        }
    }

    /**
     * Passes the application context, so NEW_TASK and CLEAR_TOP are always added.
     */
    public static boolean startActivity(Context context, Intent intent) {
        return safeStartActivity(context.getApplicationContext(), intent);
    }

    public static void googleMarket(Context context) {
        googleMarket(context.getApplicationContext(), null);
    }

    public static void googleMarket2(Context context) {
        googleMarket2(context, null);
    }

    /**
     * A non-null intent replaces the default store page intent entirely.
     */
    public static void googleMarket(Context context, Intent intent) {
        Intent localIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(MARKET_BROWSER + context.getPackageName()));
        localIntent.addCategory(Intent.CATEGORY_DEFAULT);
        if (intent != null) {
            localIntent = intent;
        }
        Navigator.startActivity(context.getApplicationContext(), localIntent);
    }


    public static void googleMarket2(Context context, String packageName) {
        Uri uri;
        if (!TextUtils.isEmpty(packageName)) {
            uri = Uri.parse(MARKET + packageName);
        } else {
            uri = Uri.parse(MARKET + context.getPackageName());
        }
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // The market URI is tried first; on failure the fallback opens the web details page for
        // this app's own package through the application context.
        goToMarket.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        boolean success = Navigator.safeStartActivity(context, goToMarket);
        if (!success) {
            Intent localIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(MARKET_BROWSER + context.getPackageName()));
            localIntent.addCategory(Intent.CATEGORY_DEFAULT);
            Navigator.startActivity(context.getApplicationContext(), localIntent);
        }
    }

    public static void goToInstallApk(Context context, String installPkg, String id) {
        if (installPkg == null) return;
        String installSource = installPkg;
        String fromPkg = getPkgNameFromInstallSource(installPkg);

        // The referrer is appended only when the input has no '&', i.e. it is a bare package. For
        // example, target a.b.c called from x.y.z with id "" gives
        // "a.b.c&referrer=utm_source%3Dz_", while input that already contains '&' is passed
        // through unchanged.
        if (installPkg.equals(fromPkg)) {
            installSource = assembleInstallSource(fromPkg, context.getPackageName(), id);
        }
        Log.i(TAG, "assembleInstallSource: " + installSource);

        Navigator.installApk(context, installSource);
    }

    public static void installApk(Context context, String appPkg) {
        try {
            // Exceptions from either launch path are printed and swallowed.
            if (checkGooglePlay(context)) {
                installWithGoogle(context, appPkg);
            } else {
                installWithBrowser(context, appPkg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * createPackageContext throws when the Play Store package is absent, so any exception means
     * false.
     */
    public static boolean checkGooglePlay(Context context) {
        String pkgName = "com.android.vending";
        Context c = null;
        try {
            c = context.createPackageContext(pkgName,
                    Context.CONTEXT_IGNORE_SECURITY);
        } catch (Exception e) {
        }
        return c != null;
    }

    private static void installWithBrowser(Context context, String appPkg) {
        Uri uri = Uri.parse("http://market.android.com/details?id=" + appPkg);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(uri);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Navigator.safeStartActivity(context, i);
    }

    /**
     * The intent has no action; it is directed at the Play Store package by setPackage with the
     * market URI as data.
     */
    private static void installWithGoogle(Context context, String appPkg) {
        String url = MARKET + appPkg
                + "&feature=top-free";
        Uri uri = Uri.parse(url);
        Intent i = new Intent();
        i.setData(uri);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setPackage("com.android.vending");
        Navigator.safeStartActivity(context, i);
    }

    private static String assembleInstallSource(String installPkg, String fromPkg, String id) {
        if (fromPkg == null) {
            fromPkg = DEFAULT_SOURCE;
        } else {
            fromPkg = getLastPkgName(fromPkg);
        }

        // Format: package, referrer prefix, source, "_", id.
        return installPkg + INSTALL_SOURCE + fromPkg + SOURCE_ID_KEY + id;
    }

    private static String getLastPkgName(String pkg) {
        String sourcePkg = null;
        if (pkg != null) {
            // Keeps the segment after the last dot, e.g. "x.y.z" gives "z".
            int lastIndex = pkg.lastIndexOf(".");
            if (lastIndex > -1 && lastIndex < pkg.length()) {
                sourcePkg = pkg.substring(lastIndex + 1, pkg.length());
            }
        }
        return sourcePkg;
    }

    private static String getPkgNameFromInstallSource(String pkg) {
        String installPkgName = pkg;
        if (installPkgName != null) {
            // Keeps everything before the first '&', e.g. "a.b.c&referrer=…" gives "a.b.c".
            int first = installPkgName.indexOf('&');
            if (first > -1) {
                installPkgName = installPkgName.substring(0, first);
            }
        }
        return installPkgName;
    }


}
