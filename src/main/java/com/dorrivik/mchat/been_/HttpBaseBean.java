/*
 * Generic response envelope: an int error code and a message, carried next to a payload of type T.
 */
package com.dorrivik.mchat.been_;

public class HttpBaseBean<T> {

    /**
     * Public, unlike errorMsg and data, so it can be read or written without a getter.
     */
    public int errorCode;
    private String errorMsg;
    private T data;

    public String getErrorMsg() {
        return errorMsg;
    }

    public T getData() {
        return data;
    }
}
