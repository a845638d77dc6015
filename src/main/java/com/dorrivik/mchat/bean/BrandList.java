/*
 * Wraps a list of brand rows in data. Each row exposes a name, a logo and a visitUrl through
 * getters only.
 */
package com.dorrivik.mchat.bean;

import java.util.List;

public class BrandList {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String logo;
        private String visitUrl;

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getVisitUrl() {
            return visitUrl;
        }
    }
}
