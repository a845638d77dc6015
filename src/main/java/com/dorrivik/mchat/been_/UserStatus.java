/*
 * Holds a single status string, read-only.
 */
package com.dorrivik.mchat.been_;

public class UserStatus {

    private String status;

    public String getStatus() {
        return status;
    }
}
