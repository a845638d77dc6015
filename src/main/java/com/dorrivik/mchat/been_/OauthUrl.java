/*
 * Holds a single authInfo string that its setter and getter store and return unchanged.
 */
package com.dorrivik.mchat.been_;

public class OauthUrl {

    private String authInfo;

    public void setAuthInfo(String authInfo) {
        this.authInfo = authInfo;
    }

    public String getAuthInfo() {
        return authInfo;
    }
}
