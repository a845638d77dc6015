/*
 * Holds a list of activity records, each with a title, an update time, a coin value and a money
 * amount.
 */
package com.dorrivik.mchat.been_;

import java.util.List;

public class ActivityRecord {

    /**
     * May be null when absent, since nothing here initialises it.
     */
    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {

        private String title;
        /**
         * Time is kept as the raw string that was sent, with no parsing here.
         */
        private String updateTime;
        private int coin;
        private double money;

        public String getTitle() {
            return title;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public int getCoin() {
            return coin;
        }

        public double getMoney() {
            return money;
        }
    }
}
