package com.dorrivik.mchat.bean.wx;

/**
 * WeChat OAuth reply to sns/oauth2/access_token: the token and the user's openid.
 */
public class wxGetopenid {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
