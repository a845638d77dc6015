// Stand-in for the rylib wallet library (not served): account state reply.
package com.velnetor.rylib.wallet.ui;

public class AccountInfoRes extends BaseResponse {
    public int isCompleteInfo;
    /** 1: identity verified. */
    public int isAuthentication;
    public boolean isBind;
}
