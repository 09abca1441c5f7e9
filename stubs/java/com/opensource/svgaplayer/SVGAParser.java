/*
 * Plain stand-in for the SVGA player (com.opensource.svgaplayer.SVGAParser): the renderer is not
 * rebuilt, so no frames are decoded. An asset or URL that can be read completes with a placeholder
 * SVGAVideoEntity (onComplete); a missing asset, an unreadable URL or a parser without a context
 * gives onError. Both callbacks come on the main looper, as the player delivers them.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class SVGAParser {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private final SVGAParser shared = new SVGAParser(null);

        private Companion() {
        }

        public SVGAParser shareParser() {
            return shared;
        }
    }

    public interface ParseCompletion {
        void onComplete(@NotNull SVGAVideoEntity videoItem);

        void onError();
    }

    /** Told of an animation's audio files; the stand-in decodes no audio and never calls it. */
    public interface PlayCallback {
        void onPlay(List<File> files);
    }

    private volatile Context context;

    public SVGAParser(Context context) {
        init(context);
    }

    public void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        decodeFromAssets(name, callback, null);
    }

    public void decodeFromAssets(String name, ParseCompletion callback, PlayCallback playCallback) {
        boolean found = false;
        Context c = context;
        if (c != null && name != null) {
            try (InputStream in = c.getAssets().open(name)) {
                found = true;
            } catch (IOException ignored) {
            }
        }
        deliver(found, callback);
    }

    public void decodeFromURL(URL url, ParseCompletion callback, PlayCallback playCallback) {
        Thread reader = new Thread(() -> {
            boolean read = false;
            try (InputStream in = url.openStream()) {
                byte[] buffer = new byte[8192];
                while (in.read(buffer) != -1) {
                    // Any body with at least one byte counts as a success; the real parser decodes
                    // the data and answers onError for a file it cannot parse.
                    read = true;
                }
            } catch (IOException ignored) {
            }
            deliver(read, callback);
        }, "SVGAParser-url");
        reader.setDaemon(true);
        reader.start();
    }

    private void deliver(boolean ok, ParseCompletion callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) {
                callback.onComplete(new SVGAVideoEntity());
            } else {
                callback.onError();
            }
        });
    }
}
