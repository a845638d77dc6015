package com.dorrivik.mchat.bean;

import java.util.List;

/**
 * Holds a region string, content, the author id and a list of devices, all read-only. The device
 * list is null if it was never filled.
 */
public class EyeDetail {
    private String userUid;
    private String regionStr;
    private String content;
    private List<DevicesBean> devices;

    public String getUserUid() {
        return userUid;
    }

    public String getRegionStr() {
        return regionStr;
    }

    public String getContent() {
        return content;
    }

    public List<DevicesBean> getDevices() {
        return devices;
    }

    public static class DevicesBean {
        private String name;
        private String img;
        /**
         * Kept as given. The class does not hide or skip devices where it is false; callers must
         * check it.
         */
        private boolean available;
        /**
         * Two playback URLs, a normal one and an HD one. Neither getter falls back to the other
         * when one is null.
         */
        private String playUrl;
        private String playHdUrl;

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public boolean isAvailable() {
            return available;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public String getPlayHdUrl() {
            return playHdUrl;
        }
    }
}
