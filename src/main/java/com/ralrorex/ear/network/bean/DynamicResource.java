/*
 * Serializable, getter-only model of one post attachment, used in the lists of DynamicBean and
 * DynamicRootPostBean. Media fields (url, thumbUrl, size and duration) sit beside the link fields
 * (link, title and description), and resourceType picks which apply.
 */
package com.ralrorex.ear.network.bean;

import java.io.Serializable;

/**
 * 动态的资源（图片/视频/语音/链接，resourceType 3 为链接）
 */
public class DynamicResource implements Serializable {
    private int resourceType;
    private String url;
    private String thumbUrl;
    /**
     * width, height and duration are ints, so they read 0 when the data leaves them out.
     */
    private int width;
    private int height;
    private int duration;
    private String link;
    private String title;
    private String description;

    public int getResourceType() {
        return resourceType;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getDuration() {
        return duration;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
