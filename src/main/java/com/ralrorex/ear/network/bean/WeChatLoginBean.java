/*
 * Read-only login result holding a token and a String user id.
 */
package com.ralrorex.ear.network.bean;

/**
 * 微信登录结果
 */
public class WeChatLoginBean {
    private String token;
    private String userId;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
