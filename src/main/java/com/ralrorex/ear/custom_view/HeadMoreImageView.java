/*
 * Builds a horizontal row of overlapping avatar images from an array of urls, showing at most
 * MAX_COUNT of them, and can start or stop any GIFs among them. setViewData rebuilds the children
 * from scratch on every call. startGif and stopGif then walk whatever children it left, so they
 * only reach drawables that have already loaded.
 */
package com.ralrorex.ear.custom_view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.module.tools.util.PXUtil;
import com.ralrorex.ear.glide.ImageLoad;

/**
 * 一排相互叠压的圆形小头像（房间列表里的在线用户），最多显示 5 个
 */
public class HeadMoreImageView extends LinearLayout {

    private static final int MAX_COUNT = 5;
    private static final int SIZE_DP = 20;
    private static final int OVERLAP_DP = 6;

    public HeadMoreImageView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public HeadMoreImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public HeadMoreImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /**
     * 头像地址数组，按顺序从左到右
     */
    public void setViewData(String[] urls) {
        // Clearing first makes each call a full replacement, so a null array leaves the row empty.
        removeAllViews();
        if (urls == null) {
            return;
        }
        int size = PXUtil.dip2px(SIZE_DP);
        for (int i = 0; i < urls.length && i < MAX_COUNT; i++) {
            ImageView imageView = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            // Each avatar after the first pulls left over its neighbour by OVERLAP_DP. With five
            // urls the row is 5 × 20 − 4 × 6 = 76 dp wide, and later children draw over earlier
            // ones.
            lp.leftMargin = i == 0 ? 0 : -PXUtil.dip2px(OVERLAP_DP);
            addView(imageView, lp);
            ImageLoad.loadImageCircle(getContext(), urls[i], imageView);
        }
    }

    public void startGif() {
        for (int i = 0; i < getChildCount(); i++) {
            // The cast holds because setViewData only ever adds ImageViews as children.
            Drawable drawable = ((ImageView) getChildAt(i)).getDrawable();
            if (drawable instanceof GifDrawable) {
                ((GifDrawable) drawable).start();
            }
        }
    }

    public void stopGif() {
        for (int i = 0; i < getChildCount(); i++) {
            Drawable drawable = ((ImageView) getChildAt(i)).getDrawable();
            if (drawable instanceof GifDrawable) {
                ((GifDrawable) drawable).stop();
            }
        }
    }
}
