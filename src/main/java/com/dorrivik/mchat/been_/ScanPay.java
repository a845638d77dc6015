/*
 * Holds a single id string, read-only.
 */
package com.dorrivik.mchat.been_;

public class ScanPay {

    private String id;

    public String getId() {
        return id;
    }
}
