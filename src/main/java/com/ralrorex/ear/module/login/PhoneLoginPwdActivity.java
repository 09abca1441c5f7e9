/*
 * Logs in with a phone number and password. A tap on login checks phone, password and agreement
 * box in that order, shows loading and sends the request through PhoneLoginPwdPresenter. A success
 * callback passes the token and user id to saveLogin, which stores them and asks for base user
 * info; getBaseUserInfoSuccess then opens the main screen and finishes. Loading stays up across
 * both requests and is hidden by whichever callback ends the chain. The contract also delivers
 * code-sending and other login callbacks, which either reuse saveLogin or hide loading and show
 * the message.
 */
package com.ralrorex.ear.module.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.jaeger.library.StatusBarUtil;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.ralrorex.ear.R;
import com.ralrorex.ear.activity.MainActivity;
import com.ralrorex.ear.base.BaseActivity;
import com.ralrorex.ear.module.login.contract.PhoneLoginPwdContract;
import com.ralrorex.ear.module.login.presenter.PhoneLoginPwdPresenter;
import com.ralrorex.ear.module.web.AgreementActivity;
import com.ralrorex.ear.network.bean.QQInfoWriteBean;
import com.ralrorex.ear.network.bean.QQLoginBean;
import com.ralrorex.ear.network.bean.RegisterInfoBean;
import com.ralrorex.ear.network.bean.UserBaseInfoBean;
import com.ralrorex.ear.network.bean.VerifyCodeBean;
import com.ralrorex.ear.network.bean.VerifyCodeLoginBean;
import com.ralrorex.ear.network.bean.VerifyCodeLoginWriteBean;
import com.ralrorex.ear.network.bean.WeChatLoginBean;

import org.json.JSONObject;

/**
 * 手机号 + 密码登录。右上角切回验证码登录，忘记密码去验证手机号后重设。
 */
public class PhoneLoginPwdActivity extends BaseActivity implements PhoneLoginPwdContract.View, View.OnClickListener {

