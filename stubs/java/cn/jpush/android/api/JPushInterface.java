/*
 * Plain stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface): push is not rebuilt.
 * init only records that push was started; no push connection is made and no message arrives.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static boolean debugMode;
    private static Context appContext;

    private JPushInterface() {
    }

    /**
     * The flag is only stored here; JPush itself turns its debug logging on or off with it.
     */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }
}
