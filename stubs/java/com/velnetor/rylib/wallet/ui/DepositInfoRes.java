// Stand-in for the rylib wallet library (not served): withdrawal screen reply.
package com.velnetor.rylib.wallet.ui;

import com.velnetor.rylib.wallet.http.model.m;

import java.util.List;

public class DepositInfoRes extends BaseResponse {
    public String balance;
    public String bankName;
    public String bankCardNo;
    public List<m> provinces;
}
