// Stand-in for the rylib wallet library (not served): recharge order reply.
package com.velnetor.rylib.wallet.ui;

public class RechargeRes extends BaseResponse {
    public String transSerialNumber;
}
