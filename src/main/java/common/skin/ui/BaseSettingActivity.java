/*
 * Hosts the skin settings screen: a three-column grid showing a preview plus an apply or install
 * button for the main player app, whose package is held in DEFAULT_APP. Clicks arrive in onAction,
 * which either resets to the built-in skin, sends the user to the store for a missing package, or
 * loads a skin package through SkinManager. ApplySkinCallback then launches the target app with
 * the chosen skin. The item list is rebuilt in each onResume, so install state is re-read after
 * returning from the store. Subclasses supply only the preview images.
 */
package common.skin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import common.skin.IActionHandler;
import common.skin.Intents;
import common.skin.adapter.CommonItemDecoration;
import common.skin.adapter.SkinAdapter;
import common.skin.item.ApplyButton;
import common.skin.item.InstallButton;
import common.skin.item.ListItem;
import common.skin.item.Preview;
import common.skin.item.Skin;
import common.skin.util.AppUtils;
import common.skin.util.Navigator;

import jalrevex.skinui.R;
import jalrevex.themelib.ResourceUtils;
import jalrevex.themelib.SkinManager;
import jalrevex.themelib.entity.ColorEntity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class BaseSettingActivity extends AppCompatActivity implements IActionHandler {


    /**
     * Replaced in onResume each time the list is rebuilt.
     */
    private SkinAdapter adapter;

    private RecyclerView recyclerView;
    private Toolbar toolbar;
    /**
     * Shared by the span lookup and the adapter; onResume reassigns it, and the lookup reads the
     * field on every call, so both see the current list.
     */
    private List<ListItem> items = new ArrayList<>();
    /**
     * One instance serves every apply request; its target package is overwritten before each
     * loadSkin.
     */
    private ApplySkinCallback applySkinCallback;
    private GridLayoutManager layoutManager;
    private static String DEFAULT_APP = "com.belvalix.webplayer";
    private static String ACTION_PREFIX = "action.";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        recyclerView = findViewById(R.id.list);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The layout manager must be set before the first onResume attaches an adapter.
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.addItemDecoration(new CommonItemDecoration(this, 4, Color.TRANSPARENT));
        // Lets the toolbar title colour follow the active skin; undone in onDestroy.
        SkinManager.getInstance().registerCustomView(toolbar, new ToolbarTextColor());
        SkinManager.getInstance().register(this);

        applySkinCallback = new ApplySkinCallback(getApplicationContext());

        // The check runs on the main thread one second after creation, once the screen has been
        // laid out.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!AppUtils.isInstallApp(BaseSettingActivity.this, DEFAULT_APP)) {
                    showInstallDialog();
                }
            }
        }, 1000);
    }

    @Override
    public boolean onAction(Intent intent, View view, Object object) {
        // Returning false leaves unhandled or action-less intents to other handlers.
        if (intent == null || intent.getAction() == null) return false;
        switch (intent.getAction()) {
            case Intents.Action.ACTION_APPLY_SKIN:
                String newSkinPackName = intent.getStringExtra(Intents.Extra.SKIN_PACK_NAME);
                String targetAppPackName = intent.getStringExtra(Intents.Extra.TARGET_APP_PACK_NAME);
                // Picking this app's own package means "use the built-in skin", so the skin is
                // reset rather than loaded.
                if (TextUtils.equals(newSkinPackName, getPackageName())) {
                    if (!AppUtils.isInstallApp(this, targetAppPackName)) {
                        Toast.makeText(this, R.string.install_red, Toast.LENGTH_SHORT).show();
                    } else {

                        // Reset ends in the callback's defaultSkin, which recreates the registered
                        // activities with default resources.
                        SkinManager.getInstance().resetSkin(applySkinCallback);
                        notifySkinUpdate(this, newSkinPackName, targetAppPackName);
                    }
                } else {
                    // A missing skin package is offered for install; nothing is applied until it
                    // is present.
                    if (!AppUtils.isInstallApp(this, newSkinPackName)) {
                        String name = intent.getStringExtra(Intents.Extra.SKIN_NAME);
                        gotoInstallSkin(name, newSkinPackName);
                    } else {
                        if (!AppUtils.isInstallApp(this, targetAppPackName)) {
                            Toast.makeText(this, R.string.install_red, Toast.LENGTH_SHORT).show();
                        } else {
                            // Must precede loadSkin, because success() reads this value to decide
                            // which app to launch.
                            applySkinCallback.setAppPackName(targetAppPackName);
                            SkinManager.getInstance().loadSkin(newSkinPackName, applySkinCallback);
                        }
                    }
                }
                // Apply requests count as handled in every branch, including those that only show
                // a toast or dialog.
                return true;
            case Intents.Action.ACTION_INSTALL_MAIN_APP:
                if (object instanceof InstallButton) {

                    // Other senders of this action are ignored; the empty id gives an install
                    // referrer ending in "_".
                    Navigator.goToInstallApk(this, ((InstallButton) object).getAppPackName(), "");
                }
                break;
        }
        return false;
    }

    private void gotoInstallSkin(String name, final String newSkinPackName) {
        // Not cancelable, so the user must pick either button; the neutral button only dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppTheme_Dialog)
                .setTitle(name).setMessage(getResources().getString(R.string.install_msg, name))
                .setNeutralButton(R.string.no, null)
                .setPositiveButton(R.string.install, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Navigator.goToInstallApk(getApplicationContext(), newSkinPackName, "");
                    }
                }).setCancelable(false);
        builder.show();
    }

    public abstract int[] getPreviews();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (toolbar != null) {
            SkinManager.getInstance().unRegisterCustomView(toolbar);
        }
        // Pairs with the two registrations in onCreate.
        SkinManager.getInstance().unRegister(this);

    }


    /**
     * Builds a new adapter over the current items each call and stores it in the field.
     */
    public SkinAdapter getAdapter() {
        adapter = new SkinAdapter(items, this);
        return adapter;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        // Three columns: a Skin item takes one span, so three skins share a row, while any other
        // type (preview, buttons) returns 3 and fills a whole row.
        layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = items.get(position).getType();
                if (type == Skin.SKN_TYPE) {
                    return 1;
                } else {
                    return 3;
                }
            }
        });
        return layoutManager;
    }

    /**
     * Static and holding only the application context, so it keeps no reference to the activity.
     */
    public static class ApplySkinCallback implements SkinManager.SkinChangeCallback {
        private Context context;
        private String appPackName;

        public ApplySkinCallback(Context applicationContext) {
            context = applicationContext;
        }

        public String getAppPackName() {
            return appPackName;
        }

        public void setAppPackName(String appPackName) {
            this.appPackName = appPackName;
        }

        @Override
        public void start() {

        }

        @Override
        public void error(Throwable throwable) {
            Log.e("skin_log", " error: ", throwable);
        }

        @Override
        public void success(String skinPackName) {
            // Launches the app last set by setAppPackName, passing it the package of the loaded
            // skin.
            notifySkinUpdate(context, skinPackName, getAppPackName());
        }

        @Override
        public void defaultSkin(List<Activity> activities) {
            // A null list is ignored; each listed activity is recreated so it re-inflates with
            // default resources.
            if (activities != null) {
                for (Activity activity : activities) {
                    activity.recreate();
                }
            }
        }
    }

    public static class ToolbarTextColor extends SkinManager.AbstractCustomChangeSkin<Toolbar> {
        @Override
        public void changeSkin(Toolbar target, Resources resources, String targetPack) {

            // Looks up the "toolbar_text" colour inside the skin package; if the lookup fails, the
            // toolbar keeps its current colour.
            ColorEntity colorEntity = ResourceUtils.getColorInt(resources, "toolbar_text", targetPack);
            if (colorEntity.isSuccess()) {
                target.setTitleTextColor(colorEntity.getColor());
            }
        }
    }

    private static void notifySkinUpdate(Context context, String packageName, String app) {
        Toast.makeText(context, "Skin Apply succeeds ,is about to jump to Red !", Toast.LENGTH_SHORT).show();
        // Opens the target app with the skin package as an extra, or sends the user to its store
        // page if it cannot be launched.
        AppUtils.gotoApp(context, app, packageName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding here means an install finished in the store shows up as an apply button on
        // return.
        adapter = new SkinAdapter(items = generateListItem(), this);
        recyclerView.setAdapter(adapter);
    }

    private void showInstallDialog() {
        // The dialog is shown from a delayed task, so a finishing activity is skipped.
        if (isFinishing()) return;
        new AlertDialog.Builder(this)
                .setTitle(R.string.install_title)
                .setMessage(R.string.install_content)
                .setPositiveButton(R.string.install, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Navigator.goToInstallApk(BaseSettingActivity.this, DEFAULT_APP, "");
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    private List<ListItem> generateListItem() {
        List<ListItem> items = new LinkedList<>();
        // The preview always comes first, then exactly one button chosen by whether the main app
        // is installed.
        items.add(new Preview(getPreviews(), DEFAULT_APP, getPackageName()));
        if (AppUtils.isInstallApp(this, DEFAULT_APP)) {
            items.add(new ApplyButton(DEFAULT_APP, getPackageName()));
        } else {
            items.add(new InstallButton(DEFAULT_APP, "Red Music"));
        }
        return items;
    }


}
