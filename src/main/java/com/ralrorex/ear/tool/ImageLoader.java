/*
 * Loads images for the XPopup large-image viewer through Glide. It accepts either a plain address
 * or a PicBrowseResource, which toUrl unwraps to its URL before every load.
 */
package com.ralrorex.ear.tool;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.ralrorex.ear.network.bean.PicBrowseResource;

import java.io.File;

/**
 * 大图浏览的图片加载（Glide）。uri 可以是图片地址，也可以是 PicBrowseResource
 */
public class ImageLoader implements XPopupImageLoader {

    @Override
    public void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView) {
        // Glide.with(view) ties the request to the lifecycle of the view's host, so the request is
        // dropped when that host is destroyed.
        Glide.with(imageView).load(toUrl(uri)).into(imageView);
    }

    /**
     * 下载（或取缓存中）的原图文件，须在子线程调用；失败返回 null
     */
    @Override
    public File getImageFile(@NonNull Context context, @NonNull Object uri) {
        try {
            // submit().get() blocks until the file is ready. Any failure, including interruption,
            // is logged and turned into null.
            return Glide.with(context).downloadOnly().load(toUrl(uri)).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Object toUrl(Object uri) {
        // Any other object is passed to Glide unchanged.
        return uri instanceof PicBrowseResource ? ((PicBrowseResource) uri).getUrl() : uri;
    }
}
