/*
 * Registers a new account by phone. The screen opens with the phone number, the invite code and
 * optional jumpData. The user enters a nickname and picks a sex, and confirm sends a registration
 * request through RegisterInfoPresenter. On success the returned token and user id are stored and
 * base user info is fetched; that second success opens the main screen and finishes. Loading shown
 * at confirm stays up until a failure callback or the base-info result hides it.
 */
package com.ralrorex.ear.module.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.jaeger.library.StatusBarUtil;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.ralrorex.ear.R;
import com.ralrorex.ear.activity.MainActivity;
import com.ralrorex.ear.base.BaseActivity;
import com.ralrorex.ear.module.login.contract.RegisterInfoContract;
import com.ralrorex.ear.module.login.presenter.RegisterInfoPresenter;
import com.ralrorex.ear.network.bean.RegisterInfoBean;
import com.ralrorex.ear.network.bean.RegisterInfoWriteBean;
import com.ralrorex.ear.network.bean.UploadFileBean;
import com.ralrorex.ear.network.bean.UserBaseInfoBean;

/**
 * 手机号注册：验证码登录发现手机号未注册时进入，填写昵称和性别后注册并登录。
 */
public class RegisterInfoActivity extends BaseActivity implements RegisterInfoContract.View, View.OnClickListener {

    private RegisterInfoPresenter mPresenter;
    private EditText mEtName;
    private RadioGroup mRgSex;
    private String mPhone;
    /**
     * Sent as given, null included; nothing here checks it.
     */
    private String mInviteCode;
    private String jumpData;

    /**
     * Without jumpData the extra is absent, so getBaseUserInfoSuccess takes the plain
     * MainActivity.start branch.
     */
    public static void start(Activity activity, String phone, String inviteCode) {
        Intent intent = new Intent(activity, RegisterInfoActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("inviteCode", inviteCode);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, String phone, String jumpData, String inviteCode) {
        Intent intent = new Intent(activity, RegisterInfoActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("jumpData", jumpData);
        intent.putExtra("inviteCode", inviteCode);
        activity.startActivity(intent);
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_register_info;
    }

    @Override
    public void initToolBar() {
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initPresenter() {
        mPresenter = new RegisterInfoPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPhone = getIntent().getStringExtra("phone");
        mInviteCode = getIntent().getStringExtra("inviteCode");
        jumpData = getIntent().getStringExtra("jumpData");
        mEtName = findViewById(R.id.et_name);
        mRgSex = findViewById(R.id.rg_sex);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_confirm) {
            String nickName = mEtName.getText().toString().trim();
            // Only emptiness after trimming is checked, so a name made only of spaces is rejected.
            if (TextUtils.isEmpty(nickName)) {
                showToast(getString(R.string.register_input_name));
                return;
            }
            RegisterInfoWriteBean request = new RegisterInfoWriteBean();
            //注册类型：3-手机号
            request.setRegistType(3);
            request.setPhone(mPhone);
            request.setInviteCode(mInviteCode);
            request.setDeviceNumber(DeviceUtil.getUUID());
            //登陆设备:2-Android
            request.setLoginDevice("2");
            RegisterInfoWriteBean.UserPO user = new RegisterInfoWriteBean.UserPO();
            // Names longer than 10 characters are cut to their first 10: the 12-character
            // "abcdefghijkl" becomes "abcdefghij".
            user.setNickName(nickName.length() > 10 ? nickName.substring(0, 10) : nickName);
            //1男 2女
            user.setSex(mRgSex.getCheckedRadioButtonId() == R.id.rb_female ? 2 : 1);
            request.setUser(user);
            showLoading();
            mPresenter.registerInfo(request);
        }
    }

    @Override
    public void registerInfoSuccess(RegisterInfoBean registerInfoBean) {
        // Credentials are saved before the info request, so they persist even if it fails. The
        // user id is converted with String.valueOf both for the stored key and for the request.
        SharedPreferenceUtil.saveString("login_token", registerInfoBean.getToken());
        SharedPreferenceUtil.saveString("user_id", String.valueOf(registerInfoBean.getUserId()));
        // A null presenter means the activity was destroyed; the credentials are still saved, but
        // no info request is made.
        if (mPresenter != null) {
            mPresenter.getBaseUserInfo(registerInfoBean.getToken(), String.valueOf(registerInfoBean.getUserId()));
        }
    }

    @Override
    public void registerInfoFail(String msg) {
        hideLoading();
        showToast(msg);
    }

    @Override
    public void uploadFileSuccess(UploadFileBean uploadFileBean) {
        // Only hides loading; nothing in this class uploads a file.
        hideLoading();
    }

    @Override
    public void uploadFileFail(String msg) {
        hideLoading();
        showToast(msg);
    }

    @Override
    public void getBaseUserInfoSuccess(UserBaseInfoBean userBaseInfoBean) {
        hideLoading();
        // Stores 1 under key_last_login_type, as the phone password flow does.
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
    public void onDestroyActivity() {
        mPresenter = null;
    }
}
