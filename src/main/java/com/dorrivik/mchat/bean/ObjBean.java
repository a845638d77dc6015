package com.dorrivik.mchat.bean;

/**
 * Plain pair of image and url strings, held in public fields with no accessors.
 */
public class ObjBean {
    public String img;
    public String url;
}
