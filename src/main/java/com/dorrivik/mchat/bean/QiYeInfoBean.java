/*
 * Read-only record of one company's profile: identity, registration details, contact data, media
 * and position. The class has getters only, so fields that are never filled keep the Java defaults
 * of 0, false or null.
 */
package com.dorrivik.mchat.bean;

import java.util.List;

public class QiYeInfoBean {
    private int id;
    private String companyName;
    private String runStatus;
    private int visitNum;
    private String annualReport;
    private boolean report;
    /**
     * May be null, so check it before iterating.
     */
    private List<String> imgs;
    /**
     * Kept as an int id, so an unset value reads as 0.
     */
    private int videoId;
    private String bulletin;
    private String introduction;
    private String uscCode;
    private String cmpType;
    private String address;
    private String legal;
    /**
     * The capital and the dates below are plain strings, so any arithmetic or date logic must
     * parse them first.
     */
    private String regCapital;
    private String estTime;
    private String busTimeStr;
    private String regAuthority;
    private String authTime;
    private String cmpTel;
    /**
     * distance is held as text, and nothing here computes or converts it.
     */
    private String distance;
    private String busArea;
    /**
     * Latitude and longitude are strings here, whereas GroupSignDayRecord stores coordinates as
     * doubles. Double.parseDouble throws NumberFormatException on non-numeric text and
     * NullPointerException on null.
     */
    private String latitude;
    private String longitude;

    public int getId() {
        return id;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getRunStatus() {
        return runStatus;
    }

    public int getVisitNum() {
        return visitNum;
    }

    public String getAnnualReport() {
        return annualReport;
    }

    public boolean getReport() {
        return report;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public int getVideoId() {
        return videoId;
    }

    public String getBulletin() {
        return bulletin;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getUscCode() {
        return uscCode;
    }

    public String getCmpType() {
        return cmpType;
    }

    public String getAddress() {
        return address;
    }

    public String getLegal() {
        return legal;
    }

    public String getRegCapital() {
        return regCapital;
    }

    public String getEstTime() {
        return estTime;
    }

    public String getBusTimeStr() {
        return busTimeStr;
    }

    public String getRegAuthority() {
        return regAuthority;
    }

    public String getAuthTime() {
        return authTime;
    }

    public String getCmpTel() {
        return cmpTel;
    }

    public String getDistance() {
        return distance;
    }

    public String getBusArea() {
        return busArea;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
