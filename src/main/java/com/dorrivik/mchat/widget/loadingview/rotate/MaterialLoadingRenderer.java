/*
 * Drives a spinner from a repeating linear animator whose value, 0 to 1 per cycle, is kept in
 * progress, while a repeat listener counts finished cycles. draw derives the arc's start angle,
 * sweep and colour from those two fields, and every animation frame runs the owner's callback so
 * it can redraw. stop cancels the animator and resets progress but keeps the cycle count, so the
 * colour continues from where it was.
 */
package com.dorrivik.mchat.widget.loadingview.rotate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.animation.LinearInterpolator;

/**
 * Material-style spinner: an arc that rotates while its sweep grows and shrinks, cycling through
 * a few colours.
 */
public class MaterialLoadingRenderer {
    /**
     * Arc colours, used in turn, one per cycle.
     */
    private static final int[] COLORS = {0xFF4285F4, 0xFFEA4335, 0xFFFBBC05, 0xFF34A853};
    /**
     * Length of one cycle in milliseconds.
     */
    private static final long DURATION = 1332;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private final int size;
    private final float strokeWidth;
    private Runnable callback;
    private float progress;
    private int cycle;
    /**
     * Kept apart from the paint because setColor in draw also replaces the paint's alpha, so it is
     * reapplied after each setColor.
     */
    private int alpha = 255;

    public MaterialLoadingRenderer(Context context) {
        float d = context.getResources().getDisplayMetrics().density;
        size = (int) (56 * d);
        strokeWidth = 2.5f * d;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        animator.setDuration(DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            if (callback != null) callback.run();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                cycle++;
            }
        });
    }

    /**
     * Called on every animation frame, so the owner can redraw.
     */
    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    public int getSize() {
        return size;
    }

    public void draw(Canvas canvas, Rect bounds) {
        // The arc sits inside the bounds by a sixth of the smaller side plus the stroke width; a
        // 168px square with a 7.5px stroke is inset 35.5px per side, leaving a 97px circle.
        float inset = strokeWidth + Math.min(bounds.width(), bounds.height()) / 6f;
        arcBounds.set(bounds);
        arcBounds.inset(inset, inset);
        // Sweep grows to 270° in the first half of a cycle and shrinks back in the second half.
        float sweep = 10 + 260 * (progress < 0.5f ? progress * 2 : (1 - progress) * 2);
        // progress * 720 gives two full turns per cycle, the cycle * 360 term adds only whole
        // turns, and -90 starts at the top because canvas angle 0 points right; at progress 0.25
        // the start is 90 and the sweep 140.
        float start = (cycle * 360 + progress * 720) % 360 - 90;
        paint.setColor(COLORS[cycle % COLORS.length]);
        paint.setAlpha(alpha);
        canvas.drawArc(arcBounds, start, sweep, false, paint);
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    public void start() {
        // Keeps a second start call from restarting a running cycle.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void stop() {
        animator.cancel();
        progress = 0;
    }

    public boolean isRunning() {
        return animator.isRunning();
    }
}
