/*
 * Plain stand-in for the SVGA player (com.opensource.svgaplayer): a parsed animation. The stand-in
 * parser reads no frames, so every entity is a one-second placeholder (20 frames at 20 fps).
 */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    final int frames = 20;
    final int fps = 20;

    SVGAVideoEntity() {
    }

    long durationMillis() {
        return frames * 1000L / fps;
    }
}
