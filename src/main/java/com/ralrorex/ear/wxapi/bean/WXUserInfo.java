/*
 * Plain public-field holder; nothing here checks or converts the values.
 */
package com.ralrorex.ear.wxapi.bean;

/**
 * 微信授权登录后取到的用户资料；sex 1 男 2 女 0 未知
 */
public class WXUserInfo {
    public String openid;
    public String unionid;
    public String nickname;
    public int sex;
    public String headimgurl;
}
