/*
 * Flat, getter-only profile record covering personal, contact, social, introduction, company and
 * nickname fields. With no setters or logic it only carries values. Every field is a reference
 * type, so any field the filling reply leaves out stays null.
 */
package com.dorrivik.mchat.bean.httpbean;

/**
 * The user's profile as returned by the basic, extended, more (company) and nickname info
 * requests; each request fills only its own part. areaId and industryId are null when unset.
 */
public class PersonalInfoBean {
    /**
     * name sits beside familyName and givenName; nothing here builds one from the others or keeps
     * them consistent.
     */
    private String name;
    private String familyName;
    private String givenName;
    private String workUnit;
    private String position;
    private String workAddress;
    private String workPhone;
    /**
     * phone and workPhone are separate fields, and neither falls back to the other.
     */
    private String phone;
    private String email;
    private String zipCode;
    private String headImg;
    private String styleName;
    private String styleHao;
    private String sexName;
    private String country;
    private String nation;
    private String nativePlace;
    /**
     * Kept as the raw string that was sent; no date parsing or validation happens here, so callers
     * must parse it themselves.
     */
    private String birthTime;
    private String address;
    private String personalWebsite;
    private String college;
    private String educationName;
    private String achievement;
    private String interests;
    private String motto;
    private String qqNum;
    private String wxNum;
    private String wbNum;
    private String otherNum;
    private String intro;
    /**
     * The two introduction image fields are read independently; either may be null while the other
     * is set.
     */
    private String introImgFirst;
    private String introImgSecend;
    /**
     * The company fields start here; they are plain strings with no shared parsing or formatting.
     */
    private String cmpName;
    private String cmpTypeName;
    private String department;
    /**
     * idCard is returned as stored, with no masking applied here.
     */
    private String idCard;
    private String legal;
    /**
     * Registered capital is text, not a number, so any arithmetic or sorting needs parsing first.
     */
    private String regCapital;
    /**
     * estTime, busTime and authTime are raw strings and compare only as text unless a caller
     * parses them.
     */
    private String estTime;
    private String busTime;
    private String busArea;
    private String regAuthority;
    private String authTime;
    private String uscCode;
    private String cmpFax;
    private String cmpEmail;
    private String cmpWebsite;
    private String cmpLogo;
    /**
     * area and industry hold display text next to areaId and industryId; nothing here keeps the
     * text and the id in step.
     */
    private String area;
    private String industry;
    private String nickname;
    /**
     * age is a String, so an empty or non-numeric value must be handled before converting it to a
     * number.
     */
    private String age;
    private String constellationName;
    private String identity;
    private String signature;
    /**
     * Integer rather than int lets an unset id stay null instead of looking like id 0; unboxing it
     * without a null check throws NullPointerException.
     */
    private Integer areaId;
    private Integer industryId;

    public String getName() {
        return name;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getWorkUnit() {
        return workUnit;
    }

    public String getPosition() {
        return position;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getStyleName() {
        return styleName;
    }

    public String getStyleHao() {
        return styleHao;
    }

    public String getSexName() {
        return sexName;
    }

    public String getCountry() {
        return country;
    }

    public String getNation() {
        return nation;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public String getBirthTime() {
        return birthTime;
    }

    public String getAddress() {
        return address;
    }

    public String getPersonalWebsite() {
        return personalWebsite;
    }

    public String getCollege() {
        return college;
    }

    public String getEducationName() {
        return educationName;
    }

    public String getAchievement() {
        return achievement;
    }

    public String getInterests() {
        return interests;
    }

    public String getMotto() {
        return motto;
    }

    public String getQqNum() {
        return qqNum;
    }

    public String getWxNum() {
        return wxNum;
    }

    public String getWbNum() {
        return wbNum;
    }

    public String getOtherNum() {
        return otherNum;
    }

    public String getIntro() {
        return intro;
    }

    public String getIntroImgFirst() {
        return introImgFirst;
    }

    public String getIntroImgSecend() {
        return introImgSecend;
    }

    public String getCmpName() {
        return cmpName;
    }

    public String getCmpTypeName() {
        return cmpTypeName;
    }

    public String getDepartment() {
        return department;
    }

    public String getIdCard() {
        return idCard;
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

    public String getBusTime() {
        return busTime;
    }

    public String getBusArea() {
        return busArea;
    }

    public String getRegAuthority() {
        return regAuthority;
    }

    public String getAuthTime() {
        return authTime;
    }

    public String getUscCode() {
        return uscCode;
    }

    public String getCmpFax() {
        return cmpFax;
    }

    public String getCmpEmail() {
        return cmpEmail;
    }

    public String getCmpWebsite() {
        return cmpWebsite;
    }

    public String getCmpLogo() {
        return cmpLogo;
    }

    public String getArea() {
        return area;
    }

    public String getIndustry() {
        return industry;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAge() {
        return age;
    }

    public String getConstellationName() {
        return constellationName;
    }

    public String getIdentity() {
        return identity;
    }

    public String getSignature() {
        return signature;
    }

    public Integer getAreaId() {
        return areaId;
    }

    /**
     * May return null; assign the result to an int only after checking.
     */
    public Integer getIndustryId() {
        return industryId;
    }
}
