/*
 * Read-only description of an app release: a numeric code, a name, release notes, a download link
 * and a force-update flag.
 */
package com.dorrivik.mchat.bean;

public class Version {
    /**
     * versionCode is an int, so releases can be ordered numerically, unlike the text versionName.
     */
    private int versionCode;
    private String versionName;
    private String versionInfo;
    private String downloadUrl;
    private boolean forceUpdate;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionInfo() {
        return versionInfo;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
