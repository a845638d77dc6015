/*
 * Carries payment parameters for two SDKs: WeChat app-pay fields (appid, partnerid, prepayid,
 * packageValue, noncestr, timestamp, sign) and an Alipay orderString. The class has no setters,
 * and a caller uses only the group for the chosen channel.
 */
package com.dorrivik.mchat.been_;

public class WechatAli {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;
    private String orderString;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getOrderString() {
        return orderString;
    }
}
