/*
 * Banner image loader that passes whatever path the banner holds straight to Glide. Glide loads it
 * into the item view and ties the request to that view.
 */
package com.ralrorex.ear.view;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图的图片加载（Glide），path 为图片地址或资源 id
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(imageView).load(path).into(imageView);
    }
}
