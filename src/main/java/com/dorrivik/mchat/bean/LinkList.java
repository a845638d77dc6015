/*
 * List wrapper of link entries. Each DataBean carries an id, name, image, url and isAdd flag, and
 * the name, image and flag can be changed after creation.
 */
package com.dorrivik.mchat.bean;

import java.io.Serializable;
import java.util.List;

public class LinkList {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Only DataBean is Serializable, so entries can be serialized on their own while the LinkList
     * wrapper cannot.
     */
    public static class DataBean implements Serializable {
        private int objId;
        private String name;
        private String img;
        private String url;
        /**
         * Exposed as isIsAdd and setIsAdd, names built from the field name isAdd.
         */
        private boolean isAdd;

        public int getObjId() {
            return objId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public boolean isIsAdd() {
            return isAdd;
        }

        public void setIsAdd(boolean isAdd) {
            this.isAdd = isAdd;
        }
    }
}
