/*
 * A named group of cards. getCards returns the stored list as is, so it is null if it was never
 * filled.
 */
package com.dorrivik.mchat.bean;

import java.util.List;

public class CarBagList {
    private String name;
    private List<CardsBean> cards;

    public String getName() {
        return name;
    }

    public List<CardsBean> getCards() {
        return cards;
    }

    /**
     * One card in the group. Its string fields are kept as given, including expiredDate, which the
     * class never parses as a date.
     */
    public static class CardsBean {
        private int objId;
        private String userName;
        private String cardName;
        private String cardNumber;
        private String remark;
        private String expiredDate;
        private String img;
        /**
         * The only field that can be changed. It starts false and is flipped through setCheck, for
         * example to mark a card as selected.
         */
        private boolean check;

        public int getObjId() {
            return objId;
        }

        public String getUserName() {
            return userName;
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

        public String getImg() {
            return img;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
