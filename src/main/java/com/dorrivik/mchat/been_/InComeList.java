/*
 * Groups income figures into three lists, yjlIncome, mjlIncome and newIncome, each holding entries
 * of its own inner type. The three inner types share the same seven fields (total, month, day,
 * coin, icon, title and subType). They differ only in which list they belong to and, for
 * NewIncomeEntity, the wider set of subType codes its note lists. Each list reference is stored as
 * given and stays null until set, and the getters return that same reference, so changes to a
 * returned list show through this object.
 */
package com.dorrivik.mchat.been_;

import java.util.List;

public class InComeList {


    /**
     * Each element type is a non-static inner class, so entries are created through an enclosing
     * InComeList instance.
     */
    private List<YjlIncomeEntity> yjlIncome;
    private List<MjlIncomeEntity> mjlIncome;
    private List<NewIncomeEntity> newIncome;

    public void setYjlIncome(List<YjlIncomeEntity> yjlIncome) {
        this.yjlIncome = yjlIncome;
    }

    public void setMjlIncome(List<MjlIncomeEntity> mjlIncome) {
        this.mjlIncome = mjlIncome;
    }

    public void setNewIncome(List<NewIncomeEntity> newIncome) {
        this.newIncome = newIncome;
    }

    public List<YjlIncomeEntity> getYjlIncome() {
        return yjlIncome;
    }

    public List<MjlIncomeEntity> getMjlIncome() {
        return mjlIncome;
    }

    public List<NewIncomeEntity> getNewIncome() {
        return newIncome;
    }

    /**
     * One income row for the yjlIncome list, with no logic beyond storing and returning values.
     * Nothing checks that dayIncome or monthIncome stay within allIncome.
     */
    public class YjlIncomeEntity {
        /**
         * allIncome : 收益总额
         * coin : 金币
         * dayIncome : 昨日收益
         * icon : 图标
         * monthIncome : 当月收益
         * subType : 子类型 4 邀请 5 游戏 6 直属 7 间接 8 转账
         * title : 标题
         */

        private double allIncome;
        /**
         * The only integer amount among the row's figures; allIncome, dayIncome and monthIncome
         * are doubles and may carry fractions.
         */
        private int coin;
        private double dayIncome;
        private String icon;
        private double monthIncome;
        /**
         * Any int is accepted, and an unset row reads 0, which is not among the listed codes.
         */
        private int subType;
        private String title;

        public void setAllIncome(double allIncome) {
            this.allIncome = allIncome;
        }

        public void setMonthIncome(double monthIncome) {
            this.monthIncome = monthIncome;
        }

        public void setDayIncome(double dayIncome) {
            this.dayIncome = dayIncome;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setSubType(int subType) {
            this.subType = subType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public double getAllIncome() {
            return allIncome;
        }

        public double getMonthIncome() {
            return monthIncome;
        }

        public double getDayIncome() {
            return dayIncome;
        }

        public String getIcon() {
            return icon;
        }

        public int getSubType() {
            return subType;
        }

        public String getTitle() {
            return title;
        }

        public int getCoin() {
            return coin;
        }
    }

    /**
     * Same fields and behavior as YjlIncomeEntity but a separate type, so rows of one list cannot
     * be put in the other list without copying each field.
     */
    public class MjlIncomeEntity {
        /**
         * allIncome : 收益总额
         * coin : 金币
         * dayIncome : 昨日收益
         * icon : 图标
         * monthIncome : 当月收益
         * subType : 子类型 4 邀请 5 游戏 6 直属 7 间接 8 转账
         * title : 标题
         */

        private double allIncome;
        private int coin;
        private double dayIncome;
        private String icon;
        private double monthIncome;
        /**
         * Accepts any int, like the other row types, and reads 0 when unset.
         */
        private int subType;
        private String title;

        public void setAllIncome(double allIncome) {
            this.allIncome = allIncome;
        }

        public void setMonthIncome(double monthIncome) {
            this.monthIncome = monthIncome;
        }

        public void setDayIncome(double dayIncome) {
            this.dayIncome = dayIncome;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setSubType(int subType) {
            this.subType = subType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public double getAllIncome() {
            return allIncome;
        }

        public double getMonthIncome() {
            return monthIncome;
        }

        public double getDayIncome() {
            return dayIncome;
        }

        public String getIcon() {
            return icon;
        }

        public int getSubType() {
            return subType;
        }

        public String getTitle() {
            return title;
        }

        public int getCoin() {
            return coin;
        }
    }

    /**
     * The third row type with the same seven fields. Its subType note adds two codes beyond the
     * other two types, and nothing here enforces either set.
     */
    public class NewIncomeEntity {
        /**
         * allIncome : 收益总额
         * coin : 金币
         * dayIncome : 昨日收益
         * icon : 图标
         * monthIncome : 当月收益
         * subType : 子类型 4 邀请 5 游戏 6 直属 7 间接 8 转账 9购买  10 分佣
         * title : 标题
         */

        private double allIncome;
        /**
         * An int, like the coin fields in the other row types.
         */
        private int coin;
        private double dayIncome;
        private String icon;
        private double monthIncome;
        /**
         * Defaults to 0 when unset; any int, including the added codes 9 and 10, is stored without
         * checks.
         */
        private int subType;
        private String title;

        public void setAllIncome(double allIncome) {
            this.allIncome = allIncome;
        }

        public void setMonthIncome(double monthIncome) {
            this.monthIncome = monthIncome;
        }

        public void setDayIncome(double dayIncome) {
            this.dayIncome = dayIncome;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setSubType(int subType) {
            this.subType = subType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public double getAllIncome() {
            return allIncome;
        }

        public double getMonthIncome() {
            return monthIncome;
        }

        public double getDayIncome() {
            return dayIncome;
        }

        public String getIcon() {
            return icon;
        }

        public int getSubType() {
            return subType;
        }

        public String getTitle() {
            return title;
        }

        public int getCoin() {
            return coin;
        }
    }
}
