/*
 * Adapts a MaterialLoadingRenderer to the Drawable and Animatable interfaces: the renderer's frame
 * callback invalidates the drawable, its host then calls draw, and draw hands the current bounds
 * to the renderer. Size, alpha, colour filter and start/stop all pass straight through, so the
 * renderer holds all the animation state.
 */
package com.dorrivik.mchat.widget.loadingview.factory;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import com.dorrivik.mchat.widget.loadingview.rotate.MaterialLoadingRenderer;

/**
 * Animatable drawable that lets its renderer draw each frame and redraws while running.
 */
public class LoadingDrawable extends Drawable implements Animatable {
    private final MaterialLoadingRenderer renderer;

    public LoadingDrawable(MaterialLoadingRenderer renderer) {
        this.renderer = renderer;
        // Without this callback each frame would update the renderer's progress but nothing would
        // redraw.
        renderer.setCallback(this::invalidateSelf);
    }

    @Override
    public void draw(Canvas canvas) {
        renderer.draw(canvas, getBounds());
    }

    @Override
    public int getIntrinsicWidth() {
        return renderer.getSize();
    }

    @Override
    public int getIntrinsicHeight() {
        return renderer.getSize();
    }

    @Override
    public void setAlpha(int alpha) {
        renderer.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        renderer.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the renderer paints only an arc, leaving the rest of the
        // bounds uncovered.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        renderer.start();
    }

    @Override
    public void stop() {
        renderer.stop();
    }

    @Override
    public boolean isRunning() {
        return renderer.isRunning();
    }
}
