// Stand-in for the rylib wallet library (not served): keeps the wallet state of the last overview.
package com.velnetor.rylib.wallet.ui;

import android.content.Context;

import com.velnetor.rylib.common.util.o;

public class DataUtil {
    public static void handleWalletData(Context context, WalletHttpRes entity) {
        o.a().a(context, "balance", String.valueOf(entity.banlance));
        o.a().a(context, "userCardCount", entity.accountList == null ? 0 : entity.accountList.size());
    }
}
