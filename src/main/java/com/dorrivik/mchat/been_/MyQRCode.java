/*
 * Holds a single qrCode string, read-only.
 */
package com.dorrivik.mchat.been_;

public class MyQRCode {

    private String qrCode;

    public String getQrCode() {
        return qrCode;
    }
}
