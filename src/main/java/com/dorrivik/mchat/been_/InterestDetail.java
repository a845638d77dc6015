/*
 * Detail of one interest entry: its name, images and introduction, an end time, a people count, a
 * money total and a list of records. The class never assigns any field, so a record list that was
 * never set is returned as null.
 */
package com.dorrivik.mchat.been_;

import java.io.Serializable;
import java.util.List;

public class InterestDetail {

    private String name;
    private String image;
    private String briefIntro;
    private String img;
    private String endTime;
    private int people;
    private double money;
    private List<RecordEntity> record;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getBriefIntro() {
        return briefIntro;
    }

    public String getImg() {
        return img;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getPeople() {
        return people;
    }

    public double getMoney() {
        return money;
    }

    /**
     * Returns the list object itself, so a caller that changes it also changes what this object
     * holds.
     */
    public List<RecordEntity> getRecord() {
        return record;
    }

    /**
     * Only this nested type implements Serializable, so a single record can go into an Intent
     * extra or Bundle. The enclosing class cannot.
     */
    public static class RecordEntity implements Serializable {

        private String name;
        private String image;
        private String createTime;
        private double money;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getCreateTime() {
            return createTime;
        }

        public double getMoney() {
            return money;
        }
    }
}
