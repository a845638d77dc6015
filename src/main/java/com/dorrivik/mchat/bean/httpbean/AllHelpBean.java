package com.dorrivik.mchat.bean.httpbean;

/**
 * One help or notice entry: a titled page opened in the web view.
 */
public class AllHelpBean {
    private String name;
    private String visitUrl;
    private String updateTime;

    public String getName() {
        return name;
    }

    public String getVisitUrl() {
        return visitUrl;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
