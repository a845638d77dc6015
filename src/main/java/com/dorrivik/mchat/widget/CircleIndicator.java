/*
 * Builds every dot in code. initData rebuilds the children with one oval GradientDrawable
 * background per page, then calls setCurrentPage. setCurrentPage recolours every child: the dot at
 * the given index turns white and the others half-transparent white. setCurrentPage casts each
 * child's background to GradientDrawable, so it relies on the children that initData created.
 */
package com.dorrivik.mchat.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of dots for a pager: initData creates one dot per page, setCurrentPage highlights one.
 */
public class CircleIndicator extends LinearLayout {
    private static final int COLOR_SELECTED = Color.WHITE;
    /**
     * ARGB value: white at alpha 0x80, about half opacity.
     */
    private static final int COLOR_NORMAL = Color.parseColor("#80FFFFFF");
    private final int dotSize;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 7dp in pixels. At density 3 this gives 21px dots with 10px side margins, since 21 / 2
        // truncates to 10.
        dotSize = (int) (7 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * @param count    number of pages
     * @param selected page highlighted first
     */
    public void initData(int count, int selected) {
        // Drops the old dots so that a repeat call with a new count replaces the row instead of
        // appending to it.
        removeAllViews();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(dotSize, dotSize);
            lp.leftMargin = lp.rightMargin = dotSize / 2;
            dot.setLayoutParams(lp);
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.OVAL);
            dot.setBackground(bg);
            addView(dot);
        }
        // A selected index outside 0..count-1 leaves every dot in the normal colour.
        setCurrentPage(selected);
    }

    public void setCurrentPage(int page) {
        for (int i = 0; i < getChildCount(); i++) {
            ((GradientDrawable) getChildAt(i).getBackground()).setColor(i == page ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }
}
