package com.dorrivik.mchat.widget_.redpacket;

import android.graphics.RectF;

import java.util.Random;

/**
 * One falling red packet of the rain: its place, size, falling speed and the coin kind it holds
 * (1 gold, 2 purple).
 */
public class RedPacket {
    final RectF bounds = new RectF();
    private final float speed;
    final int coin;

    /**
     * A packet above the top edge at a random x within the given width, falling at 1–2 times
     * baseSpeed px per second.
     */
    RedPacket(Random random, int viewWidth, float width, float height, float baseSpeed, int coin) {
        float x = random.nextFloat() * Math.max(0, viewWidth - width);
        bounds.set(x, -height, x + width, 0);
        speed = baseSpeed * (1 + random.nextFloat());
        this.coin = coin;
    }

    void fall(float seconds) {
        bounds.offset(0, speed * seconds);
    }

    boolean contains(float x, float y) {
        return bounds.contains(x, y);
    }
}
