/*
 * Holds one received amount as a double, read-only.
 */
package com.dorrivik.mchat.been_;

public class ReceivePackage {

    private double money;

    public double getMoney() {
        return money;
    }
}
