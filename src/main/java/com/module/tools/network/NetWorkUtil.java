/*
 * Checks connectivity through ConnectivityManager's active network. The no-argument form uses the
 * application context stored by init.
 */
package com.module.tools.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetWorkUtil {

    @SuppressLint("StaticFieldLeak")
    private static Context context;

    /**
     * 无参的 isNetworkAvailable() 之前须调用一次（Application 中）
     */
    public static void init(Context ctx) {
        // Stores the application context rather than the one passed in, so the static field never
        // holds an Activity.
        context = ctx.getApplicationContext();
    }

    public static boolean isNetworkAvailable() {
        // Before init the stored context is null, and the overload throws a NullPointerException.
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
