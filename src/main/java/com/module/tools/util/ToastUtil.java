/*
 * Shows a short toast using the stored application context. It shows the toast directly on the
 * main thread and posts it to the main Looper from any other thread.
 */
package com.module.tools.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast 提示，任何线程都可调用，在主线程显示
 */
public class ToastUtil {

    @SuppressLint("StaticFieldLeak")
    private static Context context;

    /**
     * 须在显示之前调用一次（Application 中）
     */
    public static void init(Context ctx) {
        // Keeps the application context so that the static field never holds an Activity; until
        // init runs, the stored context is null.
        context = ctx.getApplicationContext();
    }

    /**
     * 空文字不提示
     */
    public static void show(final String msg) {
        if (TextUtils.isEmpty(msg)) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
        }
    }
}
