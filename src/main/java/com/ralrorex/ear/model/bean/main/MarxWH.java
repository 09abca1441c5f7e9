/*
 * Pixel width and height of an image.
 */
package com.ralrorex.ear.model.bean.main;

/**
 * 图片宽高
 */
public class MarxWH {
    public int width;
    public int height;
}
