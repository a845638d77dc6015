/*
 * Mutable event carrying four URL strings in two front/back pairs, one pair prefixed real and one
 * prefixed nick. No constructor takes values, so a sender sets each field through its setter, and
 * any field left unset is null.
 */
package com.dorrivik.mchat.bean.event;

public class HomeCardEvent {
    private String realflonturl;
    private String realbackurl;
    private String nickflonturl;
    private String nickbackurl;

    public String getRealflonturl() {
        return realflonturl;
    }

    public void setRealflonturl(String realflonturl) {
        this.realflonturl = realflonturl;
    }

    public String getRealbackurl() {
        return realbackurl;
    }

    public void setRealbackurl(String realbackurl) {
        this.realbackurl = realbackurl;
    }

    public String getNickflonturl() {
        return nickflonturl;
    }

    public void setNickflonturl(String nickflonturl) {
        this.nickflonturl = nickflonturl;
    }

    public String getNickbackurl() {
        return nickbackurl;
    }

    public void setNickbackurl(String nickbackurl) {
        this.nickbackurl = nickbackurl;
    }
}
