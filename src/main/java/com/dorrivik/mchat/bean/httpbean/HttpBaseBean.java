package com.dorrivik.mchat.bean.httpbean;

/**
 * Envelope of every card API response: code "0000" with success true means data is valid.
 */
public class HttpBaseBean<T> {
    public String code;
    public boolean success;
    private String msg;
    private String info;
    private T data;

    public String getMsg() {
        return msg;
    }

    public String getInfo() {
        return info;
    }

    public T getData() {
        return data;
    }
}
