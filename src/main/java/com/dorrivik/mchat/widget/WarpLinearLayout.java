/*
 * Flow layout whose onMeasure and onLayout walk the visible children with the same wrapping rule,
 * so the positions set in onLayout match the size reported by onMeasure. A child that does not fit
 * starts a new row below the tallest child of the row before. One fixed gap separates neighbours
 * in a row and also successive rows, and GONE children take no space.
 */
package com.dorrivik.mchat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new line when the next child does not fit.
 */
public class WarpLinearLayout extends ViewGroup {
    /**
     * Gap in pixels between items and between rows, 4dp converted by density; at density 2 it is
     * 8px.
     */
    private final int spacing;

    public WarpLinearLayout(Context context) {
        this(context, null);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An unspecified width gives an unbounded line, so all children stay on one row; otherwise
        // the line is the width minus horizontal padding.
        int maxLine = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth(), ch = child.getMeasuredHeight();
            // The x > 0 test places the first child of a row even when it is wider than the line,
            // so an oversized child gets its own row without an empty row before it.
            if (x > 0 && x + cw > maxLine) {
                y += lineHeight + spacing;
                x = 0;
                lineHeight = 0;
            }
            x += cw + spacing;
            // x already includes the gap after this child, so the gap is subtracted to get the
            // row's real right edge; for widths 100 and 50 with an 8px gap, x ends at 166 and
            // usedWidth is 158.
            usedWidth = Math.max(usedWidth, x - spacing);
            lineHeight = Math.max(lineHeight, ch);
        }
        // Only an exact width is kept as given; at-most and unspecified widths wrap the widest row
        // plus padding.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingLeft() + getPaddingRight();
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The limit is taken from this view's left edge and x starts at the left padding, so this
        // wrap test matches the padding-free line width used in onMeasure.
        int maxLine = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int cw = child.getMeasuredWidth(), ch = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + cw > maxLine) {
                y += lineHeight + spacing;
                x = getPaddingLeft();
                lineHeight = 0;
            }
            child.layout(x, y, x + cw, y + ch);
            x += cw + spacing;
            lineHeight = Math.max(lineHeight, ch);
        }
    }
}
