// Stand-in for the rylib wallet library (not served): recharge screen reply (limit and bound cards).
package com.velnetor.rylib.wallet.ui;

import com.velnetor.rylib.wallet.http.model.b;

import java.util.List;

public class RechargeInitRes extends BaseResponse {
    public double rechargeLimit;
    public List<b> accountList;
}
