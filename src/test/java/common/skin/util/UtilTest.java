/*
 * Calls the helpers in common.skin.util directly against the Robolectric application. It covers
 * the saved skin pack name, the install intent that goes to the store or to the web, and resource
 * lookups by name with defaults. The tests read each outcome back, with the started intent taken
 * from the shadow application.
 */
package common.skin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.belvalix.skin.iphonex.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 7: the helpers that callers use.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private String nextStartedData() {
        return shadowOf(app).getNextStartedActivity().getDataString();
    }

    @Test
    public void skinPackNameDefaultsToThisAppAndKeepsWhatIsSaved() {
        // Nothing has been saved yet in this fresh test, so the default is the app's own package.
        assertEquals(app.getPackageName(), SkinSharedPreUtil.getSkinPackName(app));
        SkinSharedPreUtil.saveSkinPackName(app, Device.SKIN_PACK);
        assertEquals(Device.SKIN_PACK, SkinSharedPreUtil.getSkinPackName(app));
    }

    @Test
    public void installSourceGetsTheReferrerOnlyForABarePackage() {
        // No store app is installed, so the install falls back to the web page. The second
        // argument ends the referrer: 7 gives a URL ending in iphonex_7.
        assertFalse(Navigator.checkGooglePlay(app));
        Navigator.goToInstallApk(app, "a.b.c", "7");
        assertEquals("http://market.android.com/details?id=a.b.c&referrer=utm_source%3Diphonex_7", nextStartedData());
        // A package string that already contains its own referrer is used as given, with no suffix
        // added.
        Navigator.goToInstallApk(app, "a.b.c&referrer=x", "7");
        assertEquals("http://market.android.com/details?id=a.b.c&referrer=x", nextStartedData());
    }

    @Test
    public void appUtilsFallBackToTheDefaultForAMissingOrNonNumericString() {
        assertEquals("iPhoneX Skin", AppUtils.getStringValue(app, "app_name", "none"));
        assertEquals("none", AppUtils.getStringValue(app, "missing", "none"));
        // The app_name string is not numeric, so the int lookup returns the default 7.
        assertEquals(7, AppUtils.getIntValue(app, "app_name", 7));
    }
}
