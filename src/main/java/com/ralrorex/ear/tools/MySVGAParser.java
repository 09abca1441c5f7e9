/*
 * Process-wide singleton that decodes SVGA animations from app assets or a URL with the library's
 * shared parser, plays them in an SVGAImageView and forwards success or failure to an optional
 * ParseCompletion. getSVGAParser must run before either play method, because only it sets
 * mSVGAParser and both play methods call it directly. Network failures are sent to AppCrashReport.
 */
package com.ralrorex.ear.tools;

import android.content.Context;
import android.view.View;

import com.module.tools.network.HttpUtil;
import com.module.tools.util.AppCrashReport;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.URL;

import org.jetbrains.annotations.NotNull;

public class MySVGAParser {
    /**
     * Created lazily by getInstance, which checks for null again inside the class lock so that two
     * racing threads build only one instance.
     */
    private static MySVGAParser sRoomManager;
    SVGAParser mSVGAParser;

    public static MySVGAParser getInstance() {
        if (sRoomManager == null) {
            synchronized (MySVGAParser.class) {
                if (sRoomManager == null) {
                    sRoomManager = new MySVGAParser();
                }
            }
        }
        return sRoomManager;
    }

    /**
     * The first call caches the library's shared parser, and later calls return that same object;
     * the context argument does not affect the result.
     */
    public SVGAParser getSVGAParser(Context context) {
        if (mSVGAParser == null) {
            mSVGAParser = SVGAParser.Companion.shareParser();
        }
        return mSVGAParser;
    }

    public void playSvgFromAssets(String filePath, SVGAImageView svgaImageView) {
        playSvgFromAssets(filePath, svgaImageView, null);
    }

    /**
     * The decoded entity is wrapped in an SVGADrawable and playback starts at once; the caller's
     * onComplete fires only when the view is non-null.
     */
    public void playSvgFromAssets(String filePath, final SVGAImageView svgaImageView, final MySVGAParser.ParseCompletion parseCompletion) {
        mSVGAParser.decodeFromAssets(filePath, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                if (svgaImageView != null) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaImageView.setImageDrawable(drawable);
                    svgaImageView.startAnimation();
                    if (parseCompletion != null) {
                        parseCompletion.onComplete();
                    }
                }
            }

            @Override
            public void onError() {
                if (parseCompletion != null) {
                    parseCompletion.onError();
                }
            }
        }, null);
    }

    public void playSvgFromNetWork(String url, SVGAImageView svgaImageView) {
        playSvgFromNetWork(url, svgaImageView, null);
    }

    /**
     * Any exception thrown before decoding starts, such as a malformed url in new URL, is caught
     * below and reported, and parseCompletion is not called in that case.
     */
    public void playSvgFromNetWork(String url, final SVGAImageView svgaImageView, final ParseCompletion parseCompletion) {
        try {
            // Stops and clears whatever the view was playing before the new download starts, and
            // makes the view release its frames once it is detached.
            svgaImageView.setClearsAfterDetached(true);
            svgaImageView.stopAnimation(true);
            mSVGAParser.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                    if (svgaImageView != null) {
                        // The view is made visible before the entity is set, so playback shows
                        // even if the view was hidden.
                        svgaImageView.setVisibility(View.VISIBLE);
                        svgaImageView.setVideoItem(svgaVideoEntity);
                        svgaImageView.startAnimation();
                        if (parseCompletion != null) {
                            parseCompletion.onComplete();
                        }
                    }
                }

                @Override
                public void onError() {
                    AppCrashReport.reportNativeCrash(new HttpUtil.HttpException("头饰播放失败==>onError"));
                    if (parseCompletion != null) {
                        parseCompletion.onError();
                    }
                }
            }, null);
        } catch (Exception e) {
            e.printStackTrace();
            AppCrashReport.reportNativeCrash(new HttpUtil.HttpException("头饰播放失败==>onError" + e.getMessage()));
        }
    }

    /**
     * 停止动画
     */
    public void stopSvgAnimation(SVGAImageView svgaImageView) {
        // A null view is ignored, so this can be called unconditionally.
        if (null != svgaImageView) {
            svgaImageView.setClearsAfterDetached(true);
            svgaImageView.stopAnimation(true);
        }
    }

    /**
     * Reports only the outcome, not the decoded entity; onComplete runs after playback has
     * started.
     */
    public interface ParseCompletion {
        void onComplete();

        void onError();
    }
}
