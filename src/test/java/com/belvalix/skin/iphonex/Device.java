/*
 * Registers other packages with Robolectric's shadow package manager so that tests can treat them
 * as installed. install builds a minimal PackageInfo for any name. Only SKIN_PACK gets an apk
 * path, which ThemeLibTest relies on to read the pack's resources. Only RED_MUSIC gets a
 * MAIN/LAUNCHER activity, so a lookup of its launch activity has something to find. Tests call
 * install before start or partway through a test to change what the activity sees.
 */
package com.belvalix.skin.iphonex;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;

/**
 * Installs the other apps of the jobs on Robolectric's device: Red Music, the store app and the
 * test skin pack, whose apk build/android.sh makes from src/test/skinpack.
 */
public final class Device {
    public static final String RED_MUSIC = "com.belvalix.webplayer";
    public static final String STORE = "com.android.vending";
    public static final String SKIN_PACK = "com.belvalix.skin.testpack";

    private Device() {
    }

    public static void install(Context context, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        if (packageName.equals(SKIN_PACK)) {
            // The path resolves against the working directory, so the apk must already exist under
            // target when the tests run from there.
            info.applicationInfo.sourceDir = new File("target/skinpack.apk").getAbsolutePath();
            info.applicationInfo.publicSourceDir = info.applicationInfo.sourceDir;
        }
        ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
        packageManager.installPackage(info);
        // For RED_MUSIC the activity is named packageName plus .MainActivity. The store app and
        // the skin pack are installed with no activities.
        if (packageName.equals(RED_MUSIC)) {
            ComponentName main = new ComponentName(packageName, packageName + ".MainActivity");
            IntentFilter filter = new IntentFilter("android.intent.action.MAIN");
            filter.addCategory("android.intent.category.LAUNCHER");
            packageManager.addActivityIfNotPresent(main);
            packageManager.addIntentFilterForActivity(main, filter);
        }
    }
}
