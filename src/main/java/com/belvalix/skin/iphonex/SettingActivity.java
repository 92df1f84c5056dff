/*
 * Gives the shared settings screen this skin's four mipmap resource ids as previews, shown in the
 * order listed.
 */
package com.belvalix.skin.iphonex;

import common.skin.ui.BaseSettingActivity;

public class SettingActivity extends BaseSettingActivity {
    @Override
    public int[] getPreviews() {
        // 设置预览图
        return new int[]{
                R.mipmap.iphonex_01,
                R.mipmap.iphonex_02,
                R.mipmap.iphonex_03,
                R.mipmap.iphonex_04
        };
    }
}
