/*
 * Resolves a resource by name in two steps: first in the skin package's Resources with its package
 * name, then, when getIdentifier gives 0, in the host app's Resources taken from SkinManager. Each
 * public getter wraps the result in an entity object, and its EMPTY or FAIL constant means neither
 * source knows the name. SkinManager.init must have run first, because the fallback reads the
 * Context stored there.
 */
package jalrevex.themelib;

import android.content.res.Resources;

import jalrevex.themelib.entity.ColorEntity;
import jalrevex.themelib.entity.ColorStateListEntity;
import jalrevex.themelib.entity.DimensionEntity;
import jalrevex.themelib.entity.DrawableEntity;

/*
* 此类主要从皮肤包 中 通过名字和packName 获得 resource的 Id 或者其内容
* */
public class ResourceUtils {

    private static final String DEFTYPE_DRAWABLE = "drawable";
    private static final String DEFTYPE_MIPMAP = "mipmap";
    private static final String DEFTYPE_COLOR = "color";
    private static final String DEFTYPE_DIMEN = "dimen";

    /**
     * Tries drawable, then mipmap, then color, stopping at the first nonzero id, so a skin can
     * supply a background as a plain color resource; 0 means none of the three types exists under
     * that name.
     */
    public static int getResourceIdByDrawable(Resources skinResource, String entryName,
                                              String packName) {
        //获得第一个 Id
        int trueResId = skinResource.getIdentifier(entryName, DEFTYPE_DRAWABLE, packName);
        if (trueResId == 0) {
            trueResId = skinResource.getIdentifier(entryName, DEFTYPE_MIPMAP, packName);
        }
        if (trueResId == 0) {
            trueResId = skinResource.getIdentifier(entryName, DEFTYPE_COLOR, packName);
        }
        return trueResId;
    }


    public static int getResourceIdByColor(Resources skinResource, String entryName,
                                           String packName) {
        return skinResource.getIdentifier(entryName, DEFTYPE_COLOR, packName);
    }


    public static int getResourceIdByDimen(Resources skinResource, String entryName,
                                           String packName) {
        return skinResource.getIdentifier(entryName, DEFTYPE_DIMEN, packName);
    }

    /**
     * An id is only meaningful in the Resources that issued it, so skin ids load from
     * skinResources and ids found only in the host app load from the host Resources.
     */
    public static DrawableEntity getDrawable(Resources skinResources, String resName, String packName) {
        DrawableEntity drawableEntity;
        //获得相同名字的图片的资源Id
        int trueResId = getResourceIdByDrawable(skinResources, resName, packName);
        if (trueResId != 0) {
            //皮肤包找到了该name的resId
            drawableEntity = new DrawableEntity(skinResources.getDrawable(trueResId));
        } else {
            //找到默认的Resouce 有找到该name的resId
            trueResId = getResourceIdByDrawable(getDefaultResource(), resName, getDefaultPackName());
            //如果皮肤包和默认目录都没有该资源，就不要设置了
            if (trueResId == 0) {
                drawableEntity = DrawableEntity.EMPTY;
            } else {
                //获得默认的Drawable
                drawableEntity = new DrawableEntity(getDefaultResource().getDrawable(trueResId), true);
            }
        }
        return drawableEntity;
    }


    /**
     * Only the color type is searched here, unlike getDrawable; Resources.getColorStateList also
     * accepts a plain color id and returns a single-state list for it.
     */
    public static ColorStateListEntity getColorStateList(Resources skinResources, String resName, String packName) {
        ColorStateListEntity list;

        int trueResId = getResourceIdByColor(skinResources, resName, packName);
        if (trueResId != 0) {
            list = new ColorStateListEntity(skinResources.getColorStateList(trueResId));
        } else {
            //找到默认的Resouce 有找到该name的resId
            trueResId = getResourceIdByColor(getDefaultResource(), resName, getDefaultPackName());
            //如果皮肤包和默认目录都没有该资源，就不要设置了
            if (trueResId == 0) {
                list = ColorStateListEntity.EMPTY;
            } else {
                list = new ColorStateListEntity(getDefaultResource().getColorStateList(trueResId), true);
            }
        }
        return list;
    }


    /**
     * Same two-step search over the color type; the value is the packed ARGB int from
     * Resources.getColor.
     */
    public static ColorEntity getColorInt(Resources skinResources, String resName, String packName) {
        ColorEntity colorEntity;

        int trueResId = getResourceIdByColor(skinResources, resName, packName);
        if (trueResId != 0) {
            colorEntity = new ColorEntity(skinResources.getColor(trueResId), true);
        } else {
            //找到默认的Resouce 有找到该name的resId
            trueResId = getResourceIdByColor(getDefaultResource(), resName, getDefaultPackName());
            //如果皮肤包和默认目录都没有该资源，就不要设置了
            if (trueResId == 0) {
                colorEntity = ColorEntity.FAIL;
            } else {
                colorEntity = new ColorEntity(getDefaultResource().getColor(trueResId), true, true);
            }
        }
        return colorEntity;
    }


    /**
     * Searches the dimen type; getDimensionPixelSize converts to pixels for the current display
     * and rounds to a whole number, at least 1 for a nonzero size.
     */
    public static DimensionEntity getDimensionPixelSize(Resources skinResources, String resName, String packName) {
        DimensionEntity dimensionEntity;
        int trueResId = getResourceIdByDimen(skinResources, resName, packName);
        if (trueResId != 0) {
            dimensionEntity = new DimensionEntity(skinResources.getDimensionPixelSize(trueResId), true);
        } else {
            trueResId = getResourceIdByDimen(getDefaultResource(), resName, getDefaultPackName());
            if (trueResId == 0) {
                dimensionEntity = DimensionEntity.FAIL;
            } else {
                dimensionEntity = new DimensionEntity(getDefaultResource().getDimensionPixelSize(trueResId), true, true);
            }
        }
        return dimensionEntity;
    }


    /**
     * Host Resources and package name come from the SkinManager singleton, so they follow the
     * Context passed to init.
     */
    private static Resources getDefaultResource() {
        return SkinManager.getInstance().getDefaultResource();
    }

    private static String getDefaultPackName() {
        return SkinManager.getInstance().getDefaultPackName();
    }
}
