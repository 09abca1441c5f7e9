/*
 * One launch resource: media type and URL, jump target, display seconds and skip flag.
 */
package com.ralrorex.ear.model.bean.main;

/**
 * 开屏广告
 */
public class Advertisement {
    /**
     * 1 图片，其它为视频
     */
    public int resourceType;
    public String resourceUrl;
    public String jumpUrl;
    /**
     * 展示秒数
     */
    public int duration;
    /**
     * 1 可跳过
     */
    public int isSkip;
}
