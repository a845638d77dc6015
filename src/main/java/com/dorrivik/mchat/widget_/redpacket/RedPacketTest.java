/*
 * Animates a rain of packets on a plain View, driven by an endlessly repeating ValueAnimator whose
 * updates call step. step measures real time since the last frame, adds a packet every 400 ms,
 * moves each packet and drops those that have passed the bottom. onDraw then paints the shared
 * packets list, and onTouchEvent removes the packet that was tapped. stopRainNow ends the rain and
 * also runs when the view is detached.
 */
package com.dorrivik.mchat.widget_.redpacket;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Red packet rain: startRain drops packets from the top at random places, several per second,
 * until stopRainNow. Tapping a packet removes it and reports it to the OnRedPacketClickListener.
 */
public class RedPacketTest extends View {
    /**
     * Milliseconds between spawns, which gives about two and a half packets per second.
     */
    private static final long SPAWN_INTERVAL = 400;
    private final List<RedPacket> packets = new ArrayList<>();
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Sizes and base speed in pixels, converted from dp: packets are 50x66 dp and fall at 150 dp
     * per second, which RedPacket multiplies by a random 1 to 2.
     */
    private final float packetWidth, packetHeight, baseSpeed;
    private ValueAnimator animator;
    private OnRedPacketClickListener listener;
    private int coin;
    private long lastFrame, lastSpawn;

    public RedPacketTest(Context context) {
        this(context, null);
    }

    public RedPacketTest(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = context.getResources().getDisplayMetrics().density;
        packetWidth = 50 * d;
        packetHeight = 66 * d;
        baseSpeed = 150 * d;
    }

    /**
     * @param coin 1 rains gold-coin packets, 2 purple-coin packets
     */
    public void startRain(int coin) {
        // Stopping first cancels any running animator and clears old packets, so a second
        // startRain never leaves two animators running.
        stopRainNow();
        this.coin = coin;
        // Both clocks start now. The first frame therefore moves packets only by the time since
        // start, and the first packet appears 400 ms in.
        lastFrame = lastSpawn = SystemClock.uptimeMillis();
        animator = ValueAnimator.ofFloat(0f, 1f);
        // The duration and infinite repeat only make the animator tick every frame; the 0 to 1
        // value is never read.
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> step());
        animator.start();
    }

    public void stopRainNow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        packets.clear();
        invalidate();
    }

    public void setOnRedPacketClickListener(OnRedPacketClickListener listener) {
        this.listener = listener;
    }

    private void step() {
        long now = SystemClock.uptimeMillis();
        // Time since the previous frame, e.g. 16 ms gives 0.016 s, so the fall follows real time
        // rather than the frame rate.
        float seconds = (now - lastFrame) / 1000f;
        lastFrame = now;
        // No packet spawns until layout gives the view a width, because RedPacket picks its x
        // within that width.
        if (now - lastSpawn >= SPAWN_INTERVAL && getWidth() > 0) {
            lastSpawn = now;
            packets.add(new RedPacket(random, getWidth(), packetWidth, packetHeight, baseSpeed, coin));
        }
        Iterator<RedPacket> it = packets.iterator();
        while (it.hasNext()) {
            RedPacket packet = it.next();
            packet.fall(seconds);
            // A packet is removed only once its top edge passes the bottom, that is, after it has
            // fully left the view.
            if (packet.bounds.top > getHeight()) {
                it.remove();
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = packetWidth / 8;
        for (RedPacket packet : packets) {
            paint.setColor(Color.parseColor("#E53935"));
            canvas.drawRoundRect(packet.bounds, r, r, paint);
            // Coin 2 draws purple; any other value draws gold.
            paint.setColor(packet.coin == 2 ? Color.parseColor("#9C27B0") : Color.parseColor("#FFC107"));
            canvas.drawCircle(packet.bounds.centerX(), packet.bounds.centerY(), packetWidth / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Searching from the end picks the most recently added packet, which is the one drawn
            // on top where packets overlap.
            for (int i = packets.size() - 1; i >= 0; i--) {
                RedPacket packet = packets.get(i);
                if (packet.contains(event.getX(), event.getY())) {
                    packets.remove(i);
                    invalidate();
                    if (listener != null) {
                        listener.onRedPacketClickListener(packet);
                    }
                    // Consuming ACTION_DOWN ends handling of this tap. A miss falls through to
                    // View's own handling.
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRainNow();
        super.onDetachedFromWindow();
    }

    public interface OnRedPacketClickListener {
        void onRedPacketClickListener(RedPacket redPacket);
    }
}
