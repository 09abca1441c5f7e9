/*
 * Wraps Glide loads for the app's image slots. Every public method first asks with() for a
 * RequestManager and does nothing when it gets null, so loads on a null context or a destroyed
 * Activity are silently dropped. Shapes come from Glide transforms or from the private
 * BlurTransformation. The placeholder() helper adds placeholder and error images only for a
 * positive resource id.
 */
package com.ralrorex.ear.glide;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.module.tools.util.PXUtil;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 用 Glide 把图片加载进 ImageView：原图、圆形、圆角、模糊圆角、GIF。
 * placeholder 为 -1（或 0）时不设占位图，否则加载中和失败时都显示它。
 */
public class ImageLoad {

    public static void loadImage(Context context, String url, ImageView imageView) {
        RequestManager manager = with(context);
        // When the manager is null, no request starts and the ImageView keeps whatever it already
        // showed.
        if (manager != null) manager.load(url).into(imageView);
    }

    public static void loadImage(Context context, int resId, ImageView imageView) {
        RequestManager manager = with(context);
        if (manager != null) manager.load(resId).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        RequestManager manager = with(context);
        // The placeholder goes through placeholder(), so a value of 0 or below loads without one.
        if (manager != null) manager.load(url).apply(placeholder(new RequestOptions(), placeholder)).into(imageView);
    }

    /**
     * 按 width x height（px）解码，列表里的大图省内存
     */
    public static void loadImage(Context context, String url, int width, int height, ImageView imageView) {
        RequestManager manager = with(context);
        // override makes Glide decode to these pixel sizes instead of the view's measured size.
        if (manager != null) manager.load(url).override(width, height).into(imageView);
    }

    /**
     * 按 GIF 解码（动图），得到的是 GifDrawable
     */
    public static void loadImagGif(Context context, String url, ImageView imageView) {
        RequestManager manager = with(context);
        if (manager != null) manager.asGif().load(url).into(imageView);
    }

    /**
     * 只取静态图（GIF 取第一帧）
     */
    public static void loadImageNoGif(Context context, String url, ImageView imageView, int placeholder) {
        RequestManager manager = with(context);
        if (manager != null) manager.asBitmap().load(url).apply(placeholder(new RequestOptions(), placeholder)).into(imageView);
    }

    public static void loadImageBitmap(Context context, Bitmap bitmap, ImageView imageView) {
        RequestManager manager = with(context);
        if (manager != null) manager.load(bitmap).into(imageView);
    }

    public static void loadImageCircle(Context context, String url, ImageView imageView) {
        RequestManager manager = with(context);
        if (manager != null) manager.load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void loadImageCircle(Context context, int resId, ImageView imageView) {
        RequestManager manager = with(context);
        if (manager != null) manager.load(resId).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void loadImageCircle(Context context, String url, ImageView imageView, int placeholder) {
        RequestManager manager = with(context);
        if (manager != null) {
            manager.load(url).apply(placeholder(RequestOptions.circleCropTransform(), placeholder)).into(imageView);
        }
    }

    /**
     * 圆形静态图（不播放 GIF，不做淡入），用于反复刷新的小头像
     */
    public static void loadImageCircle2(Context context, String url, ImageView imageView, int placeholder) {
        RequestManager manager = with(context);
        if (manager != null) {
            manager.asBitmap().load(url).apply(placeholder(RequestOptions.circleCropTransform(), placeholder).dontAnimate())
                    .into(imageView);
        }
    }

    /**
     * 圆角图，radius 单位 dp
     */
    public static void loadImageRound(Context context, String url, ImageView imageView, int radius) {
        RequestManager manager = with(context);
        if (manager != null) {
            // Glide's RoundedCorners rejects a radius of 0 or less, so the converted pixel radius
            // is raised to at least 1; radius 0 gives 1 px. bitmapTransform replaces the ImageView
            // scale-type transform, so unlike loadImageRounder no CenterCrop runs first.
            manager.load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners(Math.max(1, PXUtil.dip2px(radius)))))
                    .into(imageView);
        }
    }

