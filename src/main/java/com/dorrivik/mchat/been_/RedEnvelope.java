/*
 * Describes one red-envelope event: InfoEntity carries the event's name, time window, links and
 * coin value, UserDataEntity carries grab totals, and grabRecord lists grab entries as strings.
 * inAct and getIn are int flags kept beside them. The nested types are non-static inner classes,
 * so building one with new needs a RedEnvelope instance, and serializing one also writes that
 * enclosing object. Nothing here computes or checks a value; each getter returns what was last
 * set.
 */
package com.dorrivik.mchat.been_;

import java.io.Serializable;
import java.util.List;

public class RedEnvelope implements Serializable {
    private UserDataEntity userData;
    /**
     * Grab entries as plain strings; the list reference is stored as given, so it may be null or
     * shared with the caller.
     */
    private List<String> grabRecord;
    private InfoEntity info;
    /**
     * Primitive flag that reads 0 until set; this class gives its values no meaning of its own.
     */
    private int inAct;

    private int getIn;//  0未领取1已领取

    public int getGetIn() {
        return getIn;
    }

    public void setGetIn(int getIn) {
        this.getIn = getIn;
    }

    public void setUserData(UserDataEntity userData) {
        this.userData = userData;
    }

    public void setInAct(int inAct) {
        this.inAct = inAct;
    }

    public void setGrabRecord(List<String> grabRecord) {
        this.grabRecord = grabRecord;
    }

    public void setInfo(InfoEntity info) {
        this.info = info;
    }

    public UserDataEntity getUserData() {
        return userData;
    }

    public int getInAct() {
        return inAct;
    }

    public List<String> getGrabRecord() {
        return grabRecord;
    }

    public InfoEntity getInfo() {
        return info;
    }

    /**
     * Grab summary in which totalGrab and money are doubles and grabNum and coin are ints, all 0
     * until set, as in the sample.
     */
    public class UserDataEntity implements Serializable {
        /**
         * totalGrab : 0
         * grabNum : 0
         * money : 0
         * coin : 0
         */

        private double totalGrab;
        private int grabNum;
        private double money;
        private int coin;

        public void setTotalGrab(double totalGrab) {
            this.totalGrab = totalGrab;
        }

        public void setGrabNum(int grabNum) {
            this.grabNum = grabNum;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public double getTotalGrab() {
            return totalGrab;
        }

        public int getGrabNum() {
            return grabNum;
        }

        public double getMoney() {
            return money;
        }

        public int getCoin() {
            return coin;
        }
    }

    /**
     * Event details in which startTime and endTime are raw strings in yyyy-MM-dd HH:mm:ss form per
     * the sample, so any comparison with the current time has to parse them; nothing here checks
     * that endTime follows startTime.
     */
    public class InfoEntity implements Serializable {
        /**
         * name :
         * startTime : 2018-09-21 10:06:11
         * id : 1
         * endTime : 2018-09-21 10:09:57
         * content :
         * logo :
         * url :
         * coin : 1
         */

        private String name;
        private String logo;
        private String startTime;
        private String id;
        private String endTime;
        private String content;
        /**
         * videoUrl and timeDescr do not appear in the sample above; like the other strings they
         * stay null until set.
         */
        private String videoUrl;

        public String getTimeDescr() {
            return timeDescr;
        }

        public void setTimeDescr(String timeDescr) {
            this.timeDescr = timeDescr;
        }

        private String timeDescr;
        private String url;
        /**
         * An int, so coin reads 0 when never set.
         */
        private int coin;

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getId() {
            return id;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public int getCoin() {
            return coin;
        }
    }
}
