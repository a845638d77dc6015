/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package com.dorrivik.mchat;

public final class Manifest {
    public Manifest() {
    }

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.dorrivik.mchat.permission.JPUSH_MESSAGE";
    }
}
