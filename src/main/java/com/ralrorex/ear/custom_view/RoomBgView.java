/*
 * Room background that picks its renderer from the url: a .svga url is played on this view through
 * the shared MySVGAParser, and any other url is loaded as a centre-cropped image. The callback set
 * in init restarts a finished animation, so an SVGA background loops while the view stays attached
 * and mUrl still names an SVGA file.
 */
package com.ralrorex.ear.custom_view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.tools.MySVGAParser;

/**
 * 房间背景：地址是 .svga 时循环播放动画背景，否则按图片铺满显示。本身就是 ImageView，也可直接往里加载图片
 */
public class RoomBgView extends SVGAImageView {

    private String mUrl;

    public RoomBgView(Context context) {
        super(context);
        init();
    }

    public RoomBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoomBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                // 动画背景一直循环
                if (isSvga(mUrl) && isAttachedToWindow()) {
                    startAnimation();
                }
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int frame, double percentage) {
            }
        });
    }

    /**
     * 换成 url 对应的背景（与当前相同时不重复加载）
     */
    public void setViewData(String url) {
        // An empty url is ignored and the current background stays; repeating the current url
        // skips the reload.
        if (TextUtils.isEmpty(url) || TextUtils.equals(url, mUrl)) {
            return;
        }
        mUrl = url;
        if (isSvga(url)) {
            MySVGAParser.getInstance().getSVGAParser(getContext());
            MySVGAParser.getInstance().playSvgFromNetWork(url, this);
        } else {
            // Halts any SVGA still running from the previous url. Once mUrl no longer ends in
            // .svga, the finish callback also stops restarting it.
            stopAnimation(true);
            ImageLoad.loadImage(getContext(), url, this);
        }
    }

    private static boolean isSvga(String url) {
        if (url == null) {
            return false;
        }
        String path = url.toLowerCase();
        int query = path.indexOf('?');
        // The query string is dropped before the suffix check, so "bg.SVGA?v=2" counts as SVGA
        // while "bg.png?f=.svga" does not.
        return (query >= 0 ? path.substring(0, query) : path).endsWith(".svga");
    }
}
