/*
 * Fragment counterpart of BaseActivity. It inflates and binds the layout in onCreateView, runs the
 * same hooks once the view exists, and owns its own loading dialog built on the host Activity. The
 * loading calls do nothing while the fragment has no host.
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
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.module.tools.util.ToastUtil;

/**
 * Contract 方式 Fragment 的基类：创建视图时加载 setContentLayout() 并绑定控件，
 * 视图创建后依次初始化标题栏、Presenter 和数据。
 */
public abstract class BaseFragment extends Fragment {

    private Dialog mLoadingDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent is given for layout params only; attachToRoot is false because the fragment
        // manager adds the view itself.
        View view = inflater.inflate(setContentLayout(), container, false);
        // Binding targets the inflated view rather than the Activity, since the fields live in the
        // fragment.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hooks run in onViewCreated, so bound views exist; the presenter is set up before
        // initData, which may use it.
        initToolBar();
        initPresenter();
        initData(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
        // The subclass hook runs after super.onDestroy, when the dialog has already been
        // dismissed.
        onDestroyFragment();
    }

    public abstract int setContentLayout();

    public abstract void initToolBar();

    public abstract void initPresenter();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void onDestroyFragment();

    public void showLoading() {
        // getActivity() is null before attach or after detach; the call is then ignored instead of
        // failing.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (activity.isFinishing()) {
                return;
            }
            if (mLoadingDialog == null) {
                // The dialog uses the host Activity as its context, the same builder BaseActivity
                // uses, and is reused across calls.
                mLoadingDialog = BaseActivity.createLoadingDialog(activity);
            }
            mLoadingDialog.show();
        });
    }

    public void hideLoading() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            // A hide before any show finds no dialog and does nothing.
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        });
    }

    public void showToast(String msg) {
        ToastUtil.show(msg);
    }
}
