// Stand-in for the rylib wallet library (not served): wallet overview as the host app reads it.
package com.velnetor.rylib.wallet.http.model;

import com.velnetor.rylib.wallet.ui.HttpResponse;

public class r extends HttpResponse {
    public int isHasPwd;
    public String balance;
    public int userCardCount;
    /** 1: red packets are offered. */
    public int isSupportRedEnvelope;
}
