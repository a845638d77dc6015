/*
 * Groups a region, a user count with a user list, and two income summaries of the same shape. Only
 * UserListEntity is Serializable, so entries of userList can go into a Bundle or Intent on their
 * own, while the outer object and its other parts cannot be serialized that way.
 */
package com.dorrivik.mchat.been_;

import java.io.Serializable;
import java.util.List;

public class AgentLevDetail {

    private RegionEntity region;
    /**
     * userNum is its own field; nothing here keeps it equal to the size of userList.
     */
    private int userNum;
    private List<UserListEntity> userList;
    private IncomeEntity income;
    /**
     * yjlIncome reuses IncomeEntity, so both summaries expose the same title, coin, subType and
     * three totals.
     */
    private IncomeEntity yjlIncome;

    public RegionEntity getRegion() {
        return region;
    }

    public int getUserNum() {
        return userNum;
    }

    public List<UserListEntity> getUserList() {
        return userList;
    }

    public IncomeEntity getIncome() {
        return income;
    }

    public IncomeEntity getYjlIncome() {
        return yjlIncome;
    }

    public static class RegionEntity {

        /**
         * Region id is a String, unlike the int ids in the other nested types here.
         */
        private String id;
        private String province;
        private String city;
        private String area;

        public String getId() {
            return id;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }
    }

    public static class UserListEntity implements Serializable {

        private String uid;
        private String img;
        private String name;
        private String phone;

        public String getUid() {
            return uid;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }

    public static class IncomeEntity {

        private String title;
        private int coin;
        private int subType;
        /**
         * The day, month and all-time totals are independent doubles; none is computed from
         * another here.
         */
        private double dayIncome;
        private double monthIncome;
        private double allIncome;

        public String getTitle() {
            return title;
        }

        public int getCoin() {
            return coin;
        }

        public int getSubType() {
            return subType;
        }

        public double getDayIncome() {
            return dayIncome;
        }

        public double getMonthIncome() {
            return monthIncome;
        }

        public double getAllIncome() {
            return allIncome;
        }
    }
}
