/*
 * Saves the chosen skin's package name under one key in a private SharedPreferences file;
 * getPluginPackName returns an empty string when nothing was saved. clear wipes every key in that
 * file, not only the package name, while put writes asynchronously through apply.
 */
package jalrevex.themelib;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtils {

    private Context mContext;
    public PrefUtils(Context context){
        this.mContext = context;
    }

    //获得SharedPreferences存储的皮肤包名称
    public  String getPluginPackName() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(SkinConfig.PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(SkinConfig.KEY_PLUGIN_PACKAGE_NAME, "");
    }

    //清空SharedPreferences
    public  boolean clear() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(SkinConfig.PREF_NAME, Context.MODE_PRIVATE);
        //这里采用commit，确保清除成功
        return sharedPreferences.edit().clear().commit();
    }

    //保存皮肤包的名称到SharedPreferences
    public  void putPluginPackName(String pluginPackName) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(SkinConfig.PREF_NAME, Context.MODE_PRIVATE);
        //提高效率的做法
        sharedPreferences.edit().putString(SkinConfig.KEY_PLUGIN_PACKAGE_NAME, pluginPackName).apply();
    }

}
