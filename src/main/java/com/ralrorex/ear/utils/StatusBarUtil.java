/*
 * Makes an activity draw edge to edge under a status bar tinted black at the given alpha, then
 * pushes one chosen view down by the status bar's height so it is not covered. The single static
 * method changes window flags first and only afterwards adjusts the view's top margin.
 */
package com.ralrorex.ear.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具（沉浸式图片页）
 */
public class StatusBarUtil {

    /**
     * 布局延伸到状态栏下，状态栏为透明度 statusBarAlpha（0-255）的黑色；needOffsetView 不为空时下移一个状态栏高度
     */
    public static void setTranslucentForImageView(Activity activity, int statusBarAlpha, View needOffsetView) {
        Window window = activity.getWindow();
        // setStatusBarColor only takes effect when translucent status is off and the window draws
        // the system bar backgrounds itself, so both flags are set before the colour.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Alpha 0 gives a fully transparent bar and 255 solid black.
        window.setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
        View decor = window.getDecorView();
        // Existing flags are kept by OR-ing. LAYOUT_FULLSCREEN lets content extend under the bar,
        // and LAYOUT_STABLE keeps the insets steady when bars hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Only views with margin layout params can be shifted; null and other views are left
        // alone. The margin is added to, so calling this twice for the same view shifts it twice.
        if (needOffsetView != null && needOffsetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // If the platform dimension is not found, the shift is 0.
            int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            ((ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams()).topMargin += height;
            needOffsetView.requestLayout();
        }
    }
}
