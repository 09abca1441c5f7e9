/*
 * Collects a new password (plus the old one in update mode), checks it locally and hands it to the
 * presenter. The mode comes from the fromType extra, which defaults to 1 when absent. start passes
 * the verified account's token, user id and phone; startUpdate passes only the mode, so those
 * fields stay null there. After a fromType 1 success, jumpToMain stores the credentials and
 * fetches base info, and getBaseUserInfoSuccess then opens the main screen. The page registers for
 * FinishLoginViewEvent in doInitViews and unregisters in onDestroy.
 */
package com.ralrorex.ear.module.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.ralrorex.ear.R;
import com.ralrorex.ear.activity.MainActivity;
import com.ralrorex.ear.base.BaseNewActivity;
import com.ralrorex.ear.event.FinishLoginViewEvent;
import com.ralrorex.ear.module.login.presenter.LoginPwdSetPresenter;
import com.ralrorex.ear.module.login.view.IViewLoginPwdSet;
import com.ralrorex.ear.network.bean.UserBaseInfoBean;
import com.ralrorex.ear.network.bean.VerifyCodeLoginBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置登录密码。fromType 1：验证码登录后设置，成功后保存登录并进入首页；2/3/4（验证手机号之后）由 LoginPwdSetPresenter
 * 处理后关闭。TYPE_UPDATE：账号与安全里用原密码修改（updatePwd），忘记原密码时去验证手机号。
 */
public class LoginPwdSetActivity extends BaseNewActivity<LoginPwdSetPresenter> implements IViewLoginPwdSet, View.OnClickListener {

    /**
     * 用原密码修改
     */
    public static final int TYPE_UPDATE = 5;

    private EditText mEtPwdOld;
    private EditText mEtPwd;
    private EditText mEtPwdAgain;
    private String mToken;
    private String mUserId;
    private String mPhone;
    /**
     * Defaults to 1 when the extra is missing; TYPE_UPDATE shows the old-password field and the
     * forget link.
     */
    private int mFromType;
    private String jumpData;

    /**
     * bean must be non-null, since its token and user id are read at once.
     */
    public static void start(Activity activity, VerifyCodeLoginBean bean, String phone, int fromType, String jumpData) {
        Intent intent = new Intent(activity, LoginPwdSetActivity.class);
        intent.putExtra("token", bean.getToken());
        intent.putExtra("userId", bean.getUserId());
        intent.putExtra("phone", phone);
        intent.putExtra("fromType", fromType);
        intent.putExtra("jumpData", jumpData);
        activity.startActivity(intent);
    }

    public static void startUpdate(Activity activity) {
        Intent intent = new Intent(activity, LoginPwdSetActivity.class);
        intent.putExtra("fromType", TYPE_UPDATE);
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
        mEtPwdOld = findViewById(R.id.et_pwd_old);
        if (mFromType == TYPE_UPDATE) {
            ((TextView) findViewById(R.id.tv_title)).setText(R.string.login_pwd_update_title);
            mEtPwdOld.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_forget_pwd).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        // The forget link gets its listener in every mode but is only made visible in update mode.
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
        // 验证手机号后设置完成时，留在后面的修改页一并关闭
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_forget_pwd) {
            LoginPwdPhoneActivity.start(this, jumpData);
        } else if (v.getId() == R.id.tv_confirm) {
            // The old password is read in every mode but only required in update mode, where its
            // field is shown.
            String old = mEtPwdOld.getText().toString().trim();
            if (mFromType == TYPE_UPDATE && TextUtils.isEmpty(old)) {
                ToastUtil.show(getString(R.string.login_pwd_old_hint));
                return;
            }
            String pwd = mEtPwd.getText().toString().trim();
            // Length is counted after trimming and both ends are allowed: "12345" is rejected,
            // "123456" and any 16-character password pass, and 17 characters is rejected.
            if (pwd.length() < 6 || pwd.length() > 16) {
                ToastUtil.show(getString(R.string.login_pwd_length));
                return;
            }
            // The confirmation is trimmed too, so entries that differ only by leading or trailing
            // spaces match.
            if (!pwd.equals(mEtPwdAgain.getText().toString().trim())) {
                ToastUtil.show(getString(R.string.login_pwd_differ));
                return;
            }
            showProgress();
            // Update mode sends the old and new passwords and returns; every other mode goes to
            // pwdSet with the stored user id and phone.
            if (mFromType == TYPE_UPDATE) {
                getPresenter().updatePwd(old, pwd);
                return;
            }
            getPresenter().pwdSet(mFromType, mUserId, mPhone, pwd);
        }
    }

    /**
     * 密码设置成功：保存登录信息，取基本资料后进入首页
     */
    @Override
    public void jumpToMain() {
        // Credentials are saved before the base-info request, which uses the same token and user
        // id.
        SharedPreferenceUtil.saveString("login_token", mToken);
        SharedPreferenceUtil.saveString("user_id", mUserId);
        showProgress();
        getPresenter().getBaseUserInfo(mToken, mUserId);
    }

    @Override
    public void getBaseUserInfoSuccess(UserBaseInfoBean bean) {
        // Records 1 under key_last_login_type, the same value the other phone flows in this
        // package write.
        SharedPreferenceUtil.saveInt("key_last_login_type", 1);
        if (!TextUtils.isEmpty(jumpData)) {
            MainActivity.start(this, jumpData);
        } else {
            MainActivity.start(this);
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishLoginView(FinishLoginViewEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
