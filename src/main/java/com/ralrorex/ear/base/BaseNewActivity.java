/*
 * Activity base for IPresenterProgress screens. Subclasses set the content, register sub views and
 * create the presenter through setPresenter in fixed hooks. After that the presenter receives
 * onCreate with the launch Intent, then onStart and onResume as the Activity moves through them.
 * The progress dialog is created lazily, posted to the UI thread and dismissed on destroy.
 */
package com.ralrorex.ear.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.module.mvpframe.view.IViewBase;
import com.module.uiframe.presenter.IPresenterProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * ProgressPresenter 方式界面的基类。onCreate 中依次：doSetContentView、setStatusBar、doRegisterSubViews、
 * doSetPresenter、doInitViews，最后调用 Presenter 的 onCreate；onStart/onResume 同步转给 Presenter。
 */
public abstract class BaseNewActivity<P extends IPresenterProgress> extends AppCompatActivity {

    protected AppCompatActivity mActivity;
    private P mPresenter;
    /**
     * Sub views collected by registerSubView during doRegisterSubViews.
     */
    private final List<IViewBase> mSubViews = new ArrayList<>();
    private Dialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        doSetContentView();
        setStatusBar();
        doRegisterSubViews();
        doSetPresenter();
        doInitViews();
        // A screen that never calls setPresenter is allowed; it simply gets no presenter
        // callbacks.
        if (mPresenter != null) {
            // Called after doInitViews, so the presenter's onCreate can update views that are
            // already set up.
            mPresenter.onCreate(savedInstanceState, getIntent());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mPresenter != null) {
            mPresenter.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a shown dialog from outliving the destroyed Activity.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 设置布局（并绑定控件）
     */
    public abstract void doSetContentView();

    /**
     * 登记子视图（registerSubView）
     */
    public abstract void doRegisterSubViews();

    /**
     * 创建 Presenter（setPresenter）
     */
    public abstract void doSetPresenter();

    public abstract void doInitViews();

    /**
     * 设置状态栏样式，布局设置之后调用
     */
    protected void setStatusBar() {
    }

    /**
     * Must be called from doSetPresenter; a presenter set later misses onCreate, since that runs
     * only once at the end of the Activity's onCreate.
     */
    public void setPresenter(P presenter) {
        mPresenter = presenter;
    }

    public P getPresenter() {
        return mPresenter;
    }

    public void registerSubView(IViewBase subView) {
        mSubViews.add(subView);
    }

    public View find_view(int id) {
        return findViewById(id);
    }

    public AppCompatActivity getActivity_() {
        return this;
    }

    public void showProgress() {
        // Same rules as BaseActivity.showLoading: callable from any thread, skipped while
        // finishing, one dialog reused.
        runOnUiThread(() -> {
            if (isFinishing()) {
                return;
            }
            if (mProgressDialog == null) {
                mProgressDialog = BaseActivity.createLoadingDialog(this);
            }
            mProgressDialog.show();
        });
    }

    public void hideProgress() {
        runOnUiThread(() -> {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        });
    }
}
