package com.dorrivik.mchat.bean;

/**
 * Describes one image folder: its path, a name taken from that path, its first image's path and an
 * image count set by the caller.
 */
public class ImageFloderBean {
    private String dir;
    private String name;
    private String firstImagePath;
    private int count;

    public String getDir() {
        return dir;
    }

    /**
     * The folder's name is the last segment of dir.
     */
    public void setDir(String dir) {
        this.dir = dir;
        // Example: the dir /sdcard/DCIM/Camera gives the name Camera. A dir with no slash gives
        // the whole string, a trailing slash gives an empty name, and a null dir throws
        // NullPointerException.
        this.name = dir.substring(dir.lastIndexOf('/') + 1);
    }

    public String getName() {
        return name;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
