/*
 * Logs a caught throwable through Logger, then posts it to the crash-report SDK as a caught
 * exception.
 */
package com.module.tools.util;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * 上报捕获到的异常（Bugly）
 */
public class AppCrashReport {

    public static void reportNativeCrash(Throwable throwable) {
        Logger.e("AppCrashReport==>" + throwable);
        CrashReport.postCatchedException(throwable);
    }
}
