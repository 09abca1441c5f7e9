package com.ralrorex.ear.model.bean.main;

/**
 * 启动页拿到的广告（开屏广告、登录页背景）
 */
public class AdvertisementBean {
    /**
     * 开屏广告
     */
    public Advertisement advertisement;
    /**
     * 登录页背景
     */
    public Advertisement background;
}
