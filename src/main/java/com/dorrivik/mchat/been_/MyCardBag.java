/*
 * Read-only entry for one saved card: an id, bank code, card type and card number, all held as
 * strings.
 */
package com.dorrivik.mchat.been_;

public class MyCardBag {

    private String id;
    private String bankCode;
    private String cardType;
    private String cardNo;

    public String getId() {
        return id;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardNo() {
        return cardNo;
    }
}
