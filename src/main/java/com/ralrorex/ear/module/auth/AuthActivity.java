/*
 * Collects a name and an ID number, checks that both are non-blank, and posts them together with
 * the cached user id as JSON to the authentication endpoint. A loading indicator covers the
 * request and is hidden in both callbacks; success shows a toast and closes the screen, while
 * failure shows the server's message and keeps the inputs for another try.
 */
package com.ralrorex.ear.module.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jaeger.library.StatusBarUtil;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseActivity;
import com.ralrorex.ear.base.UserCache;

/**
 * 实名认证：填写真实姓名和身份证号提交，成功后关闭。
 */
public class AuthActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Protected so AuthExchangeActivity can prefill them; they are null until initData runs.
     */
    protected EditText mEtName;
    protected EditText mEtCard;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AuthActivity.class));
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_auth;
    }

    @Override
    public void initToolBar() {
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setLightMode(this);
    }

    /**
     * No presenter is set up here; the request below goes straight through HttpUtil.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mEtName = findViewById(R.id.et_name);
        mEtCard = findViewById(R.id.et_card);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_confirm) {
            // Both values are trimmed, so input made only of spaces counts as empty and is
            // rejected by the check below.
            String name = mEtName.getText().toString().trim();
            String card = mEtCard.getText().toString().trim();
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(card)) {
                showToast(getString(R.string.auth_input_info));
                return;
            }
            JsonObject object = new JsonObject();
            object.addProperty("userId", UserCache.userId);
            object.addProperty("userName", name);
            // The key is iDCard with exactly this casing, the same name AuthExchangeActivity uses
            // for its extra.
            object.addProperty("iDCard", card);
            showLoading();
            HttpUtil.doPost(HttpUtil.HOST_VOICE + "/userApi/account/authentication", object.toString(), new BaseStringCallback() {
                @Override
                public void onSuccess(String result) {
                    hideLoading();
                    showToast(getString(R.string.auth_success));
                    finish();
                }

                @Override
                public void onFailure(int code, String msg) {
                    hideLoading();
                    showToast(msg);
                }
            });
        }
    }

    @Override
    public void onDestroyActivity() {

    }
}
