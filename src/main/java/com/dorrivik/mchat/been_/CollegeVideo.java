/*
 * Holds a phone string plus two video lists, free and refer, whose entries share id, name, image
 * and the int free field.
 */
package com.dorrivik.mchat.been_;

import java.util.List;

public class CollegeVideo {

    private String phone;
    /**
     * Either list may be null when absent, since nothing here initialises it.
     */
    private List<FreeEntity> free;
    private List<ReferEntity> refer;

    public String getPhone() {
        return phone;
    }

    public List<FreeEntity> getFree() {
        return free;
    }

    public List<ReferEntity> getRefer() {
        return refer;
    }

    public static class FreeEntity {

        private String id;
        private String name;
        private String image;
        /**
         * Only FreeEntity has url; a ReferEntity entry exposes no link of its own.
         */
        private String url;
        /**
         * free is an int carried as sent; nothing here interprets its values.
         */
        private int free;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

        public int getFree() {
            return free;
        }
    }

    public static class ReferEntity {

        private String id;
        private String name;
        private String image;
        private int free;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public int getFree() {
            return free;
        }
    }
}
