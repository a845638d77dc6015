/*
 * Wraps one int role code, which reads 0 until setRole is called.
 */
package com.dorrivik.mchat.been_;

/**
 * 用户角色
 */
public class UserRole {
    private int role;// 0 普通用户  1 业务经理  2 业务经理


    public void setRole(int role) {
        this.role = role;
    }

    public int getRole() {
        return role;
    }
}
