/*
 * Runs the login screen. WeChat and QQ sign-in go through their SDKs and then to the presenter,
 * while phone login and the agreement pages are handed to other activities. A WeChat or QQ tap
 * first needs the agreement box, or the dialog's confirm, and then passes through the
 * location-permission flow, which may fill mLatitude and mLongitude before the OAuth request
 * starts. WeChat results come back as a WechatEvent on the EventBus and QQ results through
 * IUiListener callbacks; both build a login request carrying the device id and coordinates. The
 * presenter answers through the LoginContract.View methods: a new account is registered and then
 * logged in again, a phone-binding reply opens BindPhoneActivity, and a success saves the token,
 * loads base user info and opens MainActivity, with loginType, wxUserInfo and mQqOpenID carrying
 * state between these asynchronous steps.
 */
package com.ralrorex.ear.module.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.ear.R;
import com.ralrorex.ear.activity.MainActivity;
import com.ralrorex.ear.base.BaseActivity;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.dialog.ConfirmNoTitleDialog;
import com.ralrorex.ear.dialog.TipWithIconDialog;
import com.ralrorex.ear.event.WechatEvent;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.module.login.contract.LoginContract;
import com.ralrorex.ear.module.login.presenter.LoginPresenter;
import com.ralrorex.ear.module.web.AgreementActivity;
import com.ralrorex.ear.network.bean.QQInfoWriteBean;
import com.ralrorex.ear.network.bean.QQLoginBean;
import com.ralrorex.ear.network.bean.RegisterInfoBean;
import com.ralrorex.ear.network.bean.RegisterInfoWriteBean;
import com.ralrorex.ear.network.bean.UserBaseInfoBean;
import com.ralrorex.ear.network.bean.WeChatLoginBean;
import com.ralrorex.ear.network.bean.WeChatLoginWriteBean;
import com.ralrorex.ear.utils.ActivityUtil;
import com.ralrorex.ear.utils.LocationUtils;
import com.ralrorex.ear.utils.StringUtils;
import com.ralrorex.ear.wxapi.WXManager;
import com.ralrorex.ear.wxapi.bean.WXUserInfo;
import com.jaeger.library.StatusBarUtil;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.FileUtils;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the presenter's view, as the click listener for the five login-screen texts, and as
 * the agreement dialog's callback, whose ok() resumes the login the user tapped.
 */
public class LoginActivity extends BaseActivity implements LoginContract.View, View.OnClickListener, ConfirmNoTitleDialog.ConfirmDialogCallback {

    private static final String TAG = "LoginActivity";
    /**
     * Request code for the location prompt; onRequestPermissionsResult acts only when this code
     * comes back with at least one result.
     */
    private static final int REQUEST_PERMISSION = 1;
    private LoginPresenter mPresenter;
    private Tencent mTencent;
    private BaseUiListener mBaseUiListener;
    /**
     * QQ openid taken from the SDK login reply; the user-info callback, QQ registration and the
     * login after registration all reuse it.
     */
    private String mQqOpenID;
    /**
     * Coordinates sent with every login and registration request; they stay 0.0 unless
     * startLocation() gets a non-null location.
     */
    private double mLongitude;
    private double mLatitude;
    /**
     * Only index 0 is read, both for the grant check and for the system prompt.
     */
    private String[] mPermission = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * WeChat profile from the last matching WechatEvent; wxRegister and the phone-binding branch
     * of weChatLoginFail read it.
     */
    WXUserInfo wxUserInfo;
    /**
     * Set to 2 for WeChat or 3 for QQ; it picks which SDK the permission flow resumes and is saved
     * as the last login type once base info loads.
     */
    int loginType;
    /**
     * Optional value from the launching intent, forwarded to PhoneLoginActivity or MainActivity;
     * when it is null or empty, the plain start overloads are used instead.
     */
    String jumpData;
    /**
     * Created on first need by showAgreeDialog and reused on later taps.
     */
    ConfirmNoTitleDialog mConfirmNoTitleDialog;


