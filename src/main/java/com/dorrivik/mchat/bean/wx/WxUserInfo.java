package com.dorrivik.mchat.bean.wx;

/**
 * WeChat OAuth reply to sns/userinfo: the fields the WeChat login and the phone binding use.
 */
public class WxUserInfo {
    private String openid;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
