/*
 * Plain holder with public fields for an activity's cover, title, creation time, intro and link.
 */
package com.ralrorex.ear.network.bean;

/**
 * 活动信息
 */
public class ActivityInfo {
    public String coverURL;
    public String title;
    public String createTime;
    public String intro;
    public String linkUrl;
}
