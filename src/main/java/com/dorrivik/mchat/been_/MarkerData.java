/*
 * Bundles three lists: banner entries, type entries and maker entries. Each nested entity holds
 * only strings with getters, so once filled, neither the lists' elements nor this object change
 * through this class. A list that was never set is returned as null rather than empty.
 */
package com.dorrivik.mchat.been_;

import java.util.List;

public class MarkerData {

    private List<BannerEntity> banner;
    private List<TypeListEntity> typeList;
    private List<MakerListEntity> makerList;

    public List<BannerEntity> getBanner() {
        return banner;
    }

    public List<TypeListEntity> getTypeList() {
        return typeList;
    }

    public List<MakerListEntity> getMakerList() {
        return makerList;
    }

    /**
     * One banner: an image plus a url string. Nothing here checks that either is present or well
     * formed.
     */
    public static class BannerEntity {

        private String img;
        private String url;

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * One type with id, name and icon. Makers refer to types by a typeName string, not by holding
     * one of these objects.
     */
    public static class TypeListEntity {

        private String id;
        private String name;
        private String icon;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }

    /**
     * One listing with its own id, name, intro and image, plus its owner's username and headImg.
     * typeName is plain text, copied as delivered.
     */
    public static class MakerListEntity {

        private String id;
        private String name;
        private String briefIntro;
        private String image;
        private String typeName;
        private String username;
        private String headImg;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getBriefIntro() {
            return briefIntro;
        }

        public String getImage() {
            return image;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getUsername() {
            return username;
        }

        public String getHeadImg() {
            return headImg;
        }
    }
}
