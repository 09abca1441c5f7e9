/*
 * Reads this app's versionName from its own PackageInfo, looked up by package name with no flags.
 */
package com.module.tools.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用版本
 */
public class VersionUtil {

    /**
     * 取不到时返回空串
     */
    public static String getVersionName(Context context) {
        try {
            // versionName itself can be null when the manifest declares none.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
