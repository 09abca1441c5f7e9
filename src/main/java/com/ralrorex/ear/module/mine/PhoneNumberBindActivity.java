/*
 * Screen where the user types a phone number to bind. The next button's selected state tracks
 * whether the trimmed input is non-empty. A tap on it while selected hides the keyboard, shows
 * loading and asks the presenter to send a verification code. The presenter reports back through
 * sendVerifyCodeSuccess, which opens the verification screen with the typed number, or through
 * sendVerifyCodeFail, which shows the error; both hide the loading indicator.
 */
package com.ralrorex.ear.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseActivity;
import com.ralrorex.ear.module.mine.contract.PhoneNumberBindContract;
import com.ralrorex.ear.module.mine.presenter.PhoneNumberBindPresenter;
import com.ralrorex.ear.network.bean.VerifyCodeBean;
import com.ralrorex.ear.utils.KeyboardUtil;
import com.ralrorex.ear.utils.StringUtils;

/**
 * 绑定手机号页面
 */
public class PhoneNumberBindActivity extends BaseActivity implements PhoneNumberBindContract.View {
 
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_next)
    LinearLayout mTvNext;

    private PhoneNumberBindPresenter mPresenter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PhoneNumberBindActivity.class));
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_phone_number_bind;
    }

    @Override
    public void initToolBar() {
        // The light status bar flag exists from API 23 and gives dark status bar icons.
        // setSystemUiVisibility replaces the previous flags with only this one.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = mActivity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
     }

    @Override
    public void initPresenter() {
        mPresenter = new PhoneNumberBindPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Selection serves as the enabled state: " 138" counts as filled, while "   "
                // trims to empty and deselects the button.
                if(!TextUtils.isEmpty(s.toString().trim())){
                    mTvNext.setSelected(true);
                }else{
                    mTvNext.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

     }

    @OnClick({R.id.iv_back, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if(!StringUtils.isNotFastClick()){
                    return;
                }
                finish();
                break;
            case R.id.tv_next:
                // The button is never disabled, so a tap still arrives while it is unselected and
                // is dropped here.
                if(!mTvNext.isSelected()){
                    return;
                }

                // Only whitespace is trimmed; no format or length check happens before the number
                // goes to the presenter.
                String phone = mEtPhone.getText().toString().trim();

                // 收起键盘
                KeyboardUtil.hideSoftInput(mActivity);

                //下一步
                showLoading();
                mPresenter.sendVerifyCode(phone);
                break;
        }
    }

    @Override
    public void sendVerifyCodeSuccess(VerifyCodeBean verifyCodeBean) {
        hideLoading();
        // Guards against the activity reference being gone when the presenter answers. The number
        // passed on is re-read from the field at this moment, not taken from the request that was
        // sent.
        if (mActivity != null) {
            showToast(verifyCodeBean.getData());
            PhoneNumberVerifyActivity.start(mActivity, mEtPhone.getText().toString().trim());
        }
    }

    @Override
    public void sendVerifyCodeFail(String errorMsg) {
        hideLoading();
        showToast(errorMsg);
    }

    @Override
    public void onDestroyActivity() {
        mPresenter = null;
    }
}