    @BindView(R.id.cb_agree)
    CheckBox cb_agree;
    @BindView(R.id.iv_weixin_last)
    ImageView ivWeixinLast;
    @BindView(R.id.iv_qq_last)
    ImageView ivQqLast;
    @BindView(R.id.iv_phone_last)
    ImageView ivPhoneLast;
    @BindView(R.id.iv_ads)
    ImageView iv_ads;

    @BindView(R.id.tv_user_agreement)
    TextView mTvUserAgreement;
    @BindView(R.id.tv_privacy)
    TextView mTvPrivacy;
    @BindView(R.id.tv_login_wx)
    TextView mTvLoginWx;
    @BindView(R.id.tv_login_qq)
    TextView mTvLoginQq;
    @BindView(R.id.tv_login_phone)
    TextView mTvLoginPhone;


    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Stores jumpData as an extra, which initData reads back under the same key.
     */
    public static void start(Activity activity, String jumpData) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("jumpData", jumpData);
        activity.startActivity(intent);
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initToolBar() {
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initPresenter() {
        mPresenter = new LoginPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // onDestroyActivity unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Clears the static session values on HttpUtil and signs the analytics profile out, so no
        // earlier session's token travels with requests from this screen.
        HttpUtil.token = null;
        HttpUtil.versionCode = -1;
        HttpUtil.versionName = null;
        HttpUtil.sta = null;

        MobclickAgent.onProfileSignOff();

        if (getIntent() != null && getIntent().getExtras() != null) {
            jumpData = getIntent().getStringExtra("jumpData");
        }

        mTvLoginPhone.setOnClickListener(this);
        mTvLoginWx.setOnClickListener(this);
        mTvLoginQq.setOnClickListener(this);
        mTvUserAgreement.setOnClickListener(this);
        mTvPrivacy.setOnClickListener(this);

        // The ad image shows only when the cached advertisement has a background with a non-empty
        // URL; otherwise the view is set to GONE.
        if(UserCache.advertisementBean != null && UserCache.advertisementBean.background != null
                && !TextUtils.isEmpty(UserCache.advertisementBean.background.resourceUrl)) {
            iv_ads.setVisibility(View.VISIBLE);
            ImageLoad.loadImage(getActivity(), UserCache.advertisementBean.background.resourceUrl, iv_ads);
        } else {
            iv_ads.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the last-used marker refreshes after returning from another
        // screen; 1 marks phone, 2 WeChat and 3 QQ, and any other value hides all three.
        int type = SharedPreferenceUtil.getInt("key_last_login_type");
        ivPhoneLast.setVisibility(type == 1 ? View.VISIBLE : View.INVISIBLE);
        ivWeixinLast.setVisibility(type == 2 ? View.VISIBLE : View.INVISIBLE);
        ivQqLast.setVisibility(type == 3 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_user_agreement:
                //用户协议
                if (StringUtils.isNotFastClick()) {
                    AgreementActivity.start(mActivity, 1);
                }
                break;
            case R.id.tv_privacy:
                //隐私政策
                if (StringUtils.isNotFastClick()) {
                    AgreementActivity.start(mActivity, 2);
                }
                break;
            case R.id.tv_login_phone:
                //手机号登录
                if (StringUtils.isNotFastClick()) {
                    if (!TextUtils.isEmpty(jumpData)) {
                        PhoneLoginActivity.start(this, jumpData);
                    } else {
                        PhoneLoginActivity.start(this);
                    }
                }
                break;
            case R.id.tv_login_qq:
                //qq登录
                if (StringUtils.isNotFastClick()) {
                    // With the box unchecked, the dialog is shown with this view id, and ok()
                    // later resumes the same login from that id.
                    if (!cb_agree.isChecked()) {
                        showAgreeDialog(R.id.tv_login_qq);
                    } else {
                        // Loading is shown here before the permission check, whereas the WeChat
                        // path shows it only once the request is about to go out.
                        showLoading();
                        loginType = 3;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // When no rationale is due, checkPermission() takes over and starts
                            // the login itself, so this click returns; when a rationale is due, QQ
                            // login starts at once without asking for location.
                            boolean shouldShow = shouldShowRequestPermissionRationale(mPermission[0]);
                            if (!shouldShow) {
                                checkPermission();
                                return;
                            }
                        }
                        qqLogin();
                    }
                }
                break;
            case R.id.tv_login_wx:
                //微信登录
                if (StringUtils.isNotFastClick()) {
                    if (!cb_agree.isChecked()) {
                        showAgreeDialog(R.id.tv_login_wx);
                    } else {
                        // Checked before the permission flow, so a missing WeChat app ends with a
                        // toast and no prompt.
                        if (!WXManager.isWXAppInstalled()) {
                            ToastUtil.show("您还未安装微信客户端");
                            return;
                        }
                        loginType = 2;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            boolean shouldShow = shouldShowRequestPermissionRationale(mPermission[0]);
                            if (!shouldShow) {
                                checkPermission();
                                return;
                            }
                        }
                        showLoading();
                        // reqState tags the OAuth request, and wechatLogin() ignores any
                        // WechatEvent whose tag differs.
                        WXManager.sendOauthRequest(reqState);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void showAgreeDialog(int id) {
        if (mConfirmNoTitleDialog == null) {
            mConfirmNoTitleDialog = new ConfirmNoTitleDialog(this);
            mConfirmNoTitleDialog.setCallback(this);
        }
        // Only the confirm text is set here; ok() receives the id passed in.
        mConfirmNoTitleDialog.show(id, "需同意用户协议和隐私政策才能操作", null, "同意", null);
    }

    static final String reqState = "wechat_sdk_sevenle_login";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wechatLogin(WechatEvent wechatEvent) {
        // Events are dropped while this activity is in the background, and so are events carrying
        // another request's state.
        if (ActivityUtil.isBackground(this)) {
            return;
        }
        if (wechatEvent == null) {
            return;
        }
        if (!wechatEvent.reqState.equals(reqState)) {
            return;
        }

        WXUserInfo wxUserInfo = wechatEvent.mWXUserInfo;
        // Kept in the field because a later register or bind-phone reply from the presenter needs
        // this profile.
        this.wxUserInfo = wxUserInfo;

        WeChatLoginWriteBean request = new WeChatLoginWriteBean();
        String UUID = DeviceUtil.getUUID();
        //设备号
        request.setDeviceNumber(UUID);
        //微信UnionId
        request.setUnionId(wxUserInfo.unionid);
        //纬度
        request.setLatitude(mLatitude);
        //经度
        request.setLongitude(mLongitude);
        //登录设备：2-Android
        request.setLoginDevice(2);
        // The reply arrives in weChatLoginSuccess or weChatLoginFail.
        mPresenter.weChatLogin(request);
    }

    /**
     * Creates a fresh Tencent instance and listener on each call; the listener must stay in
     * mBaseUiListener because onActivityResult hands it to the SDK to deliver the login result.
     */
    public void qqLogin() {
        String APP_ID = "YOUR_QQ_APP_ID";
        mBaseUiListener = new BaseUiListener();
        mTencent = Tencent.createInstance(APP_ID, mActivity, "com.ralrorex.ear.provider");
        mTencent.login(this, "all", mBaseUiListener);//all表示获取所有权限
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with 11101 go to the Tencent SDK together with the current listener; results
        // with 100 may carry a ready login request under chatLogin or qqLogin, which is sent
        // straight to the presenter.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mBaseUiListener);
        } else if (requestCode == 100) {
            if (Activity.RESULT_OK == resultCode && data != null) {
                if (data.hasExtra("chatLogin") && mPresenter != null) {
                    showLoading();
                    WeChatLoginWriteBean weChatLoginWriteBean = (WeChatLoginWriteBean) data.getSerializableExtra("chatLogin");
                    mPresenter.weChatLogin(weChatLoginWriteBean);
                }
                if (data.hasExtra("qqLogin") && mPresenter != null) {
                    showLoading();
                    QQInfoWriteBean qqLoginWriteBean = (QQInfoWriteBean) data.getSerializableExtra("qqLogin");
                    // No profile JSON is passed, so a code 1 reply to this request falls through
                    // to the plain toast in qqLoginFail.
                    mPresenter.qqLogin(qqLoginWriteBean, null);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields of this class to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    public void ok(int id, Object obj) {
        // Repeats the click handlers' steps once the user accepts the agreement, choosing the
        // channel from the id given to showAgreeDialog.
        if (id == R.id.tv_login_wx) {
            if (!WXManager.isWXAppInstalled()) {
                ToastUtil.show("您还未安装微信客户端");
                return;
            }
            loginType = 2;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean shouldShow = shouldShowRequestPermissionRationale(mPermission[0]);
                if (!shouldShow) {
                    checkPermission();
                    return;
                }
            }
            showLoading();
            WXManager.sendOauthRequest(reqState);
        } else if (id == R.id.tv_login_qq) {
            loginType = 3;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean shouldShow = shouldShowRequestPermissionRationale(mPermission[0]);
                if (!shouldShow) {
                    checkPermission();
                    return;
                }
            }
            showLoading();
            qqLogin();
        }
    }

    @Override
    public void cancel(int id, Object obj) {

    }

    /**
     * Receives the QQ SDK login result; on success it stores the token on mTencent and then chains
     * a user-info request before logging in to the server.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object object) {
            // Expects a JSONObject holding openid, access_token and expires_in; a missing key
            // throws JSONException, which is printed and ends this callback.
            JSONObject jsonObject = (JSONObject) object;
            try {
                mQqOpenID = jsonObject.getString("openid");
                String access_token = jsonObject.getString("access_token");
                String expires_in = jsonObject.getString("expires_in");
                // The token and openid are set on the instance and on its QQToken, so the UserInfo
                // built from getQQToken() carries them.
                mTencent.setAccessToken(access_token, expires_in);
                mTencent.getQQToken().setOpenId(mQqOpenID);
                mTencent.getQQToken().setAccessToken(access_token, expires_in);
                UserInfo qqInfo = new UserInfo(mActivity, mTencent.getQQToken());
                qqInfo.getUserInfo(new IUiListener() {
                    @Override
                    public void onComplete(Object object) {
                        JSONObject jsonObject = (JSONObject) object;
                        QQInfoWriteBean request = new QQInfoWriteBean();
                        request.setOpenId(mQqOpenID);
                        //纬度
                        request.setLatitude(mLatitude);
                        //经度
                        request.setLongitude(mLongitude);
                        //设备号
                        request.setDeviceNumber(DeviceUtil.getUUID());
                        //登录设备：2-Android
                        request.setLoginDevice(2L);

                        if (mPresenter != null) {
                            showLoading();
                            // The raw profile JSON travels with the request so that qqLoginFail
                            // can build a registration from it if the account is new.
                            mPresenter.qqLogin(request, jsonObject);
                        }
                    }

                    @Override
                    public void onError(UiError uiError) {
                        hideLoading();
                        ToastUtil.show("QQ登录失败" + uiError.errorMessage);
                    }

                    @Override
                    public void onCancel() {
                        hideLoading();
                        ToastUtil.show("QQ登录已取消");
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            hideLoading();
            ToastUtil.show("QQ登录失败" + uiError.errorMessage);
        }

        @Override
        public void onCancel() {
            hideLoading();
            ToastUtil.show("QQ登录已取消");
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION && grantResults.length > 0) {
            boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                startLocation();
            }
            if (loginType == 2) {
                WXManager.sendOauthRequest(reqState);
            } else {
                qqLogin();
            }
        }
    }

    private void startLocation() {
        // A null location leaves the previous coordinates in place, which are 0.0 on a first
        // attempt.
        Location location = LocationUtils.getInstance(mActivity).showLocation();
        if (location != null) {
            mLongitude = location.getLongitude();
            mLatitude = location.getLatitude();
        }
    }

    @Override
    public void weChatLoginSuccess(WeChatLoginBean bean) {
        hideLoading();
        // Token and user id are saved before the base-info request; getBaseUserInfoSuccess later
        // copies the saved token into UserCache.
        SharedPreferenceUtil.saveString("login_token", bean.getToken());
        SharedPreferenceUtil.saveString("user_id", String.valueOf(bean.getUserId()));
        if (mPresenter != null) {
            mPresenter.getBaseUserInfo(bean.getToken(), bean.getUserId());
        }
    }

    @Override
    public void weChatLoginFail(int code, String msg) {
        hideLoading();
        // Code 1 starts WeChat registration, 333 or 50004 shows a dialog and clears the saved
        // credentials, 4 or 50002 goes to phone binding, and any other code is shown as a toast.
        if (code == 1) {
            //注册
            wxRegister();
        } else if (code == 333 || code == 50004) {
            //封禁提示弹窗
            new TipWithIconDialog(mActivity).show(R.id.dialog_sign, R.drawable.default_icon_dialog, msg, "知道了", null);
            SharedPreferenceUtil.saveString("login_token", null);
            SharedPreferenceUtil.saveString("user_id", null);
        } else if (code == 4 || code == 50002) {
            // msg must split into exactly two parts on a colon; for example, Need phone:xyz toasts
            // Need phone and passes xyz to BindPhoneActivity, while a:b:c or an empty msg shows
            // the generic error.
            if (TextUtils.isEmpty(msg) || msg.split(":").length != 2) {
                ToastUtil.show("获取数据异常");
                return;
            }

            ToastUtil.show(msg.split(":")[0]);
            // Rebuilds the same WeChat login request from wxUserInfo so it can be handed to the
            // bind screen along with the second part.
            WeChatLoginWriteBean request = new WeChatLoginWriteBean();
            String UUID = DeviceUtil.getUUID();
            //设备号
            request.setDeviceNumber(UUID);
            //微信UnionId
            request.setUnionId(wxUserInfo.unionid);
            //纬度
            request.setLatitude(mLatitude);
            //经度
            request.setLongitude(mLongitude);
            //登录设备：2-Android
            request.setLoginDevice(2);
            BindPhoneActivity.startForResult(getActivity(), msg.split(":")[1], request);
        } else {
            showToast(msg);
        }
    }

    @Override
    public void qqLoginSuccess(QQLoginBean bean) {
        SharedPreferenceUtil.saveString("login_token", bean.getToken());
        SharedPreferenceUtil.saveString("user_id", String.valueOf(bean.getUserId()));
        if (mPresenter != null) {
            mPresenter.getBaseUserInfo(bean.getToken(), bean.getUserId());
        }
    }

    @Override
    public void qqLoginFail(int code, String msg, JSONObject jsonObject, QQInfoWriteBean qqInfoWriteBean) {
        hideLoading();
        // Registration needs the profile JSON, which only the SDK user-info path supplies; the
        // other callers pass null, so a code 1 from them ends in the plain toast.
        if (code == 1 && jsonObject != null) {
            try {
                //检测到模拟器，进行提示
                if (DeviceUtil.isEmulator()) {
                    ToastUtil.show("模拟器不可注册");
                    return;
                }
                //注册
                RegisterInfoWriteBean request = new RegisterInfoWriteBean();
                //注册类型：1-微信 2-QQ
                request.setRegistType(2);
                request.setOpenId(mQqOpenID);
                String UUID = DeviceUtil.getUUID();
                //设备号
                request.setDeviceNumber(UUID);
                //登陆设备:2-Android
                request.setLoginDevice("2");
                //登录时纬度
                request.setLatitude(String.valueOf(mLatitude));
                //登录时经度
                request.setLongitude(String.valueOf(mLongitude));
                //用户信息
                RegisterInfoWriteBean.UserPO user = new RegisterInfoWriteBean.UserPO();
                // The nickname is cut to its first 10 UTF-16 chars; for example, a 12-char name
                // keeps chars 0 to 9.
                String nickName = jsonObject.getString("nickname");
                if (nickName.length() > 10) {
                    nickName = nickName.substring(0,10);
                }
                user.setNickName(nickName);
                user.setBirth(null);
                // The text 男 maps to 1, and any other gender text maps to 2.
                if ((jsonObject.getString("gender")).equals("男")) {
                    user.setSex(1);
                } else {
                    user.setSex(2);
                }
                user.setIconUrl(jsonObject.getString("figureurl_qq_2"));
                user.setThumbIconUrl(jsonObject.getString("figureurl_qq_2"));
                request.setUser(user);
                // Success arrives in registerInfoSuccess, which logs in again on the same channel.
                mPresenter.registerInfo(request);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (code == 333 || code == 50004) {
            //封禁提示弹窗
            new TipWithIconDialog(mActivity).show(R.id.dialog_sign, R.drawable.default_icon_dialog, msg, null, null);
        } else if (code == 4 || code == 50002) {
            if (TextUtils.isEmpty(msg) || msg.split(":").length != 2) {
                ToastUtil.show("获取数据异常");
                return;
            }

            ToastUtil.show(msg.split(":")[0]);

            // The QQ request from the failed call is passed on unchanged.
            BindPhoneActivity.startForResult(getActivity(), msg.split(":")[1], qqInfoWriteBean);
        } else {
            showToast(msg);
        }
    }

    @Override
    public void getBaseUserInfoSuccess(UserBaseInfoBean bean) {
        hideLoading();
        UserCache.mToken = SharedPreferenceUtil.getString("login_token");
        // Saving loginType here lets onStart mark this channel the next time the screen starts.
        SharedPreferenceUtil.saveInt("key_last_login_type", loginType);
        if (!TextUtils.isEmpty(jumpData)) {
            MainActivity.start(this, jumpData);
        } else {
            MainActivity.start(this);
        }
        // finish() takes the login screen off the back stack, so leaving MainActivity does not
        // return here.
        finish();
    }

    @Override
    public void getBaseUserInfoFail(String msg) {
        hideLoading();
        showToast(msg);
    }

    @Override
    public void registerInfoSuccess(RegisterInfoBean bean, RegisterInfoWriteBean request) {
        // Registration is followed at once by a login request built from what this screen kept:
        // mQqOpenID for QQ, or the request's union id for WeChat.
        if (mPresenter != null && request != null) {
            if (request.getRegistType() == 2) {
                //QQ登录
                QQInfoWriteBean qqLoginWriteBean = new QQInfoWriteBean();
                qqLoginWriteBean.setOpenId(mQqOpenID);
                qqLoginWriteBean.setLatitude(mLatitude);
                qqLoginWriteBean.setLongitude(mLongitude);
                qqLoginWriteBean.setDeviceNumber(DeviceUtil.getUUID());
                qqLoginWriteBean.setLoginDevice(2L);
                if (mPresenter != null) {
                    showLoading();
                    mPresenter.qqLogin(qqLoginWriteBean, null);
                }

            } else if (request.getRegistType() == 1) {
                //微信登录
                WeChatLoginWriteBean weChatLoginWriteBean = new WeChatLoginWriteBean();
                //设备号
                weChatLoginWriteBean.setDeviceNumber(DeviceUtil.getUUID());
                //微信UnionId
                weChatLoginWriteBean.setUnionId(request.getUnionId());
                //纬度
                weChatLoginWriteBean.setLatitude(mLatitude);
                //经度
                weChatLoginWriteBean.setLongitude(mLongitude);
                //登录设备：2-Android
                weChatLoginWriteBean.setLoginDevice(2);
                mPresenter.weChatLogin(weChatLoginWriteBean);
            }
        }
    }

    @Override
    public void registerInfoFail(String msg) {
        hideLoading();
        showToast(msg);
    }

    /**
     * Needs wxUserInfo from an earlier WechatEvent; if it is null, no request is sent and the
     * loading hidden by weChatLoginFail stays off.
     */
    private void wxRegister() {
        //检测到模拟器，进行提示
        if (DeviceUtil.isEmulator()) {
            ToastUtil.show("模拟器不可注册");
            return;
        }
        //微信注册
        if (wxUserInfo != null) {
            RegisterInfoWriteBean request = new RegisterInfoWriteBean();
            //注册类型：1-微信 2-QQ
            request.setRegistType(1);
            request.setOpenId(wxUserInfo.openid);
            request.setUnionId(wxUserInfo.unionid);
            String UUID = DeviceUtil.getUUID();
            //设备号
            request.setDeviceNumber(UUID);
            //登陆设备:2-Android
            request.setLoginDevice("2");
            //登录时纬度
            request.setLatitude(String.valueOf(mLatitude));
            //登录时经度
            request.setLongitude(String.valueOf(mLongitude));
            //用户信息
            RegisterInfoWriteBean.UserPO user = new RegisterInfoWriteBean.UserPO();
            String nickName = wxUserInfo.nickname;
            // Same 10-char cut as the QQ path, applied to the WeChat nickname.
            if (nickName.length() > 10) {
                nickName = nickName.substring(0,10);
            }
            user.setNickName(nickName);
            user.setBirth(null);
            //微信-0未知，1男，2女
            user.setSex(wxUserInfo.sex == 0 ? 1: wxUserInfo.sex);
            user.setIconUrl(wxUserInfo.headimgurl);
            user.setThumbIconUrl(wxUserInfo.headimgurl);
            request.setUser(user);
            mPresenter.registerInfo(request);
        }
    }

    @Override
    public void onDestroyActivity() {
        // The presenter is cleared so that callbacks guarded by a null check stop sending requests
        // after destroy.
        mPresenter = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * The click and dialog paths call this only on API 23 and above.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkLocation = ContextCompat.checkSelfPermission(getActivity(), mPermission[0]);
            int readStorage = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
            // When read-storage is already granted, the app cache directory is deleted first; the
            // outcome does not change which branch runs next.
            if (readStorage == PackageManager.PERMISSION_GRANTED) {
                FileUtils.deleteDir(getApplicationContext().getCacheDir().getAbsolutePath());
            }
            // There are three outcomes. If location is granted, it is fetched and the loginType
            // login starts. If it is not granted but a rationale is due, login starts without
            // location. Otherwise the system prompt is shown and onRequestPermissionsResult
            // continues.
            if (checkLocation == PackageManager.PERMISSION_GRANTED) {
                startLocation();
                if (loginType == 2) {
                    WXManager.sendOauthRequest(reqState);
                } else {
                    qqLogin();
                }
            } else {
                boolean shouldShow = shouldShowRequestPermissionRationale(mPermission[0]);
                if (shouldShow) {
                    // Unlike the granted branch, here a loginType other than 2 or 3 starts
                    // nothing.
                    if (loginType == 2) {
                        WXManager.sendOauthRequest(reqState);
                    } else if (loginType == 3) {
                        qqLogin();
                    }
                } else {
                    ActivityCompat.requestPermissions(mActivity, mPermission, REQUEST_PERMISSION);
                }
            }
        }
    }
}
