/*
 * Counts started activities to report when the whole app moves to the foreground or the
 * background. init registers one shared instance on the Application. onActivityStarted reports
 * foreground on the first start after being in the background. onActivityStopped schedules a check
 * 500 ms after the count reaches zero, and that check reports background only if nothing has
 * started meanwhile. Lifecycle callbacks and the main-looper Handler both run on the main thread,
 * so the counter and the flag are used without locking.
 */
package com.ralrorex.ear.socketmanager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 监听应用回到前台/退到后台。最后一个界面停止 500 毫秒后仍没有界面启动才算退到后台，
 * 避免界面切换时误报。
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {
    private static final long CHECK_DELAY = 500;
    private static ForegroundCallbacks sInstance;

    /**
     * The copy-on-write list lets a listener add another listener during dispatch without a
     * concurrent-modification failure.
     */
    private final List<Listener> mListeners = new CopyOnWriteArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Number of activities between onStart and onStop.
     */
    private int mStartedCount;
    /**
     * Starts false, so the first activity start after registration reports foreground.
     */
    private boolean mForeground;

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    /**
     * Only the first call registers with an Application. Later calls ignore their argument and
     * return the same instance.
     */
    public static ForegroundCallbacks init(Application application) {
        if (sInstance == null) {
            sInstance = new ForegroundCallbacks();
            application.registerActivityLifecycleCallbacks(sInstance);
        }
        return sInstance;
    }

    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    private final Runnable mCheckBackground = new Runnable() {
        @Override
        public void run() {
            // Checks both values again, so the background event fires only when nothing is started
            // and the app was still marked foreground.
            if (mForeground && mStartedCount == 0) {
                mForeground = false;
                for (Listener listener : mListeners) {
                    listener.onBecameBackground();
                }
            }
        }
    };

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedCount++;
        // Cancels a pending background check. For example, if A stops and B starts 100 ms later,
        // the check is dropped and no background event is sent.
        mHandler.removeCallbacks(mCheckBackground);
        if (!mForeground) {
            mForeground = true;
            for (Listener listener : mListeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Never goes below zero, for example when a stop arrives for an activity whose start
        // happened before registration.
        if (mStartedCount > 0) {
            mStartedCount--;
        }
        if (mStartedCount == 0) {
            mHandler.removeCallbacks(mCheckBackground);
            mHandler.postDelayed(mCheckBackground, CHECK_DELAY);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
