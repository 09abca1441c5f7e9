/*
 * Reads the screen width and height from the context's display metrics, and the status bar height
 * from the platform's status_bar_height dimension.
 */
package com.module.tools.util;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度（px），取不到时为 0
     */
    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier gives 0 when the dimension is absent, which is why 0 is the fallback.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
