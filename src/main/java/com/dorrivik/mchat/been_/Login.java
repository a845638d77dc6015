/*
 * Read-only profile and session data for one user: uid and token, name, phone and image, invite,
 * share and club codes, int fields for club, level, role, score and today's sign state, a time
 * string and a fractional optionNum. The class never assigns any of them, so an unset string reads
 * null and an unset number reads 0.
 */
package com.dorrivik.mchat.been_;

public class Login {

    private String uid;
    private String token;
    private String name;
    private String phone;
    private String img;
    private String inviteCode;
    private String shareQrCode;
    private String clubCode;
    private int club;
    private int lev;
    private int role;
    private int score;
    private String faithUpdateTime;
    private int todaySign;
    private double optionNum;

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getImg() {
        return img;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getShareQrCode() {
        return shareQrCode;
    }

    public String getClubCode() {
        return clubCode;
    }

    public int getClub() {
        return club;
    }

    public int getLev() {
        return lev;
    }

    public int getRole() {
        return role;
    }

    public int getScore() {
        return score;
    }

    public String getFaithUpdateTime() {
        return faithUpdateTime;
    }

    public int getTodaySign() {
        return todaySign;
    }

    /**
     * The only double in the class; every other numeric field is an int, so fractional values can
     * be held here alone.
     */
    public double getOptionNum() {
        return optionNum;
    }
}
