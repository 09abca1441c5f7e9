/*
 * Tracks every Activity created in the current BaseApplication through lifecycle callbacks, so
 * that finishAllActivity can close them all when the app exits. The callbacks registered in the
 * constructor fill and empty the list. finishAllActivity finishes each tracked Activity and then
 * removes all of the app's tasks through ActivityManager. getInstance builds a new manager when
 * the application object changes, so the callbacks belong to the current one.
 */
package com.ralrorex.ear.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.ralrorex.ear.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈管理：记下创建后还未销毁的 Activity，退出应用时一并关闭
 */
public class AppManager {

    private static AppManager sInstance;
    /**
     * Holds strong references in creation order; an entry is removed only in onActivityDestroyed.
     */
    private final List<Activity> mActivities = new ArrayList<>();
    private final Application mApplication;

    private AppManager() {
        Application application = BaseApplication.getInstance();
        mApplication = application;
        // Without an application nothing is registered, and the list stays empty.
        if (application != null) {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // Entries are added only at creation, so activities created before the first
                    // getInstance call are never tracked.
                    mActivities.add(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    mActivities.remove(activity);
                }
            });
        }
    }

    /**
     * 应用对象换了（进程内重新创建 Application）时重新登记
     */
    public static synchronized AppManager getInstance() {
        // Compares by identity, so a new Application object gets a fresh manager with its own
        // callbacks; the old callbacks stay registered on the old application.
        if (sInstance == null || sInstance.mApplication != BaseApplication.getInstance()) {
            sInstance = new AppManager();
        }
        return sInstance;
    }

    /**
     * 关闭所有 Activity：记下的逐个 finish，其余随应用的任务栈一起关闭
     */
    public void finishAllActivity() {
        // Iterates over a copy, so the loop is unaffected if the callbacks change the list while
        // it runs.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The list is cleared at once rather than waiting for each onActivityDestroyed.
        mActivities.clear();
        if (mApplication != null) {
            ActivityManager am = (ActivityManager) mApplication.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                // getAppTasks lists this app's tasks, and finishAndRemoveTask also closes
                // activities that were never tracked.
                for (ActivityManager.AppTask task : am.getAppTasks()) {
                    task.finishAndRemoveTask();
                }
            }
        }
    }
}
