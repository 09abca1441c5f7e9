/*
 * Base for one background load: the presenter's loader call starts it, loadInBackground runs on a
 * worker thread with the Bundle given at launch, and onLoadFinished receives the outcome back on
 * the main thread.
 */
package com.module.uiframe.model.loader;

import android.content.Context;
import android.os.Bundle;

import com.module.uiframe.presenter.IPresenterProgress;

/**
 * 由 ProgressPresenter.initLoader/restartLoader 启动的加载任务：
 * loadInBackground 在工作线程执行，onLoadFinished 回到主线程处理结果。
 *
 * @param <R> 加载结果
 * @param <P> 发起加载的 Presenter
 */
public abstract class ProgressLoader<R, P extends IPresenterProgress> {

    protected final Context mContext;
    /**
     * Presenter that subclasses report results to through getPresenter; it is fixed at
     * construction.
     */
    private final P mPresenter;

    public ProgressLoader(Context context, P presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    public P getPresenter() {
        return mPresenter;
    }

    /**
     * 工作线程中执行，args 为启动加载时传入的参数。
     */
    public abstract R loadInBackground(Bundle args);

    /**
     * 主线程中执行；加载失败时 result 为 null。
     */
    public abstract void onLoadFinished(R result);
}
