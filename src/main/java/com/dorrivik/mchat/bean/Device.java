package com.dorrivik.mchat.bean;

/**
 * Collects a device's name, id and password and its wifi id and password. Only name has a getter;
 * the other four are write-only here.
 */
public class Device {
    private String name;
    private String deviceId;
    private String devicePwd;
    private String wifiId;
    private String wifiPwd;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDevicePwd(String devicePwd) {
        this.devicePwd = devicePwd;
    }

    public void setWifiId(String wifiId) {
        this.wifiId = wifiId;
    }

    public void setWifiPwd(String wifiPwd) {
        this.wifiPwd = wifiPwd;
    }
}
