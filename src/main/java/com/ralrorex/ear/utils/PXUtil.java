/*
 * Converts dp to px by multiplying by the display density and rounding half up (add 0.5, then
 * truncate): 10 dp at density 2.75 gives 27.5 + 0.5, which becomes 28 px.
 */
package com.ralrorex.ear.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp 转 px；不带 Context 的方法用系统屏幕密度
 */
public class PXUtil {

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
