/*
 * Activity popup pushed over the socket: popup type, image and size, jump URL and its size, and
 * position.
 */
package com.ralrorex.ear.model.bean.main;

/**
 * 活动弹框（socket 推送，作为 EventBus 事件）
 */
public class ActiveBean {
    public int popupType;
    public String popupImg;
    public int popupHigh;
    public int popupWidth;
    public String jumpUrl;
    public int jumpHigh;
    public int jumpWidth;
    public int position;

    /**
     * Copies each argument into the matching public field without any checks. In both size pairs,
     * the height argument comes before the width.
     */
    public ActiveBean(int popupType, String popupImg, int popupHigh, int popupWidth, String jumpUrl, int jumpHigh, int jumpWidth, int position) {
        this.popupType = popupType;
        this.popupImg = popupImg;
        this.popupHigh = popupHigh;
        this.popupWidth = popupWidth;
        this.jumpUrl = jumpUrl;
        this.jumpHigh = jumpHigh;
        this.jumpWidth = jumpWidth;
        this.position = position;
    }
}
