/*
 * Shows the settings menu: its rows open other screens, and its logout row asks for confirmation
 * first. Every tap goes through one onClick that drops fast repeat taps and then dispatches on the
 * view id. Confirming logout hands off to the app-wide callback held by HttpUtil, so this screen
 * itself clears nothing.
 */
package com.ralrorex.ear.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseActivity;
import com.ralrorex.ear.dialog.ConfirmNoTitleDialog;
import com.ralrorex.ear.module.teenager.TeenagersActivity;
import com.ralrorex.ear.utils.StringUtils;
import com.module.tools.network.HttpUtil;

/**
 * 设置：消息通知、贵族设置、账号与安全、青少年模式，以及退出登录
 */
public class SetActivity extends BaseActivity implements View.OnClickListener {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SetActivity.class));
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_set;
    }

    @Override
    public void initToolBar() {
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.mine_set_title));
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        findViewById(R.id.ll_notify).setOnClickListener(this);
        findViewById(R.id.ll_vip_set).setOnClickListener(this);
        findViewById(R.id.ll_account).setOnClickListener(this);
        findViewById(R.id.ll_teenager).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The guard applies to every button, back included, so a quick second tap is dropped
        // before its id is even read.
        if (!StringUtils.isNotFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_notify) {
            startActivity(new Intent(mActivity, UserNotifySetActivity.class));
        } else if (id == R.id.ll_vip_set) {
            VipSetActivity.start(mActivity);
        } else if (id == R.id.ll_account) {
            AccountSafeActivity.start(mActivity);
        } else if (id == R.id.ll_teenager) {
            TeenagersActivity.start(mActivity);
        } else if (id == R.id.tv_logout) {
            // A new dialog is built for each tap. Only ok leads to logout, and cancel does nothing
            // beyond closing it.
            ConfirmNoTitleDialog dialog = new ConfirmNoTitleDialog(mActivity);
            dialog.setCallback(new ConfirmNoTitleDialog.ConfirmDialogCallback() {
                @Override
                public void ok(int from, Object args) {
                    logout();
                }

                @Override
                public void cancel(int from, Object args) {

                }
            });
            dialog.show(R.id.tv_logout, getString(R.string.mine_logout_confirm), null, null, null);
        }
    }

    /**
     * 退出登录：与登录失效相同，清除保存的登录信息并回到登录页
     */
    private void logout() {
        // When no callback is registered, confirming logout has no effect.
        if (HttpUtil.callback != null) {
            HttpUtil.callback.loginInvalid();
        }
    }

    @Override
    public void onDestroyActivity() {

    }
}
