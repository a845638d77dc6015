// Stand-in for EZVIZ EZUIKit (not served): the kit's app key and access token; no EZVIZ cloud is reachable here.
package com.ezvizuikit.open;

import android.app.Application;

public class EZUIKit {
    private static String appKey;
    private static String accessToken;

    public static void initWithAppKey(Application application, String appKey) {
        EZUIKit.appKey = appKey;
    }

    public static void setAccessToken(String accessToken) {
        EZUIKit.accessToken = accessToken;
    }
}
