package com.dorrivik.mchat.bean.httpbean;

import java.util.List;

/**
 * One page of the days on which a group has sign-in records.
 */
public class GroupSignAllRecord {
    private List<Record> dataList;

    public List<Record> getDataList() {
        return dataList;
    }

    public static class Record {
        private String createTime;
        private String week;

        public String getCreateTime() {
            return createTime;
        }

        public String getWeek() {
            return week;
        }
    }
}
