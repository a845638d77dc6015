package com.dorrivik.mchat.constant;

public class AppConstant {
    /** Request code of the location and phone-state permission request. */
    public static final int BAIDU_READ_PHONE_STATE = 100;

    private AppConstant() {
    }
}
