/*
 * Provides a static helper that recolours a bitmap while keeping its transparency.
 */
package com.ralrorex.ear.module.message;

import android.graphics.Bitmap;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 群聊界面。现有代码只用到它的 getAlphaBitmap（给语音动画的帧着色）。
 */
public class ChatGroupActivity extends AppCompatActivity {

    /**
     * 按原图的透明度把图片染成 color：每个像素取原图的 alpha、color 的 RGB
     */
    public static Bitmap getAlphaBitmap(Bitmap bitmap, int color) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel in ARGB form; the whole image is read into memory at once.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int rgb = color & 0x00FFFFFF;
        for (int i = 0; i < pixels.length; i++) {
            // Example: pixel 0x80123456 with color 0xFFFF0000 becomes 0x80FF0000, keeping half
            // opacity but taking red.
            pixels[i] = (pixels[i] & 0xFF000000) | rgb;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
