package com.dorrivik.mchat.new_ui.been;

public class GroupInfoBean {
    private String title;
    private String image;
    private int manager;
    private int topping;
    private int noAlert;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public int getManager() {
        return manager;
    }

    public int getTopping() {
        return topping;
    }

    public int getNoAlert() {
        return noAlert;
    }
}
