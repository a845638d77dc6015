/*
 * Wrapper around one list of members, each holding uid, img, name and phone as read-only strings.
 */
package com.dorrivik.mchat.been_;

import java.util.List;

public class MyMemberShipList {

    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * One member row; every field is a string, and a missing value reads as null.
     */
    public static class ListEntity {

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
}
