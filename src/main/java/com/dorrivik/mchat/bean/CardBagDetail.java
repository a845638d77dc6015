/*
 * Holds one card's full record, including its type, number, remark, expiry, QR code and front and
 * back images. It is read-only through getters.
 */
package com.dorrivik.mchat.bean;

import java.io.Serializable;

/**
 * Serializable, so a whole detail can go into an Intent or Bundle as one object.
 */
public class CardBagDetail implements Serializable {
    private int objId;
    /**
     * cardType and cardTypeStr are stored separately. The class never derives one from the other,
     * so they can disagree.
     */
    private int cardType;
    private String cardTypeStr;
    private String cardName;
    private String cardNumber;
    private String remark;
    private String expiredDate;
    private String qrCode;
    private String frontImg;
    private String backImg;

    public int getObjId() {
        return objId;
    }

    public int getCardType() {
        return cardType;
    }

    public String getCardTypeStr() {
        return cardTypeStr;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getRemark() {
        return remark;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getFrontImg() {
        return frontImg;
    }

    public String getBackImg() {
        return backImg;
    }
}
