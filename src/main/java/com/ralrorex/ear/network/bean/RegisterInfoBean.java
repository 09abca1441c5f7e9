/*
 * Registration result: a token string and a numeric userId, exposed through getters only.
 */
package com.ralrorex.ear.network.bean;

/**
 * 注册结果
 */
public class RegisterInfoBean {
    private String token;
    private int userId;

    public String getToken() {
        return token;
    }

    public int getUserId() {
        return userId;
    }
}
