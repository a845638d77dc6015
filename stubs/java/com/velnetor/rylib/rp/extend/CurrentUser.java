// Stand-in for the rylib wallet library (not served): the user the host app handed to the library.
package com.velnetor.rylib.rp.extend;

public class CurrentUser {
    private static String userId = "";
    private static String name = "";
    private static String userIcon = "";

    public static void set(String userId, String name, String userIcon) {
        CurrentUser.userId = userId;
        CurrentUser.name = name;
        CurrentUser.userIcon = userIcon;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getName() {
        return name;
    }

    public static String getUserIcon() {
        return userIcon;
    }
}
