/*
 * Exercises the theme library against the installed test skin pack. SkinManager loads the pack and
 * reskins views from their skin tags, ResourceUtils looks names up in the pack and then in the
 * app, and PrefUtils stores the pack name. installPack runs before each test so that packResources
 * exists, and resetSkin runs after each so the shared SkinManager starts every test with no skin
 * applied.
 */
package jalrevex.themelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.widget.TextView;

import com.belvalix.skin.iphonex.Device;

import jalrevex.themelib.entity.ColorEntity;
import jalrevex.themelib.entity.ColorStateListEntity;
import jalrevex.themelib.entity.DimensionEntity;
import jalrevex.themelib.entity.DrawableEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 6: the theme library as callers use it, with SkinManager as MyApp initialises it and the
 * test skin pack (colours toolbar_text #ff00ff00 and title_text #ff0000ff) installed.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeLibTest {
    private static final String PACK = Device.SKIN_PACK;

    private final Application app = RuntimeEnvironment.getApplication();
    private Resources packResources;

    @Before
    public void installPack() throws Exception {
        Device.install(app, PACK);
        // CONTEXT_IGNORE_SECURITY allows a context to be made for another package. Its Resources
        // read the apk that Device.install set as the pack's sourceDir.
        packResources = app.createPackageContext(PACK, Context.CONTEXT_IGNORE_SECURITY).getResources();
    }

    @After
    public void resetSkin() {
        SkinManager.getInstance().resetSkin(null);
    }

    @Test
    public void injectReskinsEveryTaggedAttributeOnceAPackAndDropsBadSegments() {
        TextView title = new TextView(app);
        // Segments are split by a bar. This tag yields two attributes: textColor from title_text
        // and backgroundTint from toolbar_text.
        title.setTag("skin:title_text:textColor|skin:toolbar_text:backgroundTint");
        TextView bad = new TextView(app);
        // bogus is no known attribute type and the second segment has no type, so neither segment
        // is usable.
        bad.setTag("skin:title_text:bogus|skin:title_text");

        // While no skin is applied, inject leaves the view alone.
        assertFalse(SkinManager.getInstance().isApplySkin());
        SkinManager.getInstance().inject(title);
        assertEquals("skin:title_text:textColor|skin:toolbar_text:backgroundTint", title.getTag());

        // The next assert relies on loadSkin having applied the pack by the time it returns.
        SkinManager.getInstance().loadSkin(PACK, null);
        assertTrue(SkinManager.getInstance().isApplySkin());
        SkinManager.getInstance().inject(title);
        SkinManager.getInstance().inject(bad);
        assertEquals(0xff0000ff, title.getCurrentTextColor());
        assertEquals(0xff00ff00, title.getBackgroundTintList().getDefaultColor());
        // The title's tag is cleared once it is applied, while the bad view keeps its tag and
        // stays unchanged.
        assertNull(title.getTag());
        assertEquals("skin:title_text:bogus|skin:title_text", bad.getTag());

        // The pack name stamped on the view makes a second apply of the same pack do nothing.
        title.setTextColor(Color.BLACK);
        SkinManager.getInstance().inject(title);
        assertEquals(Color.BLACK, title.getCurrentTextColor());
    }

    @Test
    public void lookupsFallBackToTheAppsOwnResourcesAndElseFail() {
        ColorEntity fromPack = ResourceUtils.getColorInt(packResources, "toolbar_text", PACK);
        // toolbar_text exists in the pack, so it comes from there and is not flagged as the
        // default skin.
        assertTrue(fromPack.isSuccess());
        assertFalse(fromPack.isDefaultSkin());
        assertEquals(0xff00ff00, fromPack.getColor());

        // iphonex_01 is found only in the app, so the lookup falls back to the app's resources and
        // flags isDefaultSkin.
        DrawableEntity fromApp = ResourceUtils.getDrawable(packResources, "iphonex_01", PACK);
        assertTrue(fromApp.isSuccess());
        assertTrue(fromApp.isDefaultSkin());
        // The dimension falls back to the app in the same way, so its size must match the app's
        // own value.
        DimensionEntity size = ResourceUtils.getDimensionPixelSize(packResources, "skin_item_width", PACK);
        assertEquals(app.getResources().getDimensionPixelSize(app.getResources()
                .getIdentifier("skin_item_width", "dimen", app.getPackageName())), size.getSize());

        // A name found in neither place gives a shared sentinel rather than null, and these checks
        // compare by identity.
        assertSame(ColorEntity.FAIL, ResourceUtils.getColorInt(packResources, "missing", PACK));
        assertSame(ColorStateListEntity.EMPTY, ResourceUtils.getColorStateList(packResources, "missing", PACK));
        assertSame(DrawableEntity.EMPTY, ResourceUtils.getDrawable(packResources, "missing", PACK));
        assertSame(DimensionEntity.FAIL, ResourceUtils.getDimensionPixelSize(packResources, "missing", PACK));
    }

    @Test
    public void prefUtilsSavesReadsAndClearsThePackName() {
        PrefUtils prefs = new PrefUtils(app);
        // The empty string is what getPluginPackName returns when nothing has been saved.
        assertEquals("", prefs.getPluginPackName());
        prefs.putPluginPackName(PACK);
        assertEquals(PACK, prefs.getPluginPackName());
        // clear reports true once the stored name is removed, and the getter then returns the
        // empty default again.
        assertTrue(prefs.clear());
        assertEquals("", prefs.getPluginPackName());
    }
}
