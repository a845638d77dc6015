// Stand-in for the easybarrage library (not served): each added barrage becomes a text that scrolls from the right
// edge to the left on a random line and is removed when it has left the view. Reads no XML attributes.
package com.kd.easybarrage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Random;

public class BarrageView extends RelativeLayout {
    private static final int MIN_TEXT_SP = 14;
    private static final int MAX_TEXT_SP = 20;
    private final Random random = new Random();

    public BarrageView(Context context) {
        super(context);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addBarrage(final Barrage barrage) {
        if (getWidth() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    show(barrage);
                }
            });
        } else {
            show(barrage);
        }
    }

    private void show(Barrage barrage) {
        int color = ContextCompat.getColor(getContext(), barrage.getColor());
        final TextView textView = new TextView(getContext());
        textView.setText(barrage.getContent());
        textView.setTextColor(color);
        textView.setSingleLine(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SP + random.nextInt(MAX_TEXT_SP - MIN_TEXT_SP + 1));
        if (barrage.isShowBorder()) {
            GradientDrawable border = new GradientDrawable();
            border.setCornerRadius(dp(12));
            border.setStroke(dp(1), color);
            textView.setBackground(border);
            textView.setPadding(dp(8), dp(2), dp(8), dp(2));
        }
        textView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int textWidth = textView.getMeasuredWidth();
        int lines = Math.max(1, getHeight() / Math.max(1, textView.getMeasuredHeight()));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = random.nextInt(lines) * textView.getMeasuredHeight();
        addView(textView, lp);

        ObjectAnimator animator = ObjectAnimator.ofFloat(textView, View.TRANSLATION_X, getWidth(), -textWidth);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(4000 + random.nextInt(3000));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(textView);
            }
        });
        animator.start();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
