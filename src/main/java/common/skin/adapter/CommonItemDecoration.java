package common.skin.adapter;

import android.content.Context;

import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

/**
 * Spacing of the given width in dp on every side of each row, painted in the given colour.
 */
public class CommonItemDecoration extends Y_DividerItemDecoration {

    public CommonItemDecoration(Context context, int widthDp, int color) {
        super(context, widthDp, color);
    }

    @Override
    public boolean[] getItemSidesIsHaveOffsets(int itemPosition) {
        return new boolean[]{true, true, true, true};
    }
}
