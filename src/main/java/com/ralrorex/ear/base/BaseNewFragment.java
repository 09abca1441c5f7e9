/*
 * Fragment base for IPresenterProgress screens, matching BaseNewActivity. The subclass inflates
 * its own view. Once the view exists, sub views are registered, the presenter is set and the views
 * are initialised, and then the presenter gets onCreate, followed by onStart and onResume.
 * Progress calls go through the host Activity and are ignored when there is none.
 */
package com.ralrorex.ear.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.module.uiframe.presenter.IPresenterProgress;

/**
 * ProgressPresenter 方式 Fragment 的基类。视图由 doInflateContentView 创建；视图创建后依次
 * doRegisterSubViews、doSetPresenter、doInitViews，再调用 Presenter 的 onCreate；onStart/onResume 同步转给 Presenter。
 */
public abstract class BaseNewFragment<P extends IPresenterProgress> extends Fragment {

    private P mPresenter;
    private Dialog mProgressDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The subclass inflates and binds here; unlike BaseFragment, no layout id or binding is
        // done by the base.
        return doInflateContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        doRegisterSubViews();
        doSetPresenter();
        doInitViews();
        if (mPresenter != null) {
            // The presenter receives the host Activity's Intent, not the fragment's arguments;
            // requireActivity is safe here because the view exists only while attached.
            mPresenter.onCreate(savedInstanceState, requireActivity().getIntent());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Null until doSetPresenter has run in onViewCreated, so the check covers any call before
        // the view is created.
        if (mPresenter != null) {
            mPresenter.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onDestroy() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 创建（并绑定）Fragment 的视图
     */
    public abstract View doInflateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public abstract void doRegisterSubViews();

    /**
     * 创建 Presenter（setPresenter）
     */
    public abstract void doSetPresenter();

    public abstract void doInitViews();

    public void setPresenter(P presenter) {
        mPresenter = presenter;
    }

    public P getPresenter() {
        return mPresenter;
    }

    public AppCompatActivity getActivity_() {
        // Returns null when detached; the host must be an AppCompatActivity, or the cast fails.
        return (AppCompatActivity) getActivity();
    }

    public void showProgress() {
        // Without a host there is no window for the dialog, so the call returns early.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (activity.isFinishing()) {
                return;
            }
            if (mProgressDialog == null) {
                mProgressDialog = BaseActivity.createLoadingDialog(activity);
            }
            mProgressDialog.show();
        });
    }

    public void hideProgress() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (mProgressDialog != null) {
                // Only dismisses; the dialog object is kept for the next showProgress.
                mProgressDialog.dismiss();
            }
        });
    }
}
