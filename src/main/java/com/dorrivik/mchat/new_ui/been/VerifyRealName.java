/*
 * Holds a name string and a boolean outcome, both read and written through plain accessors.
 */
package com.dorrivik.mchat.new_ui.been;

public class VerifyRealName {
    private String toUserRealName;
    /**
     * Reads as false until setVerifyResult runs, the same as an explicit false result.
     */
    private boolean verifyResult;


    public String getToUserRealName() {
        return toUserRealName;
    }

    public void setToUserRealName(String toUserRealName) {
        this.toUserRealName = toUserRealName;
    }

    public boolean isVerifyResult() {
        return verifyResult;
    }

    public void setVerifyResult(boolean verifyResult) {
        this.verifyResult = verifyResult;
    }
}
