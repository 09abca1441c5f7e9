/*
 * Forwards to android.util.Log under the tag "Logger" unless a tag is given. String.valueOf turns
 * a null message into the text "null".
 */
package com.module.tools.util;

import android.util.Log;

/**
 * 日志
 */
public class Logger {

    private static final String TAG = "Logger";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
