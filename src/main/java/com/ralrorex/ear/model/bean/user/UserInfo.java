/*
 * Holds only a user's thumbnail icon url, for room list display.
 */
package com.ralrorex.ear.model.bean.user;

/**
 * 房间列表里展示的用户
 */
public class UserInfo {
    public String thumbIconUrl;
}
