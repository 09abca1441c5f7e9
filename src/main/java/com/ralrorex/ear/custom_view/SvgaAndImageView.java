/*
 * Stacks an ImageView and an SVGAImageView that both fill this frame, and shows exactly one of
 * them depending on whether the url ends in .svga. setViewData swaps the visible child and starts
 * the load. startAnimation and stopAnimation toggle mPlaying and drive whichever child holds
 * content. The SVGA finish callback reads mPlaying, so an SVGA loops from setViewData or
 * startAnimation until stopAnimation clears the flag.
 */
package com.ralrorex.ear.custom_view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.tools.MySVGAParser;

/**
 * 头像框 / 头饰：地址是 .svga 时用 SVGA 播放（循环），否则当图片（含 GIF）显示
 */
public class SvgaAndImageView extends FrameLayout {

    public ImageView imageView;
    public SVGAImageView headwearSvga;
    /**
     * The last url given to setViewData; the next call compares against it to avoid reloading the
     * same content.
     */
    private String mUrl;
    /**
     * 调用方希望动画在播：SVGA 每播完一遍就从头再播，直到 stopAnimation
     */
    private boolean mPlaying;

    public SvgaAndImageView(Context context) {
        super(context);
        init(context);
    }

    public SvgaAndImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SvgaAndImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        headwearSvga = new SVGAImageView(context);
        headwearSvga.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The SVGA child starts hidden, so a fresh view shows only the image child until an SVGA
        // url arrives.
        headwearSvga.setVisibility(GONE);
        headwearSvga.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                // Restart only while the caller still wants playback, the SVGA child is the one
                // shown, and the view is attached. A detached view therefore ends its loop.
                if (mPlaying && headwearSvga.getVisibility() == VISIBLE && isAttachedToWindow()) {
                    headwearSvga.startAnimation();
                }
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int frame, double percentage) {
            }
        });
        addView(headwearSvga, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 显示 url 对应的头像框；与上次相同且已加载时只是继续播放
     */
    public void setViewData(String url) {
        mPlaying = true;
        // Content is reused only if something actually loaded; with the same url but no drawable
        // yet, the load below runs again.
        if (TextUtils.equals(url, mUrl) && (headwearSvga.getDrawable() != null || imageView.getDrawable() != null)) {
            startAnimation();
            return;
        }
        mUrl = url;
        if (isSvga(url)) {
            imageView.setVisibility(GONE);
            // Clearing the hidden image keeps the reuse check above from treating the old picture
            // as loaded content for a new url.
            imageView.setImageDrawable(null);
            headwearSvga.setVisibility(VISIBLE);
            MySVGAParser.getInstance().getSVGAParser(getContext());
            MySVGAParser.getInstance().playSvgFromNetWork(url, headwearSvga);
        } else {
            // Stopping with true and clearing the drawable empties the SVGA child, so only the new
            // image can satisfy the reuse check.
            headwearSvga.stopAnimation(true);
            headwearSvga.setImageDrawable(null);
            headwearSvga.setVisibility(GONE);
            imageView.setVisibility(VISIBLE);
            ImageLoad.loadImage(getContext(), url, imageView);
        }
    }

    public void startAnimation() {
        mPlaying = true;
        // The isAnimating check avoids calling startAnimation again on an SVGA that is already
        // playing.
        if (headwearSvga.getVisibility() == VISIBLE && !headwearSvga.isAnimating()) {
            headwearSvga.startAnimation();
        }
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).start();
        }
    }

    public void stopAnimation() {
        mPlaying = false;
        // Passing false stops playback without asking the player to clear the shown frame. Because
        // mPlaying is now false, the finish callback will not restart it.
        headwearSvga.stopAnimation(false);
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).stop();
        }
    }

    private static boolean isSvga(String url) {
        if (url == null) {
            return false;
        }
        String path = url.toLowerCase();
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.endsWith(".svga");
    }
}
