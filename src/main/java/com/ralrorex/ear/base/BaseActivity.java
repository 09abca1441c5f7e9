/*
 * Activity base that fixes the order of screen set-up and owns one lazily created loading dialog.
 * Subclasses supply the layout and the four hooks. The dialog is shown and hidden from any thread
 * and is dismissed when the Activity is destroyed. The static dialog builder is also used by the
 * other base classes in this package.
 */
package com.ralrorex.ear.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.module.tools.util.ToastUtil;

/**
 * Contract 方式界面的基类：onCreate 中依次设置布局、绑定控件、初始化标题栏、Presenter 和数据。
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected AppCompatActivity mActivity;
    private Dialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // The layout must be set before ButterKnife.bind, because binding looks up views that only
        // exist once the layout is inflated.
        setContentView(setContentLayout());
        ButterKnife.bind(this);
        // The hooks run after binding, so the toolbar, presenter and data code can use bound
        // views; initData runs last so it can use the presenter.
        initToolBar();
        initPresenter();
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
        // The subclass hook runs after the framework's onDestroy, so it must not rely on the
        // dialog still being shown.
        onDestroyActivity();
    }

    public abstract int setContentLayout();

    public abstract void initToolBar();

    public abstract void initPresenter();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void onDestroyActivity();

    public AppCompatActivity getActivity() {
        return this;
    }

    public void showLoading() {
        // Posting to the UI thread lets presenters call this from background callbacks; showing a
        // dialog over a finishing Activity can fail, hence the early return.
        runOnUiThread(() -> {
            if (isFinishing()) {
                return;
            }
            // The dialog is built once and reused, so repeated show/hide pairs do not stack
            // dialogs.
            if (mLoadingDialog == null) {
                mLoadingDialog = createLoadingDialog(this);
            }
            mLoadingDialog.show();
        });
    }

    public void hideLoading() {
        runOnUiThread(() -> {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        });
    }

    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    /**
     * 加载中对话框：一个转圈的进度条，可按返回键取消。
     */
    static Dialog createLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        // Only outside touches are blocked; the dialog keeps Dialog's default cancel on back, and
        // a later showLoading shows the same instance again.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
