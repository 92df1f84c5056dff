/*
 * Each constant applies one skinnable view attribute: apply resolves resName through ResourceUtils
 * in the skin Resources, falling back to the host app's Resources, and sets the result on the
 * view. Before any lookup, isNeedChange compares a per-attribute view tag with the constant's
 * packName and stamps it, so repeating apply for the same package does nothing unless that tag has
 * been cleared. SRC and COLOR_FILTER also read each other's tag and skip when the other already
 * holds the current package. Any Throwable inside the lookup and set is caught, leaving the view
 * as it was.
 */
package jalrevex.themelib;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jalrevex.themelib.entity.ColorEntity;
import jalrevex.themelib.entity.ColorStateListEntity;
import jalrevex.themelib.entity.DimensionEntity;
import jalrevex.themelib.entity.DrawableEntity;

/**
 * Android原生资源文件支持的属性
 */
public enum AttrType {
    BACKGROUND("background") {
        @Override
        public void apply(Resources skinResources, View v, String resName) {
            // Nulls, an empty name or a view already stamped with this package end the call;
            // isNeedChange writes the stamp as a side effect, before the lookup runs.
            if (skinResources == null || v == null || TextUtils.isEmpty(resName) ||
                    !isNeedChange(v, R.id.tag_id_background)) return;
            try {
                DrawableEntity drawableEntity = ResourceUtils.getDrawable(skinResources, resName, getPackName());

                //皮肤包和默认资源中都没有该资源，就不设置了
                if (drawableEntity == DrawableEntity.EMPTY) return;
                if (drawableEntity.isSuccess()) {
                    v.setBackground(drawableEntity.getDrawable());
                }
            } catch (Throwable throwable) {
            }
        }
    },
    FOREGROUND("foreground") {
        @Override
        public void apply(Resources skinResources, View v, String resName) {
            if (skinResources == null || v == null || TextUtils.isEmpty(resName) ||
                    !isNeedChange(v, R.id.tag_id_foreground)) return;
            try {
                DrawableEntity drawableEntity = ResourceUtils.getDrawable(skinResources, resName, getPackName());
                // The lookup runs on every API level, but View.setForeground exists only from API
                // 23, so older devices only get the tag stamp.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (drawableEntity == DrawableEntity.EMPTY) return;
                    if (drawableEntity.isSuccess()) {
                        v.setForeground(drawableEntity.getDrawable());
                    }
                }
            } catch (Throwable throwable) {
            }
        }
    },
    /**
     * 图像显示，这里还通过tag_id_colorFilter这个值来标识用户是否设置了color。
     * 防止用户后set的话，导致用户的color无法生效的问题。
     */
    SRC("src") {
        @Override
        public void apply(Resources skinResources, View v, String resName) {
            if (skinResources == null || v == null || TextUtils.isEmpty(resName) ||
                    !isNeedChange(v, R.id.tag_id_src) || !(v instanceof ImageView))
                return;

            try {
                //如果ImageView设置了Color，就不要设置Drawable了
                Object tagColor = v.getTag(R.id.tag_id_colorFilter);
                // When COLOR_FILTER has already stamped its tag with this package, the tint wins
                // and the drawable is left alone; since COLOR_FILTER checks the src tag the same
                // way, whichever of the two runs first for a package is the one that takes effect.
                if (tagColor != null && tagColor.equals(getPackName())) return;

                DrawableEntity drawableEntity = ResourceUtils.getDrawable(skinResources, resName, getPackName());
                //皮肤包和默认资源中都没有该资源，就不设置了
                if (drawableEntity == DrawableEntity.EMPTY) return;
                if (drawableEntity.isSuccess()) {
                    ((ImageView) v).setImageDrawable(drawableEntity.getDrawable());

                    //将原始的ViewTag，重新设置为正常的值
                    if (drawableEntity.isDefaultSkin())
                        v.setTag(R.id.tag_id_src, null);
                }
            } catch (Throwable throwable) {
            }
        }
    },
    /**
     * 图像显示，这里还通过tag_id_src这个值来标识用户是否设置了src。
     * 防止用户后set的话，导致用户的src无法生效的问题。
     */
    COLOR_FILTER("colorFilter") {
        @Override
        public void apply(Resources skinResources, View v, String resName) {
            if (skinResources == null || v == null || TextUtils.isEmpty(resName) ||
                    !isNeedChange(v, R.id.tag_id_colorFilter)) return;

            if (!(v instanceof ImageView)) return;
            try {
                //如果ImageView设置了Drawable，就不要设置Color了
                Object tagDrawable = v.getTag(R.id.tag_id_src);
                if (tagDrawable != null && tagDrawable.equals(getPackName())) return;

                // Both a ColorStateList and a single color are looked up up front; the list is
                // preferred and the int is only the fallback.
                ColorStateListEntity colorStateListEntity = ResourceUtils.getColorStateList(skinResources, resName, getPackName());
                ColorEntity colorEntity = ResourceUtils.getColorInt(skinResources, resName, getPackName());

                // mutate() gives this ImageView its own drawable state so the tint does not spread
                // to other users of the same resource, and DrawableCompat.wrap lets setTintList
                // work below API 21; a null drawable throws here and ends in the catch.
                Drawable drawable = ((ImageView) v).getDrawable().mutate();
                Drawable compatDrawable = DrawableCompat.wrap(drawable);

                if (colorStateListEntity != ColorStateListEntity.EMPTY && colorStateListEntity.isSuccess()) {
                    DrawableCompat.setTintList(compatDrawable, colorStateListEntity.getColorStateList());
                    //将原始的ViewTag，重新设置为正常的值
                    if (colorStateListEntity.isDefaultSkin())
                        v.setTag(R.id.tag_id_colorFilter, null);

                } else if (colorEntity != ColorEntity.FAIL && colorEntity.isSuccess()) {
                    ColorStateList stateList = ColorStateList.valueOf(colorEntity.getColor());
                    DrawableCompat.setTintList(compatDrawable, stateList);
                    //将原始的ViewTag，重新设置为正常的值
                    if (colorEntity.isDefaultSkin())
                        v.setTag(R.id.tag_id_colorFilter, null);
                }
                ((ImageView) v).setImageDrawable(compatDrawable);
            } catch (Throwable throwable) {
            }
        }
    },
    BACKGROUND_TINT("backgroundTint") {
        @Override
        public void apply(Resources skinResources, View v, String resName) {
            if (skinResources == null || v == null || TextUtils.isEmpty(resName) ||
                    !isNeedChange(v, R.id.tag_id_backgroundTint)) return;
            try {
                ColorStateListEntity colorStateListEntity = ResourceUtils.getColorStateList(skinResources, resName, getPackName());
                ColorEntity colorEntity = ResourceUtils.getColorInt(skinResources, resName, getPackName());

                // A plain color is turned into a single-state list with ColorStateList.valueOf so
                // both branches use the same setter; ViewCompat makes the call available below API
                // 21.
                if (colorStateListEntity != ColorStateListEntity.EMPTY && colorStateListEntity.isSuccess()) {
                    ViewCompat.setBackgroundTintList(v, colorStateListEntity.getColorStateList());
                } else if (colorEntity != ColorEntity.FAIL && colorEntity.isSuccess()) {
                    //如果沒有ColorStateList，就转换成ColorStateList
                    ColorStateList stateList = ColorStateList.valueOf(colorEntity.getColor());
                    ViewCompat.setBackgroundTintList(v, stateList);
                }
            } catch (Throwable throwable) {
            }
        }
    },
    FOREGROUND_TINT("foregroundTint") {
        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void apply(Resources skinResources, View v, String resName) {
            if (skinResources == null || v == null || TextUtils.isEmpty(resName) ||
                    !isNeedChange(v, R.id.tag_id_foregroundTint)) return;
            try {
                ColorStateListEntity colorStateListEntity = ResourceUtils.getColorStateList(skinResources, resName, getPackName());
                ColorEntity colorEntity = ResourceUtils.getColorInt(skinResources, resName, getPackName());
                // setForegroundTintList needs API 23; on older devices both lookups still run but
                // nothing is set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (colorStateListEntity != ColorStateListEntity.EMPTY && colorStateListEntity.isSuccess()) {
                        v.setForegroundTintList(colorStateListEntity.getColorStateList());
                    } else if (colorEntity != ColorEntity.FAIL && colorEntity.isSuccess()) {
                        //如果沒有ColorStateList，就转换成ColorStateList
                        ColorStateList stateList = ColorStateList.valueOf(colorEntity.getColor());
                        v.setForegroundTintList(stateList);
                    }
                }
            } catch (Throwable throwable) {
            }
        }
    },
    TEXT_COLOR("textColor") {
        @Override
        public void apply(Resources skinResources, View v, String resName) {
            if (skinResources == null || v == null || TextUtils.isEmpty(resName) ||
                    !isNeedChange(v, R.id.tag_id_textColor)) return;

            try {
                // Views that are not a TextView keep the tag stamp from isNeedChange and are
                // otherwise ignored.
                if (v instanceof TextView) {
                    // The color int is only looked up when no ColorStateList resource exists; in
                    // both branches a result from the host defaults clears the tag so the next
                    // skin pass reapplies it.
                    ColorStateListEntity colorStateListEntity = ResourceUtils.getColorStateList(skinResources, resName, getPackName());
                    if (colorStateListEntity != ColorStateListEntity.EMPTY && colorStateListEntity.isSuccess()) {
                        ((TextView) v).setTextColor(colorStateListEntity.getColorStateList());

                        //将原始的ViewTag，重新设置为正常的值
                        if (colorStateListEntity.isDefaultSkin())
                            v.setTag(R.id.tag_id_textColor, null);
                    } else {
                        ColorEntity colorEntity = ResourceUtils.getColorInt(skinResources, resName, getPackName());
                        if (colorEntity == ColorEntity.FAIL) return;
                        if (colorEntity.isSuccess()) {
                            ((TextView) v).setTextColor(colorEntity.getColor());

                            //将原始的ViewTag，重新设置为正常的值
                            if (colorEntity.isDefaultSkin())
                                v.setTag(R.id.tag_id_textColor, null);
                        }
                    }
                }
            } catch (Throwable throwable) {
            }
        }
    },
    TEXT_SIZE("textSize") {
        @Override
        public void apply(Resources skinResources, View v, String resName) {
            if (skinResources == null || v == null || TextUtils.isEmpty(resName) ||
                    !isNeedChange(v, R.id.tag_id_textSize)) return;
            try {
                v.setTag(R.id.tag_id_textSize, getPackName());
                if (v instanceof TextView) {
                    // getDimensionPixelSize returns whole pixels, so the size is passed with
                    // COMPLEX_UNIT_PX: a 16sp dimen on a 3x-density screen at default font scale
                    // comes back as 48 and is set as 48px, while setTextSize without a unit would
                    // read 48 as sp and draw 144px.
                    DimensionEntity dimensionEntity = ResourceUtils.getDimensionPixelSize(skinResources, resName, getPackName());
                    if (dimensionEntity == DimensionEntity.FAIL) return;
                    if (dimensionEntity.isSuccess()) {
                        ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, dimensionEntity.getSize());
                    }
                }
            } catch (Throwable throwable) {
            }
        }
    },
    ;

    /**
     * Enum constants are single instances, so this value is shared by every view using the
     * attribute; apply reads whatever setPackName last stored, and it serves both as the tag stamp
     * and as the package searched in skinResources.
     */
    private String packName;
    /**
     * Matched case-sensitively against the last segment of a skin:resName:attrType tag by
     * SkinManager.getSupportAttrType.
     */
    private String type;

    boolean isNeedChange(View v, int viewTagId) {
        return isNeedChange(v, viewTagId, getPackName());
    }

    /**
     * Returns true and stores packageName when the view's tag under viewTagId differs from it,
     * false when they are equal. For example an untagged view with "com.skin.a" gives true and is
     * stamped, a second call gives false, and "com.skin.b" gives true again; a null packageName
     * always gives true and stores null.
     */
    public static boolean isNeedChange(View v, int viewTagId, String packageName) {
        Object tag = v.getTag(viewTagId);
        boolean needChange = true;
        if (tag != null && tag.equals(packageName)) {
            needChange = false;
        } else {
            v.setTag(viewTagId, packageName);
        }
        return needChange;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    AttrType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * 根据本地名字，从皮肤包 中获取的对应rsId,设置该View的相关属性
     *
     * @param skinResources 皮肤包的resources
     * @param v             需要去给该View设置皮肤属性
     * @param resName       本地对应的name， skin:$resName:attrType 中的resName
     */
    public abstract void apply(Resources skinResources, View v, String resName);
}
