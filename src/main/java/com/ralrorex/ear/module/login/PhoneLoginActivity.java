/*
 * Drives a phone login screen that signs a user in by SMS code, WeChat or QQ, then fetches the
 * base user info and opens the main screen. Each login button first passes an agreement checkbox
 * and a location-permission step, and both end in one of three login calls chosen by loginType.
 * PhoneLoginPresenter runs every request and answers through the View callbacks here. A success
 * saves the token and user id and calls getBaseUserInfo. A not-registered failure builds a
 * registration request, and a successful registration logs in again. WeChat results arrive as an
 * EventBus event, QQ results through onActivityResult and the SDK listener.
 */
package com.ralrorex.ear.module.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrorex.ear.R;
import com.ralrorex.ear.activity.MainActivity;
import com.ralrorex.ear.base.BaseActivity;
import com.ralrorex.ear.custom_view.view.impl.BackButton;
import com.ralrorex.ear.dialog.ConfirmDialog;
import com.ralrorex.ear.dialog.ConfirmNoTitleDialog;
import com.ralrorex.ear.dialog.TipWithIconDialog;
import com.ralrorex.ear.event.WechatEvent;
import com.ralrorex.ear.module.login.contract.PhoneLoginContract;
import com.ralrorex.ear.module.login.presenter.PhoneLoginPresenter;
import com.ralrorex.ear.module.web.AgreementActivity;
import com.ralrorex.ear.network.bean.QQInfoWriteBean;
import com.ralrorex.ear.network.bean.QQLoginBean;
import com.ralrorex.ear.network.bean.RegisterInfoBean;
import com.ralrorex.ear.network.bean.RegisterInfoWriteBean;
import com.ralrorex.ear.network.bean.UserBaseInfoBean;
import com.ralrorex.ear.network.bean.VerifyCodeBean;
import com.ralrorex.ear.network.bean.VerifyCodeLoginBean;
import com.ralrorex.ear.network.bean.VerifyCodeLoginWriteBean;
import com.ralrorex.ear.network.bean.WeChatLoginBean;
import com.ralrorex.ear.network.bean.WeChatLoginWriteBean;
import com.ralrorex.ear.utils.ActivityUtil;
import com.ralrorex.ear.utils.KeyboardUtil;
import com.ralrorex.ear.utils.LocationUtils;
import com.ralrorex.ear.utils.StringUtils;
import com.ralrorex.ear.wxapi.WXManager;
import com.ralrorex.ear.wxapi.bean.WXUserInfo;
import com.jaeger.library.StatusBarUtil;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.FileUtils;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the presenter's view contract, which carries request results back. It also implements
 * the no-title dialog callback, so ok() can resume the login the user tried before ticking the
 * agreement box.
 */
