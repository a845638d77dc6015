/*
 * Pairs a double reward with an int windLev, each read back exactly as set and 0 when unset.
 */
package com.dorrivik.mchat.been_;

public class TreeShake {

    /**
     * reward : 5.00
     * windLev : 0
     */

    private double reward;
    private int windLev;

    public double getReward() {
        return reward;
    }

    public void setReward(double reward) {
        this.reward = reward;
    }

    public int getWindLev() {
        return windLev;
    }

    public void setWindLev(int windLev) {
        this.windLev = windLev;
    }
}
