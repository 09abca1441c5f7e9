package com.ralrorex.ear.module.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.ralrorex.ear.R;
import com.ralrorex.ear.activity.MainActivity;
import com.ralrorex.ear.base.BaseNewActivity;
import com.ralrorex.ear.module.login.presenter.LoginPwdSetPresenter;
import com.ralrorex.ear.module.login.view.IViewLoginPwdSet;
import com.ralrorex.ear.network.bean.UserBaseInfoBean;
import com.ralrorex.ear.network.bean.VerifyCodeLoginBean;

/**
 * 设置登录密码。fromType 1：验证码登录后设置，成功后保存登录并进入首页；其它类型由 LoginPwdSetPresenter 处理后关闭。
 */
public class LoginPwdSetActivity extends BaseNewActivity<LoginPwdSetPresenter> implements IViewLoginPwdSet, View.OnClickListener {

    private EditText mEtPwd;
    private EditText mEtPwdAgain;
    private String mToken;
    private String mUserId;
    private String mPhone;
    private int mFromType;
    private String jumpData;

    public static void start(Activity activity, VerifyCodeLoginBean bean, String phone, int fromType, String jumpData) {
        Intent intent = new Intent(activity, LoginPwdSetActivity.class);
        intent.putExtra("token", bean.getToken());
        intent.putExtra("userId", bean.getUserId());
        intent.putExtra("phone", phone);
        intent.putExtra("fromType", fromType);
        intent.putExtra("jumpData", jumpData);
        activity.startActivity(intent);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_login_pwd_set);
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {
        setPresenter(new LoginPwdSetPresenter(this, this));
    }

    @Override
    public void doInitViews() {
        mToken = getIntent().getStringExtra("token");
        mUserId = getIntent().getStringExtra("userId");
        mPhone = getIntent().getStringExtra("phone");
        mFromType = getIntent().getIntExtra("fromType", 1);
        jumpData = getIntent().getStringExtra("jumpData");
        mEtPwd = findViewById(R.id.et_pwd);
        mEtPwdAgain = findViewById(R.id.et_pwd_again);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_confirm) {
            String pwd = mEtPwd.getText().toString().trim();
            if (pwd.length() < 6 || pwd.length() > 16) {
                ToastUtil.show(getString(R.string.login_pwd_length));
                return;
            }
            if (!pwd.equals(mEtPwdAgain.getText().toString().trim())) {
                ToastUtil.show(getString(R.string.login_pwd_differ));
                return;
            }
            showProgress();
            getPresenter().pwdSet(mFromType, mUserId, mPhone, pwd);
        }
    }

    /**
     * 密码设置成功：保存登录信息，取基本资料后进入首页
     */
    @Override
    public void jumpToMain() {
        SharedPreferenceUtil.saveString("login_token", mToken);
        SharedPreferenceUtil.saveString("user_id", mUserId);
        showProgress();
        getPresenter().getBaseUserInfo(mToken, mUserId);
    }

    @Override
    public void getBaseUserInfoSuccess(UserBaseInfoBean bean) {
        SharedPreferenceUtil.saveInt("key_last_login_type", 1);
        if (!TextUtils.isEmpty(jumpData)) {
            MainActivity.start(this, jumpData);
        } else {
            MainActivity.start(this);
        }
        finish();
    }
}
