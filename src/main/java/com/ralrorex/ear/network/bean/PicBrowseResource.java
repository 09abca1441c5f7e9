/*
 * Image description for the large-image viewer: width, height and URL are set once in the
 * constructor and exposed only through getters, with no setters.
 */
package com.ralrorex.ear.network.bean;

/**
 * 大图浏览的一张图
 */
public class PicBrowseResource {
    private int width;
    private int height;
    private String url;

    public PicBrowseResource(int width, int height, String url) {
        this.width = width;
        this.height = height;
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getUrl() {
        return url;
    }
}
