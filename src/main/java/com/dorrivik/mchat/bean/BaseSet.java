/*
 * Plain data holder for a set of app-wide settings: a contact phone string, three on/off flags,
 * two integer status codes, two integer counts, an access token string and two more strings. Every
 * accessor reads or writes its field directly with no validation, so unset strings stay null,
 * booleans stay false and ints stay 0.
 */
package com.dorrivik.mchat.bean;

public class BaseSet {

    private String businessPhone;
    /**
     * These three flags default to false when never set, so a missing value reads as off.
     */
    private boolean publish;
    private boolean supplyDemand;
    private boolean chuangke;
    /**
     * Status codes are kept as raw ints, and this class gives no meaning to any particular value.
     */
    private int settledStatus;
    private int chuangkeStatus;
    /**
     * Both counts default to 0, and nothing here bounds them or checks them for negatives.
     */
    private int thingsTeamworkNum;
    private int thingsVideoAreaNum;
    /**
     * Held as a plain string and returned as is; nothing in this class refreshes or expires it.
     */
    private String ysAccessToken;
    private String signupBanner;
    private String settledDesignerUrl;

    public String getSettledDesignerUrl() {
        return settledDesignerUrl;
    }

    public void setSettledDesignerUrl(String settledDesignerUrl) {
        this.settledDesignerUrl = settledDesignerUrl;
    }

    public String getSignupBanner() {
        return signupBanner;
    }

    public void setSignupBanner(String signupBanner) {
        this.signupBanner = signupBanner;
    }

    public String getBusinessPhone() {
        return businessPhone;
    }

    public void setBusinessPhone(String businessPhone) {
        this.businessPhone = businessPhone;
    }

    public boolean isPublish() {
        return publish;
    }

    public void setPublish(boolean publish) {
        this.publish = publish;
    }

    public boolean isSupplyDemand() {
        return supplyDemand;
    }

    public void setSupplyDemand(boolean supplyDemand) {
        this.supplyDemand = supplyDemand;
    }

    public boolean isChuangke() {
        return chuangke;
    }

    public void setChuangke(boolean chuangke) {
        this.chuangke = chuangke;
    }

    public int getSettledStatus() {
        return settledStatus;
    }

    public void setSettledStatus(int settledStatus) {
        this.settledStatus = settledStatus;
    }

    public int getChuangkeStatus() {
        return chuangkeStatus;
    }

    public void setChuangkeStatus(int chuangkeStatus) {
        this.chuangkeStatus = chuangkeStatus;
    }

    public int getThingsTeamworkNum() {
        return thingsTeamworkNum;
    }

    public void setThingsTeamworkNum(int thingsTeamworkNum) {
        this.thingsTeamworkNum = thingsTeamworkNum;
    }

    public int getThingsVideoAreaNum() {
        return thingsVideoAreaNum;
    }

    public void setThingsVideoAreaNum(int thingsVideoAreaNum) {
        this.thingsVideoAreaNum = thingsVideoAreaNum;
    }

    public String getYsAccessToken() {
        return ysAccessToken;
    }

    public void setYsAccessToken(String ysAccessToken) {
        this.ysAccessToken = ysAccessToken;
    }
}
