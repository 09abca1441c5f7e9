/*
 * Base presenter that keeps the Activity and the view, and runs ProgressLoader jobs on one daemon
 * thread pool shared by all presenters. Each start stores a fresh token under its loader id in
 * mRunningLoads. The worker computes the result, then posts it to the main thread, where it is
 * delivered only if that id still maps to the same token. So initLoader skips an id that is
 * already running, while restartLoader replaces the token and the older result is dropped without
 * a callback.
 */
package com.module.uiframe.presenter.impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.module.uiframe.model.loader.ProgressLoader;
import com.module.uiframe.presenter.IPresenterProgress;
import com.module.uiframe.view.IViewProgress;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 带进度界面的 Presenter 基类：持有界面和所在的 Activity，并在后台运行 ProgressLoader。
 */
public abstract class ProgressPresenter<V extends IViewProgress> implements IPresenterProgress {

    /**
     * Cached pool, so threads are created as concurrent loads need them and idle ones are reused;
     * daemon threads do not keep the process alive.
     */
    private static final ExecutorService LOADER_EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "ProgressLoader");
        thread.setDaemon(true);
        return thread;
    });

    private final AppCompatActivity mContext;
    private final V mView;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * 每个 loader id 当前有效的那次加载；被 restartLoader 换掉的加载，结果到达时丢弃。
     */
    private final Map<Integer, Object> mRunningLoads = new HashMap<>();

    public ProgressPresenter(AppCompatActivity context, V view) {
        mContext = context;
        mView = view;
    }

    public AppCompatActivity getContext() {
        return mContext;
    }

    public V getView() {
        return mView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        doGetArgsFromIntent(intent);
    }

    @Override
    public abstract void onStart();

    @Override
    public void onResume() {
    }

    /**
     * 从启动界面的 Intent 中读取参数，onCreate 时调用。
     */
    public abstract void doGetArgsFromIntent(Intent intent);

    /**
     * 启动加载；同一 id 的加载还在进行时不再重复启动。
     */
    public <R> void initLoader(int id, Bundle args, ProgressLoader<R, ?> loader) {
        synchronized (mRunningLoads) {
            if (mRunningLoads.containsKey(id)) {
                return;
            }
        }
        startLoad(id, args, loader);
    }

    /**
     * 重新启动加载；同一 id 还在进行的加载作废，其结果不再回调。
     */
    public <R> void restartLoader(int id, Bundle args, ProgressLoader<R, ?> loader) {
        startLoad(id, args, loader);
    }

    private <R> void startLoad(int id, Bundle args, ProgressLoader<R, ?> loader) {
        // Identity token, compared with != rather than equals. Example: load A stores T1, then
        // restartLoader stores T2 under the same id. When A's result arrives the map holds T2, so
        // A is dropped and only the newer load reaches onLoadFinished.
        final Object token = new Object();
        synchronized (mRunningLoads) {
            mRunningLoads.put(id, token);
        }
        LOADER_EXECUTOR.execute(() -> {
            R result = null;
            try {
                result = loader.loadInBackground(args);
            } catch (Exception e) {
                // Any exception from loadInBackground becomes a null result, and that null is
                // still delivered to onLoadFinished.
                result = null;
            } finally {
                final R data = result;
                mMainHandler.post(() -> {
                    synchronized (mRunningLoads) {
                        if (mRunningLoads.get(id) != token) {
                            return;
                        }
                        // The entry is removed before the callback, so onLoadFinished can itself
                        // start the same id again through initLoader.
                        mRunningLoads.remove(id);
                    }
                    loader.onLoadFinished(data);
                });
            }
        });
    }
}
