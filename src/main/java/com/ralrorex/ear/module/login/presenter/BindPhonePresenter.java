/*
 * Drives the bind-phone screen in two steps. First it sends an SMS code for a phone number; then
 * it posts the phone, that code and the key taken from the launching Intent to the bind endpoint.
 * doGetArgsFromIntent must run before bindPhone, because bindPhone reads mKey at call time.
 * Results go to IViewBindPhone: a code result or a toast for sending, and jumpToMain or a confirm
 * dialog with the server message for binding.
 */
package com.ralrorex.ear.module.login.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.module.login.view.IViewBindPhone;
import com.ralrorex.ear.network.bean.VerifyCodeBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

/**
 * 第三方登录绑定手机号：发送验证码、提交绑定。绑定成功后界面带着原登录请求返回，由登录页重新登录。
 */
public class BindPhonePresenter extends ProgressPresenter<IViewBindPhone> {

    /**
     * 登录接口返回的绑定凭证（提示信息冒号后的部分）
     */
    private String mKey;

    public BindPhonePresenter(AppCompatActivity context, IViewBindPhone view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
        // Read from the "key" extra; if the extra is absent, mKey stays null and bindPhone still
        // sends its request.
        mKey = intent.getStringExtra("key");
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
    }

    @Override
    public void onStart() {

    }

    public void sendVerifyCode(String phone) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("phone", phone);
        HttpUtil.doPost("https://api.app.example/userApi/login/sendSMS", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                getView().hideProgress();
                VerifyCodeBean verifyCodeBean = HttpUtil.parseData(result, VerifyCodeBean.class);
                getView().sendVerifyCodeSuccess(verifyCodeBean);
            }

            @Override
            public void onFailure(int code, String msg) {
                getView().hideProgress();
                // A send failure only shows the server message as a toast; the view gets no
                // failure callback for it.
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * 绑定失败（如手机号已被其它账号绑定）时弹框说明
     */
    public void bindPhone(String phone, String code) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("phone", phone);
        jsonObject.addProperty("code", code);
        jsonObject.addProperty("key", mKey);
        HttpUtil.doPost("https://api.app.example/userApi/account/bindPhone", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                getView().hideProgress();
                getView().jumpToMain();
            }

            @Override
            public void onFailure(int code, String msg) {
                getView().hideProgress();
                getView().showConfirmDialog(msg);
            }
        });
    }
}
