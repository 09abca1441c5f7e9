/*
 * Share data for a web activity: page, title, text and share link.
 */
package com.ralrorex.ear.model.bean.active;

/**
 * 网页活动的分享数据
 */
public class ShareActive {
    public String jumpUrl;
    public String shareTitle;
    public String shareContent;
    public String shareUrl;
}
