package com.dorrivik.mchat.bean.httpbean;

import java.util.List;

/**
 * One page of card templates (by template type, or the ones the user bought).
 */
public class RealNickModleBean {
    private List<DataList> dataList;

    public List<DataList> getDataList() {
        return dataList;
    }

    /**
     * One template: its preview image and the page used to fill it in (infoUrl).
     */
    public static class DataList {
        private int id;
        private String name;
        private String imageFront;
        private String infoUrl;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImageFront() {
            return imageFront;
        }

        public String getInfoUrl() {
            return infoUrl;
        }
    }
}
