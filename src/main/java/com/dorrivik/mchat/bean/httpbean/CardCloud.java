/*
 * Wraps a list of Card entries, each holding a user uid, front and back image strings and a
 * selection flag.
 */
package com.dorrivik.mchat.bean.httpbean;

import java.util.List;

/**
 * One page of the card cloud: other users' public cards.
 */
public class CardCloud {
    private List<Card> dataList;

    public List<Card> getDataList() {
        return dataList;
    }

    public static class Card {
        private String userUid;
        private String imageFront;
        private String imageBack;
        /**
         * selFlag is the only field with a setter, so selection can be toggled in place while the
         * other fields stay unchanged.
         */
        private boolean selFlag;

        public String getUserUid() {
            return userUid;
        }

        public String getImageFront() {
            return imageFront;
        }

        public String getImageBack() {
            return imageBack;
        }

        public boolean isSelFlag() {
            return selFlag;
        }

        public void setSelFlag(boolean selFlag) {
            this.selFlag = selFlag;
        }
    }
}
