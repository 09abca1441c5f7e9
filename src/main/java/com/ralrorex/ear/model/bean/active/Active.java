/*
 * Activity popup: the image to show and the URL it jumps to.
 */
package com.ralrorex.ear.model.bean.active;

/**
 * 活动弹窗数据（ActiveDialog 展示）
 */
public class Active {
    public String popupImg;
    public String jumpUrl;
}
