/*
 * Unchecked exception that only passes a message to its RuntimeException parent.
 */
package com.dorrivik.mchat.bean;

/**
 * 抽筋自定义异常
 */
public class QuitCockroachException extends RuntimeException {
    public QuitCockroachException(String message) {
        super(message);
    }
}
