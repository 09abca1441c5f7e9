/*
 * Verifies the user by SMS code before a password is set or reset. doInitViews checks whether a
 * user id is cached and switches between a logged-out form (phone plus code) and a logged-in form
 * (code only, phone hidden, tip shown); onClick rechecks the same condition on every tap. Sending
 * a code and checking it both go through the presenter. Its callbacks start the resend countdown,
 * open LoginPwdSetActivity, or offer code login when the number has no account. Events are
 * registered in doInitViews and unregistered in onDestroy, and a FinishLoginViewEvent finishes the
 * page.
 */
package com.ralrorex.ear.module.login;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.module.tools.util.ToastUtil;
import com.ralrorex.ear.R;
import com.ralrorex.ear.utils.VerifyCodeTimer;
import com.ralrorex.ear.base.BaseNewActivity;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.dialog.ConfirmDialog;
import com.ralrorex.ear.event.FinishLoginViewEvent;
import com.ralrorex.ear.module.login.presenter.LoginPwdPhonePresenter;
import com.ralrorex.ear.module.login.view.IViewLoginPwdPhone;
import com.ralrorex.ear.network.bean.VerifyCodeBean;
import com.ralrorex.ear.network.bean.VerifyCodeLoginBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 验证手机号后设置密码。未登录（忘记密码）：输入手机号和验证码，通过后 fromType 2 找回密码；
 * 已登录：验证码发往绑定的手机号，通过后未设置过密码的 fromType 3 设置，已设置的 fromType 4 修改。
 * 设置完成（FinishLoginViewEvent）后关闭。
 */
public class LoginPwdPhoneActivity extends BaseNewActivity<LoginPwdPhonePresenter> implements IViewLoginPwdPhone, View.OnClickListener {

    private EditText mEtPhone;
    private EditText mEtVerify;
    private TextView mTvGetVerify;
    /**
     * Countdown returned by the last successful send; kept so that onDestroy can cancel it.
     */
    private CountDownTimer mTimer;
    /**
     * Passed unchanged to the next login or password screen; may be null when the caller gave
     * none.
     */
    private String jumpData;

    public static void start(Activity activity, String jumpData) {
        Intent intent = new Intent(activity, LoginPwdPhoneActivity.class);
        intent.putExtra("jumpData", jumpData);
        activity.startActivity(intent);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_login_pwd_phone);
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {
        setPresenter(new LoginPwdPhonePresenter(this, this));
    }

    @Override
    public void doInitViews() {
        jumpData = getIntent().getStringExtra("jumpData");
        mEtPhone = findViewById(R.id.et_phone);
        mEtVerify = findViewById(R.id.et_verify);
        mTvGetVerify = findViewById(R.id.tv_get_verify);
        // A non-zero UserCache.userId counts as logged in; zero counts as logged out.
        boolean login = UserCache.userId != 0;
        ((TextView) findViewById(R.id.tv_title)).setText(login ? R.string.login_pwd_verify_title : R.string.login_pwd_forget_title);
        // 已登录时验证码发往账号绑定的手机号，不用输入
        mEtPhone.setVisibility(login ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_tip).setVisibility(login ? View.VISIBLE : View.GONE);
        mTvGetVerify.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        String phone = mEtPhone.getText().toString().trim();
        boolean login = UserCache.userId != 0;
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_get_verify) {
            // When logged in the phone field is hidden, so the empty check is skipped and whatever
            // that field holds is passed to the presenter.
            if (!login && TextUtils.isEmpty(phone)) {
                ToastUtil.show(getString(R.string.login_input_phone_hint));
                return;
            }
            showProgress();
            getPresenter().sendVerifyCode(phone);
        } else if (id == R.id.tv_next) {
            String code = mEtVerify.getText().toString().trim();
            // Logged in, only the code is required; logged out, both phone and code must be
            // non-empty, and the toast names whichever input is expected.
            if ((!login && TextUtils.isEmpty(phone)) || TextUtils.isEmpty(code)) {
                ToastUtil.show(getString(login ? R.string.login_input_code_hint : R.string.login_input_phone_code));
                return;
            }
            // The body names the account by user id when logged in or by phone when not, adds the
            // code, and is serialized to a JSON string for the presenter.
            JsonObject bean = new JsonObject();
            if (login) {
                bean.addProperty("userId", UserCache.userId);
            } else {
                bean.addProperty("phone", phone);
            }
            bean.addProperty("code", code);
            showProgress();
            getPresenter().verifyCode(bean.toString());
        }
    }

    @Override
    public void sendVerifyCodeSuccess(VerifyCodeBean bean) {
        ToastUtil.show(bean == null || TextUtils.isEmpty(bean.getData()) ? "验证码已发送" : bean.getData());
        // Each successful send starts a new countdown on the get-code button, passing the
        // login_get_verity string as its label.
        mTimer = new VerifyCodeTimer(mTvGetVerify, getString(R.string.login_get_verity)).start();
    }

    /**
     * 验证通过：去设置密码页
     */
    @Override
    public void verifyCodeLoginSuccess(VerifyCodeLoginBean bean) {
        // Traced: userId 0 gives 2 whatever the bean says; a logged-in user with getIsSetPwd()
        // equal to 1 gives 3, and any other value gives 4. The phone text is forwarded as it
        // stands, including the hidden field's content when logged in.
        int fromType = UserCache.userId == 0 ? 2 : bean.getIsSetPwd() == 1 ? 3 : 4;
        LoginPwdSetActivity.start(this, bean, mEtPhone.getText().toString().trim(), fromType, jumpData);
    }

    /**
     * 手机号未注册：改用验证码登录
     */
    @Override
    public void showCodeLoginDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.show(R.id.dialog_button, getString(R.string.login_pwd_no_account), getString(R.string.login_pwd_use_code),
                null, getString(R.string.login_code_title), null);
        dialog.setCallback(new ConfirmDialog.ConfirmDialogCallback() {
            @Override
            public void ok(int dialogId, Object extra) {
                // Confirming replaces this screen with code login and carries jumpData only when
                // it is non-empty; cancel does nothing here.
                if (!TextUtils.isEmpty(jumpData)) {
                    PhoneLoginActivity.start(LoginPwdPhoneActivity.this, jumpData);
                } else {
                    PhoneLoginActivity.start(LoginPwdPhoneActivity.this);
                }
                finish();
            }

            @Override
            public void cancel(int dialogId, Object extra) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishLoginView(FinishLoginViewEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops a late finish event from reaching a destroyed page; cancelling the
        // timer stops it updating the button afterwards.
        EventBus.getDefault().unregister(this);
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }
}
