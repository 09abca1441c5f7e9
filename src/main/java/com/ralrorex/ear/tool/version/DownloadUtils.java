/*
 * Starts the system installer for a downloaded package, exposing the file through a FileProvider
 * content URI. On Android 8.0 and later, if the app is not allowed to install packages, it posts a
 * VersionEvent instead.
 */
package com.ralrorex.ear.tool.version;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.ralrorex.ear.event.VersionEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * 安装下载好的安装包
 */
public class DownloadUtils {

    /**
     * Android 8.0 起没有安装未知应用权限时发出 VersionEvent(false, uri)，由 MainActivity 引导用户开启
     */
    public static void installFile(Context context, File file) {
        // The authority must match a provider declared as the package name plus ".provider". A
        // file outside that provider's configured paths makes getUriForFile throw.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !context.getPackageManager().canRequestPackageInstalls()) {
            EventBus.getDefault().post(new VersionEvent(false, uri));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK allows starting from a non-activity context. The read grant lets the installer
        // open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
