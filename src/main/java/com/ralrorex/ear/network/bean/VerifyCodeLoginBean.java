/*
 * Result of a code login: a token, a String user id and the isSetPwd flag, all read-only.
 */
package com.ralrorex.ear.network.bean;

/**
 * 验证码登录结果
 */
public class VerifyCodeLoginBean {
    private String token;
    private String userId;
    private int isSetPwd;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public int getIsSetPwd() {
        return isSetPwd;
    }
}
