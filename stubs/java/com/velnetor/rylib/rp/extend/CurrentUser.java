// Stand-in for the rylib wallet library (not served): the user the host app signed in, read from the login the host
// saved (its "mchat_card" preferences: user id, real name and head image, or the nickname's while there is no real
// name), as the library is handed no context.
package com.velnetor.rylib.rp.extend;

import android.content.Context;
import android.content.SharedPreferences;

public class CurrentUser {
    public static String getUserId() {
        return login().getString("user_id", "");
    }

    public static String getName() {
        SharedPreferences login = login();
        String realName = login.getString("realName", "");
        return realName.isEmpty() ? login.getString("nickName", "") : realName;
    }

    public static String getUserIcon() {
        SharedPreferences login = login();
        String realName = login.getString("realName", "");
        return realName.isEmpty() ? login.getString("nickNameHeadImg", "") : login.getString("realNameHeadImg", "");
    }

    private static SharedPreferences login() {
        Context application;
        try {
            application = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return application.getSharedPreferences("mchat_card", Context.MODE_PRIVATE);
    }
}
