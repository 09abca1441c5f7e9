/*
 * Pairs a request state string with a WXUserInfo; the constructor stores both as given.
 */
package com.ralrorex.ear.event;

import com.ralrorex.ear.wxapi.bean.WXUserInfo;

public class WechatEvent {
    public String reqState;
    public WXUserInfo mWXUserInfo;

    public WechatEvent(String reqState, WXUserInfo wxUserInfo) {
        this.reqState = reqState;
        this.mWXUserInfo = wxUserInfo;
    }
}
