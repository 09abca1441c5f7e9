/*
 * Subclass of the com.youth.banner Banner carousel that only forwards the three constructors, so
 * it behaves exactly as Banner does.
 */
package com.ralrorex.ear.custom_view;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;

/**
 * 轮播图（活动位、个人主页背景图等）
 */
public class MyBanner extends Banner {

    public MyBanner(Context context) {
        super(context);
    }

    public MyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
