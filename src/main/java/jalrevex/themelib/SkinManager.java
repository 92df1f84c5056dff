/*
 * Keeps the current skin state in one process-wide instance and pushes it to views. loadSkin opens
 * an installed skin package's Resources, walks every registered Activity's content view for
 * skin:resName:attrType tags, applies each parsed attribute, then records the package, updates the
 * shared SkinResource, reruns registered custom views and notifies listeners. register and inject
 * repeat the walk for views added later using the stored Resources, and AttrType's tag stamps keep
 * already-skinned views from being redone. init must precede loadSkin, which reads the stored
 * Context, and register skins nothing until init has set initialized.
 */
package jalrevex.themelib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/*
* 此类保存注册的Activity或View
* 注册监听皮肤变化的listener
* 皮肤切换
* 获得目前皮肤的包名和Resource
* */
public class SkinManager {
    private Context mContext;
    private Resources resources;
    private String currentPackage;
    private List<Activity> activities = new LinkedList<>();
    /**
     * Views whose CustomChangeSkin sits in their own skin_custom_view_tag_id tag; each is rerun on
     * every skin load and inject.
     */
    private List<View> customView = new ArrayList<>();
    private List<SkinChangeListener> changeListeners = new ArrayList<>();

    private SkinResource skinResource;
    /**
     * 是否初始化
     */
    private boolean initialized;

    private SkinManager() {

    }

    public static SkinManager getInstance() {
        return Instance.skinManager;
    }

    /**
     * Holder class: the JVM creates the instance once, on the first getInstance call, without
     * explicit locking.
     */
    private static final class Instance {
        @SuppressLint("StaticFieldLeak")
        static final SkinManager skinManager = new SkinManager();
    }

    /**
     * A defaultPackName naming another package loads that skin at once with no callback; an empty
     * name or the app's own package keeps the default look.
     */
    public void init(Context context, String defaultPackName) {
        this.mContext = context;
        if (!TextUtils.isEmpty(defaultPackName) && !TextUtils.equals(defaultPackName,
                mContext.getPackageName())) {
            loadSkin(defaultPackName, null);
        }
        this.initialized = true;
    }

