package common.skin;

import android.app.Application;

import common.skin.util.SkinSharedPreUtil;

import jalrevex.themelib.SkinManager;

/**
 * Base Application of every skin pack: starts SkinManager with the saved skin pack name, whose
 * default, this app's own package, means no skin.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SkinManager.getInstance().init(this, SkinSharedPreUtil.getSkinPackName(this));
    }
}
