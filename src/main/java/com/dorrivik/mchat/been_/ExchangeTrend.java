/*
 * Holds a top-level rate and a history list in which each entry records buyTime, mjl and its own
 * rate.
 */
package com.dorrivik.mchat.been_;

import java.util.List;

public class ExchangeTrend {

    private double rate;
    private List<ListBean> list;

    public double getRate() {
        return rate;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String buyTime;
        private double mjl;
        /**
         * The per-entry rate is separate from the top-level one; nothing here derives either.
         */
        private double rate;

        public String getBuyTime() {
            return buyTime;
        }

        public double getMjl() {
            return mjl;
        }

        public double getRate() {
            return rate;
        }
    }
}