    /**
     * skinPackName goes to createPackageContext, so it must be the package name of an installed
     * skin app. Loading the current package again returns without any callback.
     */
    public void loadSkin(String skinPackName, SkinChangeCallback callback) {
        // Resolution order: an empty name or the app's own package resets to defaults, the
        // already-loaded package returns with no callback, and anything else is opened as a
        // separate package context whose Resources are applied. A package that is not installed
        // makes createPackageContext throw, which lands in the catch below.
        try {
            if (!TextUtils.isEmpty(skinPackName)) {
                //加载app内置皮肤或还原默认皮肤
                if (TextUtils.equals(skinPackName, mContext.getPackageName())) {
                    resetSkin(callback);
                    return;
                }

                //检查是否已经加载该皮肤包
                if (TextUtils.equals(skinPackName, getCurrentPackage())) {
                    return;
                }

                Context remoteContext = mContext.createPackageContext(skinPackName,
                        Context.CONTEXT_IGNORE_SECURITY);
                Resources remoteResources = remoteContext.getResources();
                loadSkin(remoteResources, skinPackName, callback);
            } else {
                resetSkin(callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the callback first gets error, then resetSkin hands it defaultSkin and
            // the manager drops back to no active skin.
            if (callback != null) {
                callback.error(e);
            }
            //出现错误恢复到默认皮肤
            resetSkin(callback);
        }
    }

    private void loadSkin(Resources remoteResources, String packName, SkinChangeCallback callback) {
        try {
            // Guarded again so the host package never becomes currentPackage. Views are skinned
            // before currentPackage, resources and skinResource are updated, so during this loop
            // isApplySkin and getSkinResource still reflect the previous skin.
            if (!TextUtils.isEmpty(packName) && !TextUtils.equals(packName,
                    mContext.getPackageName())) {
                if (callback != null) {
                    callback.start();
                }
                //更换皮肤
                for (Activity activity : activities) {
                    List<SkinItem> skinItems = new LinkedList<>();
                    getSkinItems(activity.findViewById(android.R.id.content), skinItems);
                    for (SkinItem skinItem : skinItems) {
                        skinItem.apply(remoteResources, packName);
                    }
                }
                this.currentPackage = packName;
                this.resources = remoteResources;
                // Created once and then updated in place, so a reference taken from
                // getSkinResource follows later skins.
                if (skinResource == null) {
                    skinResource = new SkinResource(remoteResources, currentPackage);
                }
                skinResource.setPackName(currentPackage);
                skinResource.setResources(remoteResources);

                loadCustomViewSkin(remoteResources, packName);
                // Custom views run before listeners, and success is reported only after both
                // finish without throwing.
                notifySkinListener(remoteResources, packName);

                if (callback != null) {
                    callback.success(packName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.error(e);
            }
        }
    }

    private void notifySkinListener(Resources remoteResources, String packName) {
        for (SkinChangeListener skinChangeListener : changeListeners) {
            skinChangeListener.onChangeSkin(remoteResources, packName);
        }
    }

    private void loadCustomViewSkin(Resources remoteResources, String packName) {
        for (View view : customView) {
            CustomChangeSkin change = (CustomChangeSkin) view.getTag(R.id.skin_custom_view_tag_id);
            if (change == null) continue;
            // isNeedChange stamps custom_change_tag_id with packName before changeSkin runs, so a
            // view already done for this package is skipped; a throw goes to changeFail instead of
            // ending the loop.
            if (!AttrType.isNeedChange(view, R.id.custom_change_tag_id, packName)) {
                continue;
            }
            try {
                change.changeSkin(view, remoteResources, packName);
                view.setTag(R.id.custom_change_tag_id, packName);
            } catch (Throwable throwable) {
                change.changeFail(throwable);
            }
        }
    }

    /**
     * Depth-first collection: a ViewGroup is checked itself before its children and leaf views are
     * checked directly, so parents precede descendants in skinItemList; a tree with no skin tags
     * adds nothing.
     */
    private static void getSkinItems(View view, List<SkinItem> skinItemList) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            SkinItem skinItem = getSkinView(view);
            if (skinItem != null) {
                skinItemList.add(skinItem);
            }

            SkinItem childSkinItem;
            //遍历每一个childView
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childAt = viewGroup.getChildAt(i);
                //判断childAt是否包含子childAt
                if (childAt instanceof ViewGroup) {
                    getSkinItems(childAt, skinItemList);
                } else {
                    childSkinItem = getSkinView(childAt);
                    if (childSkinItem != null) {
                        skinItemList.add(childSkinItem);
                    }
                }
            }
        } else {
            SkinItem skinItem = getSkinView(view);
            if (skinItem != null) {
                skinItemList.add(skinItem);
            }
        }
    }

    /**
     * 1.获取tag中skin开头的属性值，格式为 skin:resName:attrType
     * 2.把View和View中的SkinAttr封装成SkinItem对象
     */
    private static SkinItem getSkinView(View view) {
        // The keyed skin_tag_id tag is read first because a view handled earlier has its plain tag
        // moved there, while a fresh view still carries the string in its plain tag; tags that are
        // not a String are ignored.
        Object object = view.getTag(R.id.skin_tag_id);
        if (object == null) {
            object = view.getTag();
        }

        if (object == null || !(object instanceof String)) {
            return null;
        }
        String idEntryName = (String) object;
        List<SkinAttr> viewAttrList = parseTag(idEntryName);

        if (viewAttrList.isEmpty()) {
            return null;
        }
        // 把tag转存到R.id.skin_tag_id
        changeViewTag(view);
        return new SkinItem(view, viewAttrList);
    }

    /**
     * 如果R.id.skin_tag_id还没有值，就把View的tag转存到R.id.skin_tag_id，并清空View的tag
     */
    private static void changeViewTag(View view) {
        // Only the first successful parse moves the tag, so a plain tag set later by app code does
        // not replace the saved skin string; a view whose tag yields no supported attribute keeps
        // its plain tag.
        Object object = view.getTag(R.id.skin_tag_id);
        if (object == null) {
            object = view.getTag();
            view.setTag(R.id.skin_tag_id, object);
            view.setTag(null);
        }
    }

    /**
     * 把tag中skin开头的项解析成SkinAttr对象
     * 多个项用|分隔，每一项的格式为 skin:resName:attrType
     */
    private static List<SkinAttr> parseTag(String idEntryName) {
        // Example: "skin:bg_main:background|skin:title:textColor|id=3" splits on | into three
        // items; the first two give SkinAttr(bg_main, BACKGROUND) and SkinAttr(title, TEXT_COLOR),
        // and the third lacks the prefix and is dropped. Items that do not split into exactly
        // three parts on : or name an unknown attrType are skipped as well.
        List<SkinAttr> skinAttrs = new ArrayList<>();
        if (!TextUtils.isEmpty(idEntryName)) {
            String[] elementArr = idEntryName.split("[|]");
            String[] resArr;
            for (String element : elementArr) {
                if (element.startsWith(SkinConfig.SKIN_PREFIX)) {
                    resArr = element.split(":");
                    if (resArr.length != 3) {
                        continue;
                    }
                    String resourceId = resArr[1];
                    String resourceType = resArr[2];
                    AttrType attrType = getSupportAttrType(resourceType);
                    if (attrType != null) {
                        SkinAttr skinAttr = new SkinAttr(resourceId, attrType);
                        skinAttrs.add(skinAttr);
                    }
                }
            }
        }
        return skinAttrs;
    }

    /**
     * 判断attrName属性是否被支持
     */
    private static AttrType getSupportAttrType(String attrName) {
        // Linear, case-sensitive scan; null means the attribute is not supported.
        for (AttrType attrType : AttrType.values()) {
            if (attrType.getType().equals(attrName)) {
                return attrType;
            }
        }
        return null;
    }

    /**
     * Adding twice has no effect. After init with a skin active, the stored skin is reapplied
     * across every registered Activity, not only the new one; views already stamped for that
     * package are skipped inside AttrType.
     */
    public void register(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
        if (initialized) {
            if (isApplySkin() && !TextUtils.equals(currentPackage, mContext
                    .getPackageName())) {
                loadSkin(getResources(), getCurrentPackage(), null);
            }
        }
    }

    /**
     * 动态Inflater皮肤view
     */
    public void inject(View root) {
        // For views created after the last skin load; with no active skin nothing happens, and
        // custom views are rerun even when root is null.
        if (isApplySkin()) {
            if (root != null) {
                List<SkinItem> skinItems = new LinkedList<>();
                getSkinItems(root, skinItems);
                for (SkinItem skinItem : skinItems) {
                    skinItem.apply(getResources(), getCurrentPackage());
                }
            }
            loadCustomViewSkin(getResources(), getCurrentPackage());
        }
    }

    public void unRegister(Activity activity) {
        if (activities != null && activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    //使用插件换皮肤时 就获得皮肤资源的Resource(Resources和包名)
    private Resources getResources() {
        return resources;
    }

    private String getCurrentPackage() {
        return currentPackage;
    }


    /**
     * Only clears the active skin, so isApplySkin turns false and a later loadSkin of the same
     * package is not taken as a repeat; views, their tags and the SkinResource stay as they are,
     * and the callback receives the live list of registered activities.
     */
    public void resetSkin(SkinChangeCallback callback) {
        //重置Resources和包名
        this.resources = null;
        this.currentPackage = null;

        if (callback != null) {
            callback.defaultSkin(activities);
        }
    }

    public <T extends View> void registerCustomView(View view, CustomChangeSkin<T>
            changeSkinItem) {
        // Null views, duplicates and null callbacks are ignored; the view is first skinned on the
        // next loadSkin or inject.
        if (view == null || customView.contains(view)) {
            return;
        }
        if (changeSkinItem == null) {
            return;
        }
        view.setTag(R.id.skin_custom_view_tag_id, changeSkinItem);
        customView.add(view);
    }

    public void unRegisterCustomView(View view) {
        if (view == null || !customView.contains(view)) {
            return;
        }
        customView.remove(view);
    }

    public void registerSkinListener(SkinChangeListener listener) {
        if (!changeListeners.contains(listener)) {
            changeListeners.add(listener);
        }
    }

    public void unRegisterSkinListener(SkinChangeListener listener) {
        if (changeListeners.contains(listener)) {
            changeListeners.remove(listener);
        }
    }

    public SkinResource getSkinResource() {
        return skinResource;
    }

    Resources getDefaultResource() {
        return mContext.getResources();
    }

    String getDefaultPackName() {
        return mContext.getPackageName();
    }

    /**
     * True only after a successful load of another package and before resetSkin; inject and
     * register depend on it.
     */
    public boolean isApplySkin() {
        //有设置皮肤的包名且有皮肤包的资源
        return resources != null && currentPackage != null;
    }

    /**
     * During a load the order is start, then success, or error on failure; defaultSkin comes from
     * resetSkin, including after a failed load.
     */
    public interface SkinChangeCallback {
        void start();

        void success(String skinPackName);

        void error(Throwable throwable);

        void defaultSkin(List<Activity> activities);
    }

    public interface CustomChangeSkin<T extends View> {

        void changeSkin(T view, Resources resources, String skinPackName);

        void changeFail(Throwable e);
    }

    public interface SkinChangeListener {
        void onChangeSkin(Resources resources, String skinPackName);
    }

    public static abstract class AbstractCustomChangeSkin<T extends View> implements
            CustomChangeSkin<T> {

        @Override
        public void changeFail(Throwable e) {

        }
    }
}
