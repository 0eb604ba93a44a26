/*
 * Holds a newly registered user's phone and creation time as strings, read through getters.
 */
package com.gt.doumaster.model;

/**
 * 今日注册用户
 */
public class RegisterUserRes {
    private String phone;
    private String createTime;

    public String getPhone() {
        return phone;
    }

    public String getCreateTime() {
        return createTime;
    }
}
