// Stand-in for the rylib wallet library (not served): status part of every wallet server reply.
package com.velnetor.rylib.wallet.ui;

public class HttpResponse {
    public static final String SUCCESS = "0000";

    public String respstat;
    public String respmsg;

    public boolean isSuccess() {
        return SUCCESS.equals(respstat);
    }
}
