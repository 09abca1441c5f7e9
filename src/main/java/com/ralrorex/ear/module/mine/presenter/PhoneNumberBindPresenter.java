/*
 * Requests an SMS verification code for a phone number and reports the outcome to the view.
 * sendVerifyCode posts the number, and both callbacks switch to the activity's UI thread before
 * calling the view. If the view or its activity is gone, the result is dropped.
 */
package com.ralrorex.ear.module.mine.presenter;

import com.ralrorex.ear.module.mine.contract.PhoneNumberBindContract;
import com.ralrorex.ear.network.bean.VerifyCodeBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;

/**
 * 绑定手机号P：给要绑定的手机号发送验证码
 */
public class PhoneNumberBindPresenter implements PhoneNumberBindContract.Presenter {

    private PhoneNumberBindContract.View mView;

    public PhoneNumberBindPresenter(PhoneNumberBindContract.View view) {
        this.mView = view;
    }

    @Override
    public void sendVerifyCode(String phone) {
        JsonObject jsonObject = new JsonObject();
        // The number is sent as given; no format check is made here.
        jsonObject.addProperty("phone", phone);
        HttpUtil.doPost("https://api.app.example/userApi/login/sendSMS", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            VerifyCodeBean verifyCodeBean = HttpUtil.parseData(result, VerifyCodeBean.class);
                            // The parsed bean goes to the view without a null check, so
                            // sendVerifyCodeSuccess may receive null.
                            mView.sendVerifyCodeSuccess(verifyCodeBean);
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, final String msg) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.sendVerifyCodeFail(msg);
                        }
                    });
                }
            }
        });
    }
}