public class PhoneLoginActivity extends BaseActivity implements PhoneLoginContract.View,
        ConfirmNoTitleDialog.ConfirmDialogCallback {
    @BindView(R.id.tv_comment_right)
    TextView tv_comment_right;
    @BindView(R.id.iv_back)
    BackButton mIbBack;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.iv_delete_phone)
    ImageView mIvDeletePhone;
    @BindView(R.id.et_verify)
    EditText mEtVerify;
    @BindView(R.id.tv_error_remind)
    TextView mTvErrorRemind;
    @BindView(R.id.tv_get_verify)
    TextView mTvGetVerify;
    @BindView(R.id.ll_login)
    LinearLayout mLlLogin;
    @BindView(R.id.tv_login_wx)
    TextView mTvLoginWx;
    @BindView(R.id.tv_login_qq)
    TextView mTvLoginQq;
    @BindView(R.id.tv_privacy)
    TextView mTvPrivacy;
    @BindView(R.id.tv_user_agreement)
    TextView mTvUserAgreement;
    /**
     * The trimmed invite text is handed to RegisterInfoActivity when a code login reports an
     * unregistered phone.
     */
    @BindView(R.id.et_invite)
    EditText et_invite;
    /**
     * Shows the area code picked on another screen, written as "+code" when a result with request
     * code 10000 comes back.
     */
    @BindView(R.id.tv_eara)
    TextView tv_eara;

    /**
     * Passed with all three WeChat OAuth requests here and compared in wechatLogin, so only WeChat
     * results carrying this tag start a login on this screen.
     */
    final static String reqState = "wechat_sdk_sevenle_phone_login";

    private PhoneLoginPresenter mPresenter;
    /**
     * Set from the WeChat event in wechatLogin. weChatLoginFail and wxRegister later read its
     * unionid, openid, nickname, sex and avatar.
     */
    WXUserInfo wxUserInfo;
    private IWXAPI api;
    private TimeCount mTimeCount;
    /**
     * Filled only by startLocation. The coordinates stay 0.0 when no location was obtained, and
     * they are sent with every login and registration request built here.
     */
    private double mLongitude;
    private double mLatitude;
    /**
     * Taken from the QQ SDK login response and reused for the QQ login request, the QQ
     * registration and the login that follows registration.
     */
    private String mQqOpenID;
    private BaseUiListener mBaseUiListener;
    private Tencent mTencent;
    @BindView(R.id.cb_agree)
    CheckBox cb_agree;
    /**
     * Created on first use in showAgreeDialog and reused for later agreement prompts.
     */
    ConfirmNoTitleDialog mConfirmNoTitleDialog;
    /**
     * Optional extra from the second start overload. It is forwarded to the main, registration,
     * password-login and password-setup screens.
     */
    String jumpData;
    private static final int REQUEST_PERMISSION = 101;
    /**
     * 1 means code login, 2 WeChat and 3 QQ. It is set before the permission step so
     * checkPermission, onRequestPermissionsResult and ok() know which login to run. It is stored
     * as key_last_login_type once user info loads.
     */
    private int loginType;
    /**
     * Only the first entry is used: fine location, both for the rationale check and for the
     * runtime request.
     */
    private String[] mPermission = new String[]{"android.permission.ACCESS_FINE_LOCATION"};

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PhoneLoginActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Same as the plain start, plus a jumpData extra that initData reads back and later screens
     * receive.
     */
    public static void start(Activity activity, String jumpData) {
        Intent intent = new Intent(activity, PhoneLoginActivity.class);
        intent.putExtra("jumpData", jumpData);
        activity.startActivity(intent);
    }

    @Override
    public void initToolBar() {
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setLightMode(this);
        // The view_statue spacer is sized to the status bar height, so the layout sits below the
        // transparent status bar. Below KitKat it is given zero height.
        View view = findViewById(R.id.view_statue);
        if (view != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusHeight(this));
                view.setLayoutParams(layoutParams);
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
                view.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_phone_login;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PhoneLoginPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            // Resets the static HttpUtil token, version and sta fields to null or -1 before any
            // request is sent from this screen.
            HttpUtil.token = null;
            HttpUtil.versionCode = -1;
            HttpUtil.versionName = null;
            HttpUtil.sta = null;
            mIvDeletePhone.setVisibility(View.GONE);
            // Reads a location right away, so coordinates may already be set when the first login
            // request is built.
            startLocation();
            // EventBus throws when an object registers twice, so both here and in onStart
            // registration only happens when the activity is not yet registered.
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
            if (getIntent() != null && getIntent().getExtras() != null) {
                jumpData = getIntent().getStringExtra("jumpData");
            }
            // A 60-second countdown with 1-second ticks. It is created here but only started from
            // sendVerifyCodeSuccess.
            mTimeCount = new TimeCount(60000, 1000);

            // The login row's selected state acts as its enabled flag. It is selected only when
            // both the phone and code fields are non-empty after trimming, so a phone field
            // holding only spaces counts as empty. The delete icon shows whenever the phone field
            // is non-empty.
            mEtPhone.addTextChangedListener(new MyWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String phone = s.toString().trim();
                    String phoneVerify = mEtVerify.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        mIvDeletePhone.setVisibility(View.GONE);
                        mLlLogin.setSelected(false);
                    } else {
                        mIvDeletePhone.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(phoneVerify)) {
                            mLlLogin.setSelected(true);
                        } else {
                            mLlLogin.setSelected(false);
                        }
                    }
                }
            });
            // Mirrors the phone watcher from the code field's side, so typing in either field
            // keeps the selected state up to date.
            mEtVerify.addTextChangedListener(new MyWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String phoneVerify = s.toString().trim();
                    String phone = mEtPhone.getText().toString().trim();
                    if (!TextUtils.isEmpty(phoneVerify) && !TextUtils.isEmpty(phone)) {
                        mLlLogin.setSelected(true);
                    } else {
                        mLlLogin.setSelected(false);
                    }
                }
            });
            // Turns the title bar's right text into a password-login link, which onClick handles.
            tv_comment_right.setVisibility(View.VISIBLE);
            tv_comment_right.setBackgroundResource(R.color.transparent);
            tv_comment_right.setTextColor(Color.parseColor("#FF666666"));
            tv_comment_right.setText("密码登录");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Leaves the earlier coordinates untouched when LocationUtils returns no location.
     */
    private void startLocation() {
        Location location = LocationUtils.getInstance(mActivity).showLocation();
        if (null != location) {
            mLongitude = location.getLongitude();
            mLatitude = location.getLatitude();
        }
    }

    @OnClick({R.id.iv_delete_phone, R.id.tv_get_verify, R.id.ll_login, R.id.tv_login_wx, R.id.tv_login_qq, R.id.tv_user_agreement
            , R.id.tv_privacy, R.id.iv_back, R.id.tv_comment_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if (StringUtils.isNotFastClick())
                    finish();
                break;
            case R.id.iv_delete_phone:
                mEtPhone.setText("");
                break;
            case R.id.tv_get_verify:
                // The click-rate check runs first. An empty phone then gets a hint toast, and
                // otherwise loading is shown until sendVerifyCodeSuccess or sendVerifyCodeFail
                // hides it.
                if (!StringUtils.isNotFastClick())
                    return;
                String phone = mEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast(getString(R.string.login_input_phone_hint));
                    return;
                }
                if (null != mPresenter) {
                    showLoading();
                    mPresenter.sendVerifyCode(phone);
                }
                break;
            case R.id.ll_login:
                if (!StringUtils.isNotFastClick2())
                    return;
                if (KeyboardUtil.isShowSoftInput(this))
                    KeyboardUtil.hideSoftInput(this);
                // The row is only selected when both fields hold text, so a tap with either field
                // empty does nothing.
                if (!(mLlLogin.isSelected() && null != mPresenter)) {
                    return;
                }
                // The clicked view id is handed to the dialog and comes back in ok(), which then
                // continues this same login.
                if (!cb_agree.isChecked()) {
                    showAgreeDialog(view.getId());
                    return;
                }
                loginType = 1;
                // shouldShowRequestPermissionRationale returns false before the first request,
                // after a grant, and after a permanent denial. Those cases go to checkPermission,
                // which checks the real grant state. When it returns true, the login runs here
                // without a new location.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && !shouldShowRequestPermissionRationale(mPermission[0])) {
                    //如果没有赋予权限的话，需要申请权限
                    checkPermission();
                    return;
                }
                codeLogin();
                break;
            case R.id.tv_login_wx:
                if (!StringUtils.isNotFastClick2())
                    return;
                if (!cb_agree.isChecked()) {
                    showAgreeDialog(view.getId());
                    return;
                }
                loginType = 2;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && !shouldShowRequestPermissionRationale(mPermission[0])) {
                    //如果没有赋予权限的话，需要申请权限
                    checkPermission();
                    return;
                }

                // The WeChat result returns through a WechatEvent handled by wechatLogin, not
                // through this method.
                WXManager.sendOauthRequest(reqState);
                break;
            case R.id.tv_login_qq:
                if (!StringUtils.isNotFastClick())
                    return;

                if (!cb_agree.isChecked()) {
                    showAgreeDialog(view.getId());
                    return;
                }
                loginType = 3;

                //针对Android 6.0做处理
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && !shouldShowRequestPermissionRationale(mPermission[0])) {
                    //如果没有赋予权限的话，需要申请权限
                    checkPermission();
                    return;
                }
                qqLogin();
                break;
            case R.id.tv_user_agreement:
                // The agreement screen gets 1 from the user-agreement link and 2 from the privacy
                // link.
                if (StringUtils.isNotFastClick())
                    AgreementActivity.start(mActivity, 1);
                break;
            case R.id.tv_privacy:
                if (StringUtils.isNotFastClick())
                    AgreementActivity.start(mActivity, 2);
                break;
            case R.id.tv_comment_right:
                if (!StringUtils.isNotFastClick()) {
                    return;
                }
                // Switches to password login, carrying jumpData when present, and finishes so this
                // screen is not left underneath.
                if (!TextUtils.isEmpty(jumpData))
                    PhoneLoginPwdActivity.start(this, jumpData);
                else
                    PhoneLoginPwdActivity.start(this);
                finish();
                break;
        }
    }

    /**
     * Builds the code-login request from the trimmed fields, the device UUID, the current
     * coordinates and loginDevice 2. The loading shown here is hidden by verifyCodeLoginFail,
     * showSetPwdDialog or the getBaseUserInfo callbacks.
     */
    private void codeLogin() {
        try {
            showLoading();
            VerifyCodeLoginWriteBean mVerifyCodeLoginWriteBean = new VerifyCodeLoginWriteBean();
            mVerifyCodeLoginWriteBean.setCode(mEtVerify.getText().toString().trim());
            mVerifyCodeLoginWriteBean.setDeviceNumber(DeviceUtil.getUUID());
            mVerifyCodeLoginWriteBean.setLatitude(mLatitude);
            mVerifyCodeLoginWriteBean.setLongitude(mLongitude);
            mVerifyCodeLoginWriteBean.setLoginDevice(2);
            mVerifyCodeLoginWriteBean.setPhone(mEtPhone.getText().toString().trim());
            mPresenter.verifyCodeLogin(mVerifyCodeLoginWriteBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The id is passed to show() as a tag. It comes back unchanged in ok() or cancel(), which is
     * how the resumed login is chosen.
     */
    private void showAgreeDialog(int id) {
        if (mConfirmNoTitleDialog == null) {
            mConfirmNoTitleDialog = new ConfirmNoTitleDialog(this);
            mConfirmNoTitleDialog.setCallback(this);
        }
        mConfirmNoTitleDialog.show(id, getString(R.string.room_agree_info), null,
                getString(R.string.room_agree), null);
    }

    @Override
    public void ok(int id, Object extra) {
        if (id == R.id.tv_login_wx) {
            loginType = 2;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && !shouldShowRequestPermissionRationale(mPermission[0])) {
                //如果没有赋予权限的话，需要申请权限
                checkPermission();
                return;
            }
            WXManager.sendOauthRequest(reqState);
        } else if (id == R.id.tv_login_qq) {
            loginType = 3;
            //针对Android 6.0做处理
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && !shouldShowRequestPermissionRationale(mPermission[0])) {
                //如果没有赋予权限的话，需要申请权限
                checkPermission();
                return;
            }
            qqLogin();
        } else if (id == R.id.ll_login) {
            loginType = 1;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && !shouldShowRequestPermissionRationale(mPermission[0])) {
                //如果没有赋予权限的话，需要申请权限
                checkPermission();
                return;
            }
            codeLogin();
        }
    }

    @Override
    public void cancel(int id, Object extra) {

    }

    /**
     * Empty TextWatcher adapter, so the field listeners in initData override only onTextChanged.
     */
    class MyWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    class TimeCount extends CountDownTimer {

        // 第一个参数是millisInFuture:需要从现在开始计时的毫秒数(60秒)
        // 第二个参数是countDownInterval:在millisInFuture内的每次通知时间的间隔(1秒)
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        /**
         * The button is made unclickable for the whole countdown. Integer division drops the
         * fraction, so 45300 ms left shows "45s".
         */
        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示,每隔1秒调用一次
            mTvGetVerify.setClickable(false);
            mTvGetVerify.setText(millisUntilFinished / 1000 + "s");
            mTvGetVerify.setTextColor(getResources().getColor(R.color.text_999999));
        }

        @Override
        public void onFinish() {//计时完毕执行
            // Restores the button's label, colour and clickability so a new code can be requested.
            mTvGetVerify.setText(getString(R.string.login_get_verity));
            mTvGetVerify.setClickable(true);//重新获得点击
            mTvGetVerify.setTextColor(getResources().getColor(R.color.text_2071FF));
        }
    }

    @Override
    public void sendVerifyCodeSuccess(VerifyCodeBean bean) {
        if (!TextUtils.isEmpty(bean.getData())) {
            showToast(bean.getData());
        } else {
            ToastUtil.show("验证码已发送");
        }

        hideLoading();
        mTimeCount.start();
        mEtVerify.setFocusable(true);
        mEtVerify.setFocusableInTouchMode(true);
        mEtVerify.requestFocus();
    }

    @Override
    public void sendVerifyCodeFail(String msg) {
        hideLoading();
        showToast(msg);
    }

    @Override
    public void verifyCodeLoginSuccess(VerifyCodeLoginBean bean) {
        SharedPreferenceUtil.saveString("login_token", bean.getToken());
        SharedPreferenceUtil.saveString("user_id", String.valueOf(bean.getUserId()));
        if (null != mPresenter)
            mPresenter.getBaseUserInfo(bean.getToken(), bean.getUserId());
    }

    @Override
    public void verifyCodeLoginFail(int code, String msg) {
        hideLoading();
        // When the phone field is null, the callback stops after hiding loading.
        if (mEtPhone == null)
            return;
        // Codes 1 and 50003 send the phone number, any jumpData and the invite code to
        // registration. On an emulator only a toast is shown.
        if (code == 1 || code == 50003) {//userNotExist 未注册
            if (DeviceUtil.isEmulator()) {
                ToastUtil.show("模拟器不可注册");
                return;
            }
            if (!TextUtils.isEmpty(jumpData)) {
                RegisterInfoActivity.start(this, mEtPhone.getText().toString().trim(), jumpData, et_invite.getText().toString().trim());
            } else {
                RegisterInfoActivity.start(mActivity, mEtPhone.getText().toString().trim(), et_invite.getText().toString().trim());
            }
        } else if (code == 333
                || code == 50004) {
            new TipWithIconDialog(mActivity).show(R.id.dialog_sign, R.drawable.default_icon_dialog, msg, "知道了", null);
        } else {
            showToast(msg);
        }
    }

    @Override
    public void weChatLoginSuccess(WeChatLoginBean bean) {
        hideLoading();
        SharedPreferenceUtil.saveString("login_token", bean.getToken());
        SharedPreferenceUtil.saveString("user_id", String.valueOf(bean.getUserId()));
        if (null != mPresenter)
            mPresenter.getBaseUserInfo(bean.getToken(), bean.getUserId());
    }

    @Override
    public void weChatLoginFail(int code, String msg) {
        hideLoading();
        // An unregistered WeChat account is registered from the stored wxUserInfo.
        // registerInfoSuccess then logs in again.
        if (code == 1
                || code == 50003) {
            wxRegister();
        } else if (code == 333
                || code == 50004) {
            new TipWithIconDialog(mActivity).show(R.id.dialog_sign, R.drawable.default_icon_dialog, msg, "知道了", null);
        } else if (code == 4
                || code == 50002) {
            // The message must split on ":" into exactly two parts. For "text:value", "text" is
            // shown and "value" goes to BindPhoneActivity. "a:b:c" splits into three parts and
            // only shows the data-error toast.
            if (TextUtils.isEmpty(msg) || msg.split(":").length != 2) {
                ToastUtil.show("获取数据异常");
                return;
            }
            ToastUtil.show(msg.split(":")[0]);

            // A WeChat login request built from the stored unionid is handed to BindPhoneActivity
            // together with the second message part.
            WeChatLoginWriteBean bean = new WeChatLoginWriteBean();
            bean.setDeviceNumber(DeviceUtil.getUUID());
            bean.setUnionId(wxUserInfo.unionid);
            bean.setLatitude(mLatitude);
            bean.setLongitude(mLongitude);
            bean.setLoginDevice(2);

            BindPhoneActivity.startForResult(getActivity(), msg.split(":")[1], bean);
        } else {
            hideLoading();
            showToast(msg);
        }
    }

    /**
     * Registers with registType 1 and the WeChat openid, unionid and profile. Nothing happens when
     * wxUserInfo is null, and an emulator gets only a toast.
     */
    private void wxRegister() {
        try {
            if (DeviceUtil.isEmulator()) {
                ToastUtil.show("模拟器不可注册");
                return;
            }
            if (wxUserInfo != null) {
                RegisterInfoWriteBean mInfoWriteBean = new RegisterInfoWriteBean();
                mInfoWriteBean.setRegistType(1);
                mInfoWriteBean.setOpenId(wxUserInfo.openid);
                mInfoWriteBean.setUnionId(wxUserInfo.unionid);
                mInfoWriteBean.setDeviceNumber(DeviceUtil.getUUID());
                mInfoWriteBean.setLoginDevice("2");
                mInfoWriteBean.setLatitude(String.valueOf(mLatitude));
                mInfoWriteBean.setLongitude(String.valueOf(mLongitude));
                RegisterInfoWriteBean.UserPO mUserPO = new RegisterInfoWriteBean.UserPO();
                // Nicknames longer than 10 characters are cut, so a 12-character name keeps its
                // first 10.
                mUserPO.setNickName(wxUserInfo.nickname.length() > 10 ? wxUserInfo.nickname.substring(0, 10) : wxUserInfo.nickname);
                mUserPO.setBirth(null);
                // A WeChat sex of 0 is sent as 1. Any other value passes through unchanged.
                mUserPO.setSex(wxUserInfo.sex == 0 ? 1 : wxUserInfo.sex);//1男 2 女
                mUserPO.setIconUrl(wxUserInfo.headimgurl);
                mUserPO.setThumbIconUrl(wxUserInfo.headimgurl);
                mInfoWriteBean.setUser(mUserPO);
                if (null != mPresenter)
                    mPresenter.registerInfo(mInfoWriteBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void qqLoginSuccess(QQLoginBean mQQLoginBean) {
        try {
            SharedPreferenceUtil.saveString("login_token", mQQLoginBean.getToken());
            SharedPreferenceUtil.saveString("user_id", String.valueOf(mQQLoginBean.getUserId()));
            if (null != mPresenter)
                mPresenter.getBaseUserInfo(mQQLoginBean.getToken(), mQQLoginBean.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void qqLoginFail(int code, String msg, JSONObject dat, QQInfoWriteBean bean) {
        try {
            hideLoading();
            if (code == 1
                    || code == 50003) {
                try {
                    if (DeviceUtil.isEmulator()) {
                        ToastUtil.show("模拟器不可注册");
                        return;
                    }
                    RegisterInfoWriteBean mInfoWriteBean = new RegisterInfoWriteBean();
                    // Registration type 2 with the stored QQ openid. Nickname, gender and avatar
                    // come from the profile keys nickname, gender and figureurl_qq_2. A missing
                    // key throws JSONException, which is caught and ends the registration attempt.
                    mInfoWriteBean.setRegistType(2);
                    mInfoWriteBean.setOpenId(mQqOpenID);
                    mInfoWriteBean.setDeviceNumber(DeviceUtil.getUUID());
                    mInfoWriteBean.setLoginDevice("2");
                    mInfoWriteBean.setLatitude(String.valueOf(mLatitude));
                    mInfoWriteBean.setLongitude(String.valueOf(mLongitude));
                    RegisterInfoWriteBean.UserPO mUserPO = new RegisterInfoWriteBean.UserPO();
                    String nickName = dat.getString("nickname");
                    mUserPO.setNickName(nickName.length() > 10 ? nickName.substring(0, 10) : nickName);
                    mUserPO.setBirth(null);
                    // Any gender text other than "男" is sent as 2.
                    if (dat.getString("gender").equals("男")) {
                        mUserPO.setSex(1);//1男 2 女
                    } else {
                        mUserPO.setSex(2);//1男 2 女
                    }
                    mUserPO.setIconUrl(dat.getString("figureurl_qq_2"));
                    mUserPO.setThumbIconUrl(dat.getString("figureurl_qq_2"));
                    mInfoWriteBean.setUser(mUserPO);
                    mPresenter.registerInfo(mInfoWriteBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (code == 333
                    || code == 50004) {
                // Shows the part of the message after the first "|" rather than the whole message.
                new TipWithIconDialog(mActivity).show(R.id.dialog_sign, R.drawable.default_icon_dialog, msg.split("\\|")[1], "知道了", null);
            } else if (code == 4
                    || code == 50002) {
                // Same two-part ":" rule as the WeChat bind-phone branch. Here the presenter's QQ
                // request bean goes to BindPhoneActivity.
                if (TextUtils.isEmpty(msg) || msg.split(":").length != 2) {
                    ToastUtil.show("获取数据异常");
                    return;
                }
                ToastUtil.show(msg.split(":")[0]);
                BindPhoneActivity.startForResult(getActivity(), msg.split(":")[1], bean);
            } else {
                showToast(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void registerInfoSuccess(RegisterInfoBean registerInfoBean, RegisterInfoWriteBean writeBean) {
        try {
            if (null != mPresenter) {
                if (writeBean != null) {
                    if (writeBean.getRegistType() == 2) {//qq
                        QQInfoWriteBean bean1 = new QQInfoWriteBean();
                        bean1.setOpenId(mQqOpenID);
                        bean1.setLatitude(mLatitude);
                        bean1.setLongitude(mLongitude);
                        bean1.setDeviceNumber(DeviceUtil.getUUID());
                        bean1.setLoginDevice(2L);
                        if (null != mPresenter) {
                            showLoading();
                            mPresenter.qqLogin(bean1, null);
                        }
                    } else if (writeBean.getRegistType() == 1) {
                        WeChatLoginWriteBean bean = new WeChatLoginWriteBean();
                        bean.setDeviceNumber(DeviceUtil.getUUID());
                        bean.setUnionId(writeBean.getUnionId());
                        bean.setLatitude(mLatitude);
                        bean.setLongitude(mLongitude);
                        bean.setLoginDevice(2);
                        mPresenter.weChatLogin(bean);
                    }
                } else {
                    SharedPreferenceUtil.saveString("login_token", registerInfoBean.getToken());
                    SharedPreferenceUtil.saveString("user_id", String.valueOf(registerInfoBean.getUserId()));
                    mPresenter.getBaseUserInfo(registerInfoBean.getToken(), String.valueOf(registerInfoBean.getUserId()));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void registerInfoFail(String msg) {
        hideLoading();
        showToast(msg);
    }

    @Override
    public void getBaseUserInfoSuccess(UserBaseInfoBean bean) {
        hideLoading();
        SharedPreferenceUtil.saveInt("key_last_login_type", loginType);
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
    public void showSetPwdDialog(VerifyCodeLoginBean beans) {
        hideLoading();
        ConfirmDialog mConfirmDialog = new ConfirmDialog(this);
        mConfirmDialog.setCancelable(false);
        mConfirmDialog.setCanceledOnTouchOutside(false);
        mConfirmDialog.show(R.id.dialog_button, "设置登录密码", "设置后可直接使用手机号和密码登录。", "以后再说",
                "立即设置", null);
        mConfirmDialog.setCallback(new ConfirmDialog.ConfirmDialogCallback() {
            @Override
            public void cancel(int id, Object extra) {
                SharedPreferenceUtil.saveString("login_token", beans.getToken());
                SharedPreferenceUtil.saveString("user_id", String.valueOf(beans.getUserId()));
                if (null != mPresenter)
                    mPresenter.getBaseUserInfo(beans.getToken(), beans.getUserId());
            }

            @Override
            public void ok(int id, Object extra) {
                LoginPwdSetActivity.start(getActivity(), beans, mEtPhone.getText().toString(), 1, jumpData);
            }
        });
    }

    private void checkPermission() {
        //针对Android 6.0做处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkLocation = ContextCompat.checkSelfPermission(getActivity(), mPermission[0]);
            // When external-storage read access is granted, the app cache directory is deleted
            // before the login continues.
            int readStorage = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
            if (readStorage == PackageManager.PERMISSION_GRANTED) {//有读存储权限
                FileUtils.deleteDir(getApplicationContext().getCacheDir().getAbsolutePath());//清空缓存目录
            }
            // With location granted, coordinates are refreshed and then the login selected by
            // loginType runs. Types other than 2 and 3 fall to code login.
            if (checkLocation == PackageManager.PERMISSION_GRANTED) {//有权限
                startLocation();
                if (loginType == 2) {//微信登录
                    WXManager.sendOauthRequest(reqState);
                } else if (loginType == 3) {//qq登录
                    qqLogin();
                } else {
                    codeLogin();
                }
            } else {
                // When a rationale is due, the login runs without asking again and without a new
                // location, so the last coordinates, or 0.0, are sent.
                if (this.shouldShowRequestPermissionRationale(mPermission[0])) {
                    //没有权限
                    if (loginType == 2) {//微信登录
                        WXManager.sendOauthRequest(reqState);
                    } else if (loginType == 3) {//qq登录
                        qqLogin();
                    } else {
                        codeLogin();
                    }
                } else {
                    // Otherwise location is requested at runtime, and onRequestPermissionsResult
                    // continues the login.
                    ActivityCompat.requestPermissions(mActivity, mPermission, REQUEST_PERMISSION);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grant array is skipped. Otherwise the login runs whether or not location was
        // granted, and coordinates are refreshed only on a grant.
        if (requestCode == REQUEST_PERMISSION && grantResults.length > 0) {
            boolean havePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (havePermission) {
                //权限申请成功执行操作
                startLocation();
            }
            if (loginType == 2) {//微信登录
                WXManager.sendOauthRequest(reqState);
            } else if (loginType == 3) {//qq登录
                qqLogin();
            } else {
                codeLogin();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wechatLogin(WechatEvent event) {
        try {
            if (ActivityUtil.isBackground(this)) {
                return;
            }
            if (event != null && event.reqState.equals(reqState)) {
                wxUserInfo = event.mWXUserInfo;
                WeChatLoginWriteBean bean = new WeChatLoginWriteBean();
                bean.setDeviceNumber(DeviceUtil.getUUID());
                bean.setUnionId(wxUserInfo.unionid);
                bean.setLatitude(mLatitude);
                bean.setLongitude(mLongitude);
                bean.setLoginDevice(2);
                mPresenter.weChatLogin(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyActivity() {
        mPresenter = null;
        EventBus.getDefault().unregister(this);
        if (null != mTimeCount) {
            mTimeCount.cancel();
        }
        if (null != mTvGetVerify) {
            mTvGetVerify.setText(getString(R.string.login_get_verity));
            mTvGetVerify.setClickable(true);//重新获得点击
            mTvGetVerify.setTextColor(getResources().getColor(R.color.text_2071FF));
        }
    }
    /**
     * Each call makes a new Tencent instance and a new listener. The login result comes back
     * through onActivityResult, which passes it to mBaseUiListener.
     */
    public void qqLogin() {
        try {
            mBaseUiListener = new BaseUiListener();
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mActivity, "com.ralrorex.ear.provider");
            // 登录结果回调到mBaseUiListener
            mTencent.login(this, "all", mBaseUiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private class BaseUiListener implements IUiListener {
        /**
         * 登录成功时调用
         */
        @Override
        public void onComplete(Object response) {
            // Stores the openid and token, then fetches the QQ profile. A JSONException is printed
            // and the login stops there.
            JSONObject jsonResponse = (JSONObject) response;
            try {
                initOpenidAndToken(jsonResponse);
                getInfo();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 登录异常时调用
         */
        @Override
        public void onError(UiError uiError) {
        }

        /**
         * 登录取消时调用
         */
        @Override
        public void onCancel() {

        }
    }

    private void initOpenidAndToken(JSONObject jsonObject) throws JSONException {
        // Reads openid, access_token and expires_in, so a missing key throws to onComplete. The
        // token is set both on the Tencent instance and on its QQToken, which getInfo uses next.
        mQqOpenID = jsonObject.getString("openid");
        String token = jsonObject.getString("access_token");
        String expires = jsonObject.getString("expires_in");
        mTencent.setAccessToken(token, expires);//存到Tencent实例对象里面
        mTencent.getQQToken().setOpenId(mQqOpenID);
        mTencent.getQQToken().setAccessToken(token, expires);
    }

    /**
     * Must run after initOpenidAndToken, because the UserInfo call is built on the QQToken filled
     * there.
     */
    private void getInfo() {
        //初始化UserInfo，第一个是Context对象，第二个是统一调用QQToken ，可以用来获取用户的基本信息，mTencent.getQQToken()获取
        UserInfo userInfo = new UserInfo(mActivity, mTencent.getQQToken());
        //获取用户信息
        userInfo.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object response) {
                JSONObject userInfoJson = (JSONObject) response;
                // The login request carries the openid, coordinates, device UUID and loginDevice
                // 2L. The profile JSON goes to presenter.qqLogin along with it.
                QQInfoWriteBean bean = new QQInfoWriteBean();
                bean.setOpenId(mQqOpenID);
                bean.setLatitude(mLatitude);
                bean.setLongitude(mLongitude);
                bean.setDeviceNumber(DeviceUtil.getUUID());
                bean.setLoginDevice(2L);
                if (null != mPresenter) {
                    showLoading();
                    mPresenter.qqLogin(bean, userInfoJson);
                }
            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // QQ SDK results are routed to the listener created by the latest qqLogin call.
            if (requestCode == 11101) {//qq登录返回
                Tencent.onActivityResultData(requestCode, resultCode, data, mBaseUiListener);
            } else if (requestCode == 100 && -1 == resultCode) {
                if (null != data) {
                    if (data.hasExtra("chatLogin") && null != mPresenter) {
                        showLoading();
                        WeChatLoginWriteBean bean = (WeChatLoginWriteBean) data.getSerializableExtra("chatLogin");
                        mPresenter.weChatLogin(bean);
                    }
                    if (data.hasExtra("qqLogin") && null != mPresenter) {
                        showLoading();
                        QQInfoWriteBean bean = (QQInfoWriteBean) data.getSerializableExtra("qqLogin");
                        mPresenter.qqLogin(bean, null);

                    }
                }
            } else if (requestCode == 10000 && -1 == resultCode) {//国家码
                // The returned code is shown with a leading plus, so "86" appears as "+86".
                String code = data.getStringExtra("code");
                tv_eara.setText("+" + code);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
