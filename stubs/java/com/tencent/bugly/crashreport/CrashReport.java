// Plain stand-in for the Bugly crash-report SDK 3.4.x (see com.tencent.bugly.Bugly): keeps the app id and logs
// the caught exceptions the app reports instead of uploading them.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private static String appId;

    public static void initCrashReport(Context context, String id, boolean isDebug) {
        // Context and isDebug are ignored, and no uncaught-exception handler is installed, unlike
        // the real SDK.
        appId = id;
    }

    public static String getAppID() {
        return appId;
    }

    public static void postCatchedException(Throwable throwable) {
        Log.w("CrashReport", "caught exception", throwable);
    }
}
