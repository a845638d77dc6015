/*
 * getItemOffsets reserves a gap of size pixels on the right and bottom of a cell, and onDraw
 * paints grey rectangles into those gaps from each visible child's bounds. Both methods use the
 * same last-column test, so the painted lines fall into the space that was reserved. A layout
 * manager other than GridLayoutManager counts as one span, so every cell is in the last column and
 * only bottom lines appear.
 */
package com.dorrivik.mchat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws 1dp grey lines between the cells of a grid: to the right of every cell but the last in
 * its row, and below every cell.
 */
public class GridDivider extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int size;

    public GridDivider(Context context) {
        // Never below 1px: density 0.75 truncates to 0 and is raised to 1, while density 2 gives
        // 2px.
        size = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#E5E5E5"));
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spans = spanCount(parent);
        // With 3 spans, positions 2, 5 and 8 are last in their rows and get no right gap. The test
        // assumes every item spans exactly one column.
        boolean lastColumn = (position + 1) % spans == 0;
        outRect.set(0, 0, lastColumn ? 0 : size, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - lp.leftMargin;
            int right = child.getRight() + lp.rightMargin;
            int top = child.getTop() - lp.topMargin;
            int bottom = child.getBottom() + lp.bottomMargin;
            // The bottom line runs size pixels past the right edge, which fills the corner where
            // the right and bottom gaps meet.
            c.drawRect(left, bottom, right + size, bottom + size, paint);
            boolean lastColumn = (parent.getChildAdapterPosition(child) + 1) % spanCount(parent) == 0;
            if (!lastColumn) {
                c.drawRect(right, top, right + size, bottom, paint);
            }
        }
    }
}
