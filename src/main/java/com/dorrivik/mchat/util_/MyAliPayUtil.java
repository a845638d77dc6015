/*
 * Checks whether the Alipay client is installed by asking the package manager for its package.
 * NameNotFoundException means the package is absent.
 */
package com.dorrivik.mchat.util_;

import android.content.Context;
import android.content.pm.PackageManager;

public class MyAliPayUtil {
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    private MyAliPayUtil() {
    }

    public static boolean hasInstalledAlipayClient(Context context) {
        try {
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
