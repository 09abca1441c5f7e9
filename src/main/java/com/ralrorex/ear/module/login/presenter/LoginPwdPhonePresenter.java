/*
 * Sends SMS verification codes and checks the codes users enter for a password screen. Each is a
 * JSON POST made through HttpUtil, with results reported to an IViewLoginPwdPhone view. Both
 * requests are asynchronous. Each callback first checks that the view and its activity still
 * exist, then switches to the UI thread, hides the progress indicator, and either hands a parsed
 * bean to the view or shows a toast. The presenter keeps no state of its own beyond what
 * ProgressPresenter holds. It reads the shared UserCache.userId to decide how the code request
 * identifies the user.
 */
package com.ralrorex.ear.module.login.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.module.login.view.IViewLoginPwdPhone;
import com.ralrorex.ear.network.bean.VerifyCodeBean;
import com.ralrorex.ear.network.bean.VerifyCodeResponse;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class LoginPwdPhonePresenter extends ProgressPresenter<IViewLoginPwdPhone> {

    public LoginPwdPhonePresenter(AppCompatActivity context, IViewLoginPwdPhone view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
    }

    @Override
    public void onStart() {

    }

    /**
     * Identifies the user by the cached id when one is set and by the typed phone otherwise, never
     * both. With userId 0 and phone p the body is {"phone": p}. With userId 42 it is {"userId":
     * 42}, and the phone argument is ignored.
     */
    public void sendVerifyCode(String phone) {
        JsonObject jsonObject = new JsonObject();
        if(UserCache.userId != 0) {
            jsonObject.addProperty("userId",UserCache.userId);
        } else {
            jsonObject.addProperty("phone",phone);
        }
        HttpUtil.doPost("https://api.app.example/userApi/login/sendSMS", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                // If the view or its activity is already gone, the result is dropped silently and
                // the progress indicator is left as it is.
                if(getView()!=null&&getView().getActivity_()!=null){
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getView().hideProgress();
                            VerifyCodeBean verifyCodeBean = HttpUtil.parseData(result, VerifyCodeBean.class);
                            getView().sendVerifyCodeSuccess(verifyCodeBean);
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, final String msg) {
                if(getView()!=null&&getView().getActivity_()!=null){
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getView().hideProgress();
                            ToastUtil.show(msg);
                        }
                    });
                }
            }
        });
    }

    /**
     * Takes a request body that is already serialized JSON and posts it unchanged, so the caller
     * owns its field names and format.
     */
    public void verifyCode(String bean) {
        HttpUtil.doPost("https://api.app.example/userApi/account/pwd/code", bean, new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                if(getView()!=null&&getView().getActivity_()!=null){
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getView().hideProgress();
                            VerifyCodeResponse response = HttpUtil.parseData(result, VerifyCodeResponse.class);
                            getView().verifyCodeLoginSuccess(response.getData());
                        }
                    });
                }
            }

            @Override
            public void onFailure(final int code, final String msg) {
                if(getView()!=null&&getView().getActivity_()!=null){
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getView().hideProgress();
                            // Failure code 101 opens the code-login dialog instead of a toast;
                            // every other code shows the server message.
                            if(code == 101) {
                                getView().showCodeLoginDialog();
                            } else {
                                ToastUtil.show(msg);
                            }
                        }
                    });
                }
            }
        });
    }
}
