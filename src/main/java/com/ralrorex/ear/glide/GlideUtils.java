/*
 * Helpers that free image memory held by Glide, either the whole memory cache or the image on one
 * ImageView.
 */
package com.ralrorex.ear.glide;

import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide 内存释放
 */
public class GlideUtils {

    /**
     * 清空 Glide 的内存缓存（只能在主线程做，其他线程调用时忽略）
     */
    public static void clearMemoryCache(Context context) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(context).clearMemory();
        }
    }

    /**
     * 取消 imageView 上的加载并释放它占用的图片
     */
    public static void clearMemoryImage(Context context, ImageView imageView) {
        if (imageView != null) {
            // Uses the application context, so the clear does not depend on the state of the
            // Activity that was passed in.
            Glide.with(context.getApplicationContext()).clear(imageView);
        }
    }
}
