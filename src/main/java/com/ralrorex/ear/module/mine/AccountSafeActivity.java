/*
 * Shows the account-and-security menu. Each row opens another screen: phone binding, password
 * change through LoginPwdSetActivity.startUpdate, or identity verification. The screen itself
 * holds no state and sends no requests.
 */
package com.ralrorex.ear.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseActivity;
import com.ralrorex.ear.module.auth.AuthActivity;
import com.ralrorex.ear.module.login.LoginPwdSetActivity;
import com.ralrorex.ear.utils.StringUtils;

/**
 * 账号与安全：绑定手机号、登录密码、实名认证
 */
public class AccountSafeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This starts the screen with a plain Intent that carries no extras.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AccountSafeActivity.class));
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_account_safe;
    }

    @Override
    public void initToolBar() {
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.mine_account_title));
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        findViewById(R.id.ll_phone).setOnClickListener(this);
        findViewById(R.id.ll_pwd).setOnClickListener(this);
        findViewById(R.id.ll_auth).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The fast-click guard runs before the id switch, so a rapid second tap on any row,
        // including back, is ignored.
        if (!StringUtils.isNotFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_phone) {
            PhoneNumberBindActivity.start(mActivity);
        } else if (id == R.id.ll_pwd) {
            // This uses the update entry point, not a first-time password setup.
            LoginPwdSetActivity.startUpdate(mActivity);
        } else if (id == R.id.ll_auth) {
            AuthActivity.start(mActivity);
        }
    }

    @Override
    public void onDestroyActivity() {

    }
}
