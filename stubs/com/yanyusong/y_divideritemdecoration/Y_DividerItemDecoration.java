/*
 * Stand-in for the Y_DividerItemDecoration library, which no registry here serves. Written from
 * PreviewHolder's call alone: each item is offset by the given width on the sides that
 * getItemSidesIsHaveOffsets flags, and those offsets are painted in the given colour.
 */
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int width;
    private final Paint paint = new Paint();

    public Y_DividerItemDecoration(Context context, int lineWidthDp, int color) {
        width = Math.round(lineWidthDp * context.getResources().getDisplayMetrics().density);
        paint.setColor(color);
    }

    /**
     * Which sides of the item at this adapter position get the divider: {left, top, right, bottom}.
     */
    public abstract boolean[] getItemSidesIsHaveOffsets(int itemPosition);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean[] sides = getItemSidesIsHaveOffsets(parent.getChildAdapterPosition(view));
        outRect.set(sides[0] ? width : 0, sides[1] ? width : 0, sides[2] ? width : 0, sides[3] ? width : 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            getItemOffsets(offsets, child, parent, state);
            int top = child.getTop() - offsets.top;
            int bottom = child.getBottom() + offsets.bottom;
            canvas.drawRect(child.getLeft() - offsets.left, top, child.getLeft(), bottom, paint);
            canvas.drawRect(child.getRight(), top, child.getRight() + offsets.right, bottom, paint);
            canvas.drawRect(child.getLeft(), top, child.getRight(), child.getTop(), paint);
            canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), bottom, paint);
        }
    }
}
