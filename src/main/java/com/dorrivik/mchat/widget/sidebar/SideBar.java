/*
 * Draws its letter array in equal vertical cells and maps touch y to a cell by the same
 * proportion, so drawing and hit-testing line up. choose holds the highlighted index during a
 * touch and is cleared on release, and the callback fires only when the finger enters a different
 * cell.
 */
package com.dorrivik.mchat.widget.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical index of letters (A–Z and # until setDataResource gives others). Touching or dragging
 * over it highlights the letter under the finger and reports it with its index.
 */
public class SideBar extends View {
    private String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no letter is highlighted.
     */
    private int choose = -1;
    private ISideBarSelectCallBack callBack;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // scaledDensity makes the 12sp size follow the user's font scale.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDataResource(String[] data) {
        letters = data;
        choose = -1;
        invalidate();
    }

    public void setOnStrSelectCallBack(ISideBarSelectCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.length == 0) return;
        float cell = (float) getHeight() / letters.length;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#F39800") : Color.parseColor("#666666"));
            // Centres each letter in its cell by offsetting the baseline by half of ascent plus
            // descent; with a 540px height and 27 letters each cell is 20px and the first is
            // centred at 10.
            float y = cell * i + cell / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(letters[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.length == 0) return false;
        // y 105 on a 540px bar with 27 letters gives 5.25, truncated to 5, the sixth letter;
        // truncation toward zero also maps a touch up to one cell above the top to 0, and other
        // out-of-range values are skipped below.
        int index = (int) (event.getY() / getHeight() * letters.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Reports only a change of cell, so dragging within one letter calls back once.
                if (index >= 0 && index < letters.length && index != choose) {
                    choose = index;
                    invalidate();
                    if (callBack != null) {
                        callBack.onSelectStr(index, letters[index]);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface ISideBarSelectCallBack {
        void onSelectStr(int index, String selectStr);
    }
}
