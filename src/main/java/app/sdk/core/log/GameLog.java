/*
 * Thin wrappers that pass the tag and message straight to android.util.Log at debug or info level.
 */
package app.sdk.core.log;

import android.util.Log;

/**
 * 游戏运行时的日志
 */
public class GameLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
