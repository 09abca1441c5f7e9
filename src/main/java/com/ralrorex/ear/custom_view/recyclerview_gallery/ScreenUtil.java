/*
 * Returns pixel width and height from the context's display metrics; AdapterMeasureHelper uses the
 * width while the list has no size yet.
 */
package com.ralrorex.ear.custom_view.recyclerview_gallery;

import android.content.Context;

/**
 * 屏幕宽高（px）
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
