/*
 * A Handler always bound to the main looper, so its messages run on the UI thread whatever thread
 * creates it.
 */
package com.ralrorex.ear.tools;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler；界面里以匿名子类重写 handleMessage 使用，界面销毁时由调用方移除回调
 */
public class WeakHandler extends Handler {

    public WeakHandler() {
        super(Looper.getMainLooper());
    }
}
