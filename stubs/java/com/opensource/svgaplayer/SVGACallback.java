/*
 * Plain stand-in for the SVGA player (com.opensource.svgaplayer): the playback callback of
 * SVGAImageView. The renderer is not rebuilt; the stand-in view calls onFinished when a play ends.
 */
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
