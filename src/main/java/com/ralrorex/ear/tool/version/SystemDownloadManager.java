/*
 * Queues APK downloads with the system DownloadManager and saves each file in the Downloads folder
 * of the app's external files directory. One shared instance holds the application context and the
 * DownloadManager service. startDownload returns a task id, which callers can pass to the manager
 * from getDownloadManager to query or remove the task.
 */
package com.ralrorex.ear.tool.version;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * 用系统 DownloadManager 下载安装包到 应用外部文件目录/Download/{fileName}.apk
 */
public class SystemDownloadManager {
    private static SystemDownloadManager sInstance;
    private final Context mContext;
    private final DownloadManager mDownloadManager;

    private SystemDownloadManager(Context context) {
        // Only the application context is kept, so the singleton never holds an Activity alive.
        mContext = context.getApplicationContext();
        mDownloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public static SystemDownloadManager getInstance(Context context) {
        if (sInstance == null) {
            // The first caller's context creates the instance, and later contexts are ignored.
            sInstance = new SystemDownloadManager(context);
        }
        return sInstance;
    }

    public DownloadManager getDownloadManager() {
        return mDownloadManager;
    }

    /**
     * @return 下载任务 id
     */
    public long startDownload(String url, String title, String description, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDescription(description);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // ".apk" is always appended, so fileName "update" becomes "update.apk"; pass the name
        // without an extension.
        request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, fileName + ".apk");
        // enqueue returns at once while the system service does the download, and the notification
        // stays visible after it completes.
        return mDownloadManager.enqueue(request);
    }
}
