package com.dorrivik.mchat.bean.httpbean;

/**
 * Latest app version name published by the server, e.g. "1.12".
 */
public class VersionBean {
    private String version;

    public String getVersion() {
        return version;
    }
}