    /**
     * 先居中裁剪铺满再切圆角，radius 单位 dp
     */
    public static void loadImageRounder(Context context, String url, ImageView imageView, int radius) {
        RequestManager manager = with(context);
        if (manager != null) {
            // Transforms run in order: CenterCrop first fills the target size, then the corners
            // are cut on the cropped bitmap so they fall on the visible edges.
            manager.load(url).transform(new CenterCrop(), new RoundedCorners(Math.max(1, PXUtil.dip2px(radius))))
                    .into(imageView);
        }
    }

    /**
     * 模糊后居中裁剪并切圆角，radius 单位 dp
     */
    public static void loadImageBlurRounder(Context context, String url, ImageView imageView, int radius) {
        RequestManager manager = with(context);
        if (manager != null) {
            RequestBuilder<Bitmap> builder = manager.asBitmap().load(url);
            // Blur runs first on the whole decoded bitmap, then CenterCrop and RoundedCorners
            // shape the blurred result. The radius gets the same 1 px floor as in loadImageRound.
            builder.transform(new BlurTransformation(), new CenterCrop(), new RoundedCorners(Math.max(1, PXUtil.dip2px(radius))))
                    .into(imageView);
        }
    }

    private static RequestOptions placeholder(RequestOptions options, int placeholder) {
        // Only a positive id is applied, so both -1 and 0 mean no placeholder. The same id is also
        // used as the error image.
        if (placeholder > 0) {
            return options.placeholder(placeholder).error(placeholder);
        }
        return options;
    }

    /**
     * 已销毁的 Activity 不能再发起加载（Glide 会抛异常），此时返回 null
     */
    private static RequestManager with(Context context) {
        if (context == null) {
            return null;
        }
        Context c = context;
        // Unwraps wrappers until an Activity is reached, for example a themed wrapper around an
        // Activity. A chain ending in an Application or another plain Context leaves no Activity,
        // and the load goes ahead.
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (c instanceof Activity && ((Activity) c).isDestroyed()) {
            return null;
        }
        // The original context is passed to Glide, not the unwrapped one, so Glide's own lifecycle
        // binding for that context still applies.
        return Glide.with(context);
    }

    /**
     * 缩小 8 倍再放大回原尺寸，得到模糊效果
     */
    private static class BlurTransformation extends BitmapTransformation {
        private static final String ID = "com.ralrorex.ear.glide.ImageLoad.BlurTransformation";
        /**
         * Width and height are both divided by this factor before the bitmap is scaled back up.
         */
        private static final int SAMPLING = 8;

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            // Filtered downscaling, e.g. 1080x720 becomes 135x90 and then 1080x720 again. A side
            // under 8 px would divide to 0, and createScaledBitmap rejects 0, so it is clamped to
            // 1 px.
            Bitmap small = Bitmap.createScaledBitmap(toTransform, Math.max(1, width / SAMPLING),
                    Math.max(1, height / SAMPLING), true);
            Bitmap blurred = Bitmap.createScaledBitmap(small, width, height, true);
            // createScaledBitmap can return its input unchanged when the size already matches,
            // e.g. a 1x1 source. The intermediate bitmap is recycled only when it is neither the
            // result nor Glide's input bitmap.
            if (small != blurred && small != toTransform) {
                small.recycle();
            }
            return blurred;
        }

        @Override
        public boolean equals(Object o) {
            // The transform has no parameters, so all instances are equal and share one hash. This
            // lets Glide reuse cached blurred results across requests.
            return o instanceof BlurTransformation;
        }

        @Override
        public int hashCode() {
            return ID.hashCode();
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // Writes the fixed ID into the disk cache key, so blurred results are cached apart
            // from plain loads of the same URL.
            messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        }
    }
}
