// Stand-in for the rylib wallet library (not served): wallet overview reply.
package com.velnetor.rylib.wallet.ui;

import com.velnetor.rylib.wallet.http.model.b;

import java.util.List;

public class WalletHttpRes extends BaseResponse {
    /** 0: the wallet is frozen. */
    public int freezeFlag;
    public String gotoUrl;
    public int isHasPwd;
    public double banlance;
    public List<b> accountList;
}
