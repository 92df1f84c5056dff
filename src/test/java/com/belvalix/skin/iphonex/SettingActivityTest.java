/*
 * Drives SettingActivity through Robolectric and checks what it shows and which intents it starts,
 * with Device deciding which other packages exist in each test. Every test calls start, which
 * builds and sets up the activity and then pumps the main looper. Started intents are read from
 * the shadow application one at a time, so each nextStarted call consumes one. tearDown destroys
 * the activity and resets SkinManager, whose single instance can outlive the activity, so a pack
 * loaded in one test is not still applied in the next.
 */
package com.belvalix.skin.iphonex;

import static android.os.Looper.getMainLooper;
import static com.belvalix.skin.iphonex.Device.RED_MUSIC;
import static com.belvalix.skin.iphonex.Device.SKIN_PACK;
import static com.belvalix.skin.iphonex.Device.STORE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import common.skin.adapter.BaseHolder;
import common.skin.adapter.SkinAdapter;
import common.skin.item.ListItem;
import common.skin.item.Skin;

import jalrevex.themelib.SkinManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Jobs 1 to 5: the settings screen as the launcher starts it, with Red Music, the store app and a
 * skin pack installed or not on Robolectric's device.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Prefix of the web store page that the install row and install dialogs open when no store app
     * is installed. A package id is appended to it.
     */
    private static final String WEB_PAGE = "http://market.android.com/details?id=";
    /**
     * The expected data strings end right after this suffix, so nothing follows it in the app's
     * calls under these tests.
     */
    private static final String REFERRER = "&referrer=utm_source%3Diphonex_";

    /**
     * RuntimeEnvironment gives the Application named in the manifest, which the first test asserts
     * is MyApp.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<SettingActivity> controller;

    @After
    public void tearDown() {
        // controller is set by start, which every test calls, so it is non-null here.
        controller.pause().stop().destroy();
        SkinManager.getInstance().resetSkin(null);
    }

    private SettingActivity start() throws InterruptedException {
        // setup takes the activity through create, start, postCreate, resume and visible. idle
        // then lets the preview images arrive before any test inspects the rows.
        controller = Robolectric.buildActivity(SettingActivity.class).setup();
        idle();
        return controller.get();
    }

    /** Short pauses, with the clock moved on, let Picasso's threads post the images back to the main looper. */
    private static void idle() throws InterruptedException {
        // Six rounds of 50 ms real sleep plus 50 ms of looper time, about 300 ms in each. Sleeping
        // in real time matters because the images come from background threads.
        for (int i = 0; i < 6; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static AlertDialog dialogAfterOneSecond() {
        // The install dialog appears only after the clock has moved a full second, as the first
        // test checks. The result is null when no dialog was shown, which the apply test relies
        // on.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private View row(int position) {
        RecyclerView list = controller.get().findViewById(R.id.list);
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
        // works only for visible rows. The tests use rows 0 and 1.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent nextStarted() {
        // Returns the oldest started intent not yet read, or null when none remain.
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertRedMusicLaunchedWith(String skinPackName) {
        Intent launch = nextStarted();
        assertEquals(RED_MUSIC, launch.getComponent().getPackageName());
        // Passing this app's own package means no skin, matching the default that App reads at
        // startup.
        assertEquals(skinPackName, launch.getStringExtra("skin_pack_name"));
    }

    @Test
    public void startShowsThePreviewStripTheInstallButtonAndThenTheInstallDialog() throws Exception {
        assertTrue(app instanceof MyApp);
        SettingActivity activity = start();
        assertEquals("iPhoneX Skin", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        RecyclerView strip = (RecyclerView) row(0);
        // Row 0 is itself a RecyclerView holding four preview images, each of which must have its
        // drawable loaded by now.
        assertEquals(4, strip.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertNotNull(((ImageView) strip.getChildAt(i)).getDrawable());
        }
        // The gap between the first two previews is measured, then the whole list is rebound. An
        // unchanged gap afterwards shows that the spacing does not grow when the row is bound
        // again.
        int gap = strip.getChildAt(1).getLeft() - strip.getChildAt(0).getRight();
        ((RecyclerView) activity.findViewById(R.id.list)).getAdapter().notifyDataSetChanged();
        idle();
        strip = (RecyclerView) row(0);
        assertEquals(gap, strip.getChildAt(1).getLeft() - strip.getChildAt(0).getRight());
        // Without RED_MUSIC installed, row 1 is the Install button. Once RED_MUSIC is installed it
        // becomes Apply.
        assertEquals(R.id.install, row(1).getId());
        assertEquals("Install", ((TextView) row(1)).getText().toString());
        // No dialog yet: it only appears once dialogAfterOneSecond moves the clock.
        assertNull(ShadowDialog.getLatestDialog());

        AlertDialog dialog = dialogAfterOneSecond();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.install_content),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void dialogInstallOpensRedMusicInTheStoreApp() throws Exception {
        // With the store app present, the dialog targets that app directly instead of the web
        // page.
        Device.install(app, STORE);
        start();
        dialogAfterOneSecond().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = nextStarted();
        assertEquals(STORE, store.getPackage());
        // Only this store intent carries the trailing feature parameter. The web URLs in the other
        // tests end at the referrer.
        assertEquals("market://details?id=" + RED_MUSIC + REFERRER + "&feature=top-free", store.getDataString());
    }

    @Test
    public void dialogCancelClosesItAndTheInstallRowOpensTheWebPage() throws Exception {
        start();
        AlertDialog dialog = dialogAfterOneSecond();
        // The negative button dismisses the dialog and starts nothing, so nextStarted is null.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNull(nextStarted());

        // No store app is installed here, so the row opens the web page with ACTION_VIEW.
        row(1).performClick();
        Intent web = nextStarted();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(WEB_PAGE + RED_MUSIC + REFERRER, web.getDataString());
    }

    @Test
    public void applyResetsTheSkinAndLaunchesRedMusicWithThisSkin() throws Exception {
        Device.install(app, RED_MUSIC);
        SettingActivity activity = start();
        // With RED_MUSIC installed, no install dialog appears even after a second.
        assertNull(dialogAfterOneSecond());
        assertEquals(R.id.apply, row(1).getId());

        row(1).performClick();
        idle();
        assertEquals("Skin Apply succeeds ,is about to jump to Red !", ShadowToast.getTextOfLatestToast());
        assertRedMusicLaunchedWith(app.getPackageName());
        // The activity was recreated after applying, so the controller now holds a different
        // instance from the one start returned.
        assertNotSame(activity, controller.get());

        ((RecyclerView) row(0)).getChildAt(2).performClick();
        // Tapping a preview image applies the same default skin and launches RED_MUSIC again.
        assertRedMusicLaunchedWith(app.getPackageName());
    }

    @Test
    public void applyWithoutRedMusicOnlyAsksToInstallIt() throws Exception {
        start();
        ((RecyclerView) row(0)).getChildAt(0).performClick();
        assertEquals(app.getString(R.string.install_red), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void skinRowOffersTheMissingPackThenLoadsItIntoEveryScreenAndRedMusic() throws Exception {
        SettingActivity activity = start();
        // A one-item adapter is built by hand so that the row names the test pack. Its holder is
        // created and bound directly rather than through the screen's list.
        List<ListItem> items = new ArrayList<>();
        items.add(new Skin("Test Pack", R.mipmap.iphonex_02, RED_MUSIC, SKIN_PACK));
        SkinAdapter adapter = new SkinAdapter(items, activity);
        BaseHolder<ListItem> holder = adapter.createViewHolder(activity.findViewById(R.id.list), adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        View skinRow = holder.itemView.findViewById(R.id.container);

        // Step one, pack missing: the tap asks to install it, and the positive button opens the
        // pack's web page.
        skinRow.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.install_msg, "Test Pack"),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(WEB_PAGE + SKIN_PACK + REFERRER, nextStarted().getDataString());

        // Step two, pack installed but RED_MUSIC missing: only the install_red toast appears.
        Device.install(app, SKIN_PACK);
        skinRow.performClick();
        assertEquals(app.getString(R.string.install_red), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // Step three, both installed: the tap loads the pack. The listener is removed before the
        // checks, so exactly one notification carrying the pack's name is expected.
        Device.install(app, RED_MUSIC);
        final List<String> heard = new ArrayList<>();
        SkinManager.SkinChangeListener listener = new SkinManager.SkinChangeListener() {
            @Override
            public void onChangeSkin(Resources resources, String skinPackName) {
                heard.add(skinPackName);
            }
        };
        SkinManager.getInstance().registerSkinListener(listener);
        skinRow.performClick();
        SkinManager.getInstance().unRegisterSkinListener(listener);
        assertEquals(Collections.singletonList(SKIN_PACK), heard);
        // The live toolbar title is reskinned to the pack's toolbar_text colour, not only screens
        // created later.
        assertEquals(0xff00ff00, titleColor((Toolbar) activity.findViewById(R.id.toolbar)));
        assertRedMusicLaunchedWith(SKIN_PACK);
    }

    private static int titleColor(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The Toolbar's title view is created internally with no id, so the first TextView
            // child is taken. The test fails when no title view exists.
            if (toolbar.getChildAt(i) instanceof TextView) {
                return ((TextView) toolbar.getChildAt(i)).getCurrentTextColor();
            }
        }
        throw new AssertionError("no title");
    }
}
