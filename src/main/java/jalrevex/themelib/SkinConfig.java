/*
 * Holds the preference file name, the key for the saved skin package, and the prefix parseTag
 * expects.
 */
package jalrevex.themelib;

/*
* 配置类
* */
class SkinConfig {
    public static final String PREF_NAME = "skin_pref";
    public static final String KEY_PLUGIN_PACKAGE_NAME = "plugin_skin";
    /**
     * 皮肤属性的格式为:  skin:resName:attrType
     */
   public static final String SKIN_PREFIX = "skin";
}
