/*
 * Lets a user who signed in through a third party attach a phone number, then returns the original
 * login request to the caller. Each startForResult overload stores a key and either a chatLogin or
 * a qqLogin bean in the intent. The screen asks BindPhonePresenter to send a verification code,
 * starts a countdown on the get-code button, and submits the phone and code. On success,
 * jumpToMain copies whichever login bean was present into the result with RESULT_OK so the caller
 * can log in again. The countdown is cancelled in onDestroy.
 */
package com.ralrorex.ear.module.login;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.module.tools.util.ToastUtil;
import com.ralrorex.ear.R;
import com.ralrorex.ear.utils.VerifyCodeTimer;
import com.ralrorex.ear.base.BaseNewActivity;
import com.ralrorex.ear.dialog.TipWithIconDialog;
import com.ralrorex.ear.module.login.presenter.BindPhonePresenter;
import com.ralrorex.ear.module.login.view.IViewBindPhone;
import com.ralrorex.ear.network.bean.QQInfoWriteBean;
import com.ralrorex.ear.network.bean.VerifyCodeBean;
import com.ralrorex.ear.network.bean.WeChatLoginWriteBean;

/**
 * 第三方登录要求绑定手机号时进入。绑定成功后把原来的登录请求（chatLogin / qqLogin）带回登录页重新登录。
 */
public class BindPhoneActivity extends BaseNewActivity<BindPhonePresenter> implements IViewBindPhone, View.OnClickListener {

    /**
     * 与登录页 onActivityResult 中的 requestCode 一致
     */
    public static final int REQUEST_CODE = 100;

    private EditText mEtPhone;
    private EditText mEtVerify;
    private TextView mTvGetVerify;
    private CountDownTimer mTimer;

    /**
     * Both overloads use the same REQUEST_CODE, so the caller can tell them apart only by which
     * extra comes back in the result.
     */
    public static void startForResult(Activity activity, String key, WeChatLoginWriteBean bean) {
        Intent intent = new Intent(activity, BindPhoneActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("chatLogin", bean);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void startForResult(Activity activity, String key, QQInfoWriteBean bean) {
        Intent intent = new Intent(activity, BindPhoneActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("qqLogin", bean);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_bind_phone);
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
        mEtPhone = findViewById(R.id.et_phone);
        mEtVerify = findViewById(R.id.et_verify);
        mTvGetVerify = findViewById(R.id.tv_get_verify);
        mTvGetVerify.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_bind).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The phone is read and trimmed on every click, including back, so input made only of
        // spaces counts as empty.
        String phone = mEtPhone.getText().toString().trim();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_get_verify) {
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.show(getString(R.string.login_input_phone_hint));
                return;
            }
            // Progress is shown before each request. This class never hides it itself; that is
            // left to the presenter side.
            showProgress();
            getPresenter().sendVerifyCode(phone);
        } else if (id == R.id.tv_bind) {
            String code = mEtVerify.getText().toString().trim();
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                ToastUtil.show(getString(R.string.login_input_phone_code));
                return;
            }
            showProgress();
            getPresenter().bindPhone(phone, code);
        }
    }

    @Override
    public void sendVerifyCodeSuccess(VerifyCodeBean bean) {
        // Uses the server's data text as the toast when there is any, and otherwise a default sent
        // message.
        ToastUtil.show(TextUtils.isEmpty(bean.getData()) ? "验证码已发送" : bean.getData());
        // The timer is kept in a field so onDestroy can cancel it.
        mTimer = new VerifyCodeTimer(mTvGetVerify, getString(R.string.login_get_verity)).start();
    }

    /**
     * 绑定成功：带着原登录请求返回登录页
     */
    @Override
    public void jumpToMain() {
        Intent data = new Intent();
        // Each extra is copied only if present, so the result carries exactly the bean this screen
        // was started with.
        if (getIntent().hasExtra("chatLogin")) {
            data.putExtra("chatLogin", getIntent().getSerializableExtra("chatLogin"));
        }
        if (getIntent().hasExtra("qqLogin")) {
            data.putExtra("qqLogin", getIntent().getSerializableExtra("qqLogin"));
        }
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void showConfirmDialog(String message) {
        // Shows the presenter's message in a dialog with an icon and a single fixed button. The
        // screen stays open.
        new TipWithIconDialog(this).show(R.id.dialog_bind, R.drawable.default_icon_dialog, message, "知道了", null);
    }

    @Override
    protected void onDestroy() {
        // mTimer is null when no code was ever sent. Cancelling stops the countdown from updating
        // mTvGetVerify after the activity is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }
}
