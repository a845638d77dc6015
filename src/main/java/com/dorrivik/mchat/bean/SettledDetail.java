/*
 * Serializable snapshot of business registration details and of the legal person's name, card
 * number, phone, card images and card validity.
 */
package com.dorrivik.mchat.bean;

import java.io.Serializable;

/**
 * Every field is a String, int or boolean, so default Java serialization can write the whole
 * object without extra work.
 */
public class SettledDetail implements Serializable {
    private String businessName;
    private int businessType;
    private String businessTypeName;
    private String legalPersonName;
    private String legalPersonCardNumber;
    private String legalPersonPhone;
    private String legalCardFrontImg;
    private String legalCardBackImg;
    /**
     * Stored alongside legalCardExpireDate, but nothing in this class ties the flag to the date or
     * checks one against the other.
     */
    private boolean legalCardLong;
    private String legalCardExpireDate;

    public String getBusinessName() {
        return businessName;
    }

    public int getBusinessType() {
        return businessType;
    }

    public String getBusinessTypeName() {
        return businessTypeName;
    }

    public String getLegalPersonName() {
        return legalPersonName;
    }

    public String getLegalPersonCardNumber() {
        return legalPersonCardNumber;
    }

    public String getLegalPersonPhone() {
        return legalPersonPhone;
    }

    public String getLegalCardFrontImg() {
        return legalCardFrontImg;
    }

    public String getLegalCardBackImg() {
        return legalCardBackImg;
    }

    public boolean isLegalCardLong() {
        return legalCardLong;
    }

    public String getLegalCardExpireDate() {
        return legalCardExpireDate;
    }
}