    /**
     * Created in initPresenter and nulled in onDestroyActivity. saveLogin checks it, so a callback
     * after destroy stores the credentials without starting another request.
     */
    private PhoneLoginPwdPresenter mPresenter;
    private EditText mEtPhone;
    private EditText mEtPwd;
    private CheckBox cb_agree;
    /**
     * Forwarded to the code-login, password-reset and main screens. The code-login and main
     * screens get their plain start overload when it is empty.
     */
    private String jumpData;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PhoneLoginPwdActivity.class));
    }

    public static void start(Activity activity, String jumpData) {
        Intent intent = new Intent(activity, PhoneLoginPwdActivity.class);
        intent.putExtra("jumpData", jumpData);
        activity.startActivity(intent);
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_phone_login_pwd;
    }

    @Override
    public void initToolBar() {
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initPresenter() {
        mPresenter = new PhoneLoginPwdPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        jumpData = getIntent().getStringExtra("jumpData");
        mEtPhone = findViewById(R.id.et_phone);
        mEtPwd = findViewById(R.id.et_pwd);
        cb_agree = findViewById(R.id.cb_agree);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_comment_right).setOnClickListener(this);
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
        findViewById(R.id.ll_login).setOnClickListener(this);
        findViewById(R.id.tv_user_agreement).setOnClickListener(this);
        findViewById(R.id.tv_privacy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_comment_right) {
            //验证码登录
            if (!TextUtils.isEmpty(jumpData)) {
                PhoneLoginActivity.start(this, jumpData);
            } else {
                PhoneLoginActivity.start(this);
            }
            // Finishing swaps this screen for code login instead of stacking the two.
            finish();
        } else if (id == R.id.tv_forget_pwd) {
            //忘记密码：验证手机号后重设
            LoginPwdPhoneActivity.start(this, jumpData);
        } else if (id == R.id.tv_user_agreement) {
            // The user-agreement text opens page 1 and the privacy text opens page 2.
            AgreementActivity.start(this, 1);
        } else if (id == R.id.tv_privacy) {
            AgreementActivity.start(this, 2);
        } else if (id == R.id.ll_login) {
            String phone = mEtPhone.getText().toString().trim();
            String pwd = mEtPwd.getText().toString().trim();
            // The checks stop at the first failure with a single toast, so an empty phone hides
            // any password or agreement problem.
            if (TextUtils.isEmpty(phone)) {
                showToast(getString(R.string.login_input_phone_hint));
                return;
            }
            if (TextUtils.isEmpty(pwd)) {
                showToast(getString(R.string.login_input_pwd_hint));
                return;
            }
            if (!cb_agree.isChecked()) {
                showToast(getString(R.string.room_agree_info));
                return;
            }
            showLoading();
            // The request carries phone, password, a device UUID from DeviceUtil and login device
            // 2, the same device value RegisterInfoActivity sends as text.
            VerifyCodeLoginWriteBean bean = new VerifyCodeLoginWriteBean();
            bean.setPhone(phone);
            bean.setPassword(pwd);
            bean.setDeviceNumber(DeviceUtil.getUUID());
            bean.setLoginDevice(2);
            mPresenter.PwdCodeLogin(bean);
        }
    }

    /**
     * 登录成功：保存 token 和用户 id，再取基本资料
     */
    private void saveLogin(String token, String userId) {
        // Token and user id are written before the info request, so they stay saved even if that
        // request fails.
        SharedPreferenceUtil.saveString("login_token", token);
        SharedPreferenceUtil.saveString("user_id", userId);
        if (mPresenter != null) {
            mPresenter.getBaseUserInfo(token, userId);
        }
    }

    @Override
    public void verifyCodeLoginSuccess(VerifyCodeLoginBean bean) {
        // Success callbacks all reuse saveLogin; registerInfoSuccess first converts its user id
        // with String.valueOf.
        saveLogin(bean.getToken(), bean.getUserId());
    }

    @Override
    public void verifyCodeLoginFail(int code, String msg) {
        // Failure callbacks end the chain, so they hide the loading shown at login and show the
        // server message.
        hideLoading();
        showToast(msg);
    }

    @Override
    public void getBaseUserInfoSuccess(UserBaseInfoBean userBaseInfoBean) {
        hideLoading();
        // Stores 1 under key_last_login_type before leaving, as the other phone flows do.
        SharedPreferenceUtil.saveInt("key_last_login_type", 1);
        if (!TextUtils.isEmpty(jumpData)) {
            MainActivity.start(this, jumpData);
        } else {
            MainActivity.start(this);
        }
        finish();
    }

    @Override
    public void getBaseUserInfoFail(String msg) {
        hideLoading();
        showToast(msg);
    }

    @Override
    public void sendVerifyCodeSuccess(VerifyCodeBean verifyCodeBean) {
        // Only hides loading; nothing in this class asks for a code.
        hideLoading();
    }

    @Override
    public void sendVerifyCodeFail(String msg) {
        hideLoading();
        showToast(msg);
    }

    @Override
    public void weChatLoginSuccess(WeChatLoginBean weChatLoginBean) {
        saveLogin(weChatLoginBean.getToken(), weChatLoginBean.getUserId());
    }

    @Override
    public void weChatLoginFail(int code, String msg) {
        hideLoading();
        showToast(msg);
    }

    @Override
    public void registerInfoSuccess(RegisterInfoBean registerInfoBean) {
        saveLogin(registerInfoBean.getToken(), String.valueOf(registerInfoBean.getUserId()));
    }

    @Override
    public void registerInfoFail(String msg) {
        hideLoading();
        showToast(msg);
    }

    @Override
    public void qqLoginSuccess(QQLoginBean bean) {
        saveLogin(bean.getToken(), bean.getUserId());
    }

    @Override
    public void qqLoginFail(int code, String msg, JSONObject obj, QQInfoWriteBean bean) {
        hideLoading();
        showToast(msg);
    }

    @Override
    public void onDestroyActivity() {
        mPresenter = null;
    }
}
