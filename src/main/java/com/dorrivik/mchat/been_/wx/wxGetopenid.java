/*
 * Read-only access_token and openid pair. The field names keep their underscore spelling.
 */
package com.dorrivik.mchat.been_.wx;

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
