// Plain stand-in for the Bugly crash-report SDK 3.4.x: the served crashreport 3.4.4 uploads to its own host as
// soon as it is initialised, which this closed test machine must not try; this keeps the calls the app makes.
package com.tencent.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

public class Bugly {
    public static void init(Context context, String appId, boolean isDebug) {
        CrashReport.initCrashReport(context, appId, isDebug);
    }
}
