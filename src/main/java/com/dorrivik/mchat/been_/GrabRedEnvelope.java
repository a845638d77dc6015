/*
 * Models the result of grabbing a red envelope: a membership flag plus a nested record of the
 * user's coin, grab count, money and total grabbed. The outer object holds its UserDataEntity
 * through a plain reference that stays null until setUserData is called.
 */
package com.dorrivik.mchat.been_;

public class GrabRedEnvelope {


    /**
     * inAct : 是不是会员  1 会员  2 非会员
     * userData : {"coin":100,"grabNum":1,"money":0,"totalGrab":0}
     */

    private int inAct;
    private UserDataEntity userData;

    public void setUserData(UserDataEntity userData) {
        this.userData = userData;
    }

    public void setInAct(int inAct) {
        this.inAct = inAct;
    }

    public UserDataEntity getUserData() {
        return userData;
    }

    public int getInAct() {
        return inAct;
    }

    /**
     * Declared as a non-static inner class, so each instance is created through an enclosing
     * GrabRedEnvelope object.
     */
    public class UserDataEntity {


        /**
         * coin : 100
         * grabNum : 1
         * money : 0
         * totalGrab : 0
         */

        private int coin;
        private int grabNum;
        private double money;

        public double getTotalGrab() {
            return totalGrab;
        }

        public void setTotalGrab(double totalGrab) {
            this.totalGrab = totalGrab;
        }

        /**
         * Held as a double like money, while coin and grabNum are ints.
         */
        private double totalGrab;

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public void setGrabNum(int grabNum) {
            this.grabNum = grabNum;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public int getGrabNum() {
            return grabNum;
        }

        public int getCoin() {
            return coin;
        }

    }
}
