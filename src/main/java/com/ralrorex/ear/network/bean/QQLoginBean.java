/*
 * QQ login result: a token and the user id, both strings, read-only.
 */
package com.ralrorex.ear.network.bean;

/**
 * QQ 登录结果
 */
public class QQLoginBean {
    private String token;
    private String userId;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
