/*
 * Wraps a list of Record entries. Each entry names a member by uid, name and head image, with a
 * sign-in time, place text and coordinates.
 */
package com.dorrivik.mchat.bean.httpbean;

import java.util.List;

/**
 * One page of sign-ins on a given day, for the whole group or for one member.
 */
public class GroupSignDayRecord {
    private List<Record> dataList;

    public List<Record> getDataList() {
        return dataList;
    }

    public static class Record {
        private String uid;
        private String name;
        private String headImg;
        /**
         * createTime is kept as text, and no parsing happens here.
         */
        private String createTime;
        private String location;
        /**
         * Coordinates are doubles here, unlike the string coordinates in UpdateGroupInfoEvent, and
         * they read 0.0 when never assigned.
         */
        private double longitude;
        private double latitude;

        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getLocation() {
            return location;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }
    }
}
