package com.dorrivik.mchat.bean.httpbean;

import java.util.List;

/**
 * One page of the yellow-page directory or of a yellow-page search.
 */
public class YellowPageBean {
    private List<DataList> dataList;

    public List<DataList> getDataList() {
        return dataList;
    }

    /**
     * One enterprise yellow page (id) owned by userUid, shown by its front image.
     */
    public static class DataList {
        private int id;
        private String userUid;
        private String imageFront;

        public int getId() {
            return id;
        }

        public String getUserUid() {
            return userUid;
        }

        public String getImageFront() {
            return imageFront;
        }
    }
}
