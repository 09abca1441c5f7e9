/*
 * Lets the user enter the code sent to a phone number and bind that number, with a resend button
 * driven by a countdown. start passes the number in the intent, and doInitViews reads it, wires
 * the buttons and starts the countdown. Clicks hand resend and bind requests to
 * BindPhonePresenter, which answers through the IViewBindPhone callbacks below. The timer is the
 * one resource that can outlive the screen, so onDestroy cancels it.
 */
package com.ralrorex.ear.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.utils.VerifyCodeTimer;
import com.ralrorex.ear.base.BaseNewActivity;
import com.ralrorex.ear.module.login.presenter.BindPhonePresenter;
import com.ralrorex.ear.module.login.view.IViewBindPhone;
import com.ralrorex.ear.network.bean.VerifyCodeBean;
import com.module.tools.util.ToastUtil;

/**
 * 绑定手机号第二步：输入发到该手机号的验证码，提交绑定；可重新发送验证码
 */
public class PhoneNumberVerifyActivity extends BaseNewActivity<BindPhonePresenter> implements IViewBindPhone, View.OnClickListener {

    private static final String KEY_PHONE = "phone";

    private String mPhone;
    private EditText mEtVerify;
    private TextView mTvGetVerify;
    /**
     * Holds the running countdown so onDestroy can stop it; it is replaced each time a new
     * countdown starts.
     */
    private CountDownTimer mTimer;

    public static void start(Activity activity, String phone) {
        Intent intent = new Intent(activity, PhoneNumberVerifyActivity.class);
        intent.putExtra(KEY_PHONE, phone);
        activity.startActivity(intent);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_phone_number_verify);
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {
        setPresenter(new BindPhonePresenter(this, this));
    }

    @Override
    public void doInitViews() {
        // Can be null if the activity was started without the extra; the same value is used both
        // to resend and to bind.
        mPhone = getIntent().getStringExtra(KEY_PHONE);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.mine_verify_title));
        ((TextView) findViewById(R.id.tv_phone)).setText(getString(R.string.mine_verify_sent, mPhone));
        mEtVerify = findViewById(R.id.et_verify);
        mTvGetVerify = findViewById(R.id.tv_get_verify);
        mTvGetVerify.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_bind).setOnClickListener(this);
        // 进入本页前验证码已经发出，先开始倒计时
        startCountDown();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_get_verify) {
            showProgress();
            getPresenter().sendVerifyCode(mPhone);
        } else if (id == R.id.tv_bind) {
            String code = mEtVerify.getText().toString().trim();
            // The code is trimmed first, so input made only of spaces counts as empty and is
            // rejected before any request is sent.
            if (TextUtils.isEmpty(code)) {
                ToastUtil.show(getString(R.string.login_input_code_hint));
                return;
            }
            showProgress();
            getPresenter().bindPhone(mPhone, code);
        }
    }

    private void startCountDown() {
        // CountDownTimer.start returns the timer itself, so the reference kept here is the running
        // one.
        mTimer = new VerifyCodeTimer(mTvGetVerify, getString(R.string.mine_verify_resend)).start();
    }

    @Override
    public void sendVerifyCodeSuccess(VerifyCodeBean bean) {
        // The server's data text is shown only when present, and the countdown restarts either
        // way.
        if (bean != null && !TextUtils.isEmpty(bean.getData())) {
            ToastUtil.show(bean.getData());
        }
        startCountDown();
    }

    /**
     * 绑定成功
     */
    @Override
    public void jumpToMain() {
        ToastUtil.show(getString(R.string.mine_bind_success));
        finish();
    }

    @Override
    public void showConfirmDialog(String message) {
        ToastUtil.show(message);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing to mTvGetVerify after the activity is gone.
        // The timer is null only if doInitViews never ran.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }
}
