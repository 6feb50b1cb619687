/*
 * Draws a grid of lines along the bottom and right edge of every child of a RecyclerView.
 * getItemOffsets reserves the divider's thickness on each item's right and bottom, and onDraw
 * paints into that gap. Both read size(), so they stay the same width.
 */
package com.syvevan.adapter.divider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid lines: the theme's list divider drawn under and to the right of every cell.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Null when the theme has no listDivider; onDraw then returns at once and every offset is 0.
     */
    private Drawable divider;

    public DividerGridItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    private int size() {
        // A drawable without an intrinsic height reports -1, so the thickness never drops below 1
        // px: -1 gives 1, 2 gives 2.
        return divider == null ? 0 : Math.max(1, divider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int size = size();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int right = child.getRight() + lp.rightMargin;
            int bottom = child.getBottom() + lp.bottomMargin;
            // The bottom line runs size past the right edge to fill the corner square. With size
            // 2, a child at (0,0)-(100,50) gets (0,50)-(102,52) below it and (100,0)-(102,50) at
            // its right.
            divider.setBounds(child.getLeft() - lp.leftMargin, bottom, right + size, bottom + size);
            divider.draw(c);
            divider.setBounds(right, child.getTop() - lp.topMargin, right + size, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, size(), size());
    }
}
