/*
 * Read-only openid and nickname of a WeChat user.
 */
package com.dorrivik.mchat.been_.wx;

public class WxUserInfo {

    private String openid;
    private String nickname;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }
}
