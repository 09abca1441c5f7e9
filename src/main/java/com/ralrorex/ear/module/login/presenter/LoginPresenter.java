/*
 * Implements LoginContract.Presenter by posting JSON bodies through HttpUtil and handing the
 * parsed results to the view. Each request is independent. Every callback first checks viewAlive,
 * so a response that arrives after the view or its activity is gone is dropped silently. The
 * third-party and registration calls use BaseStringCallback, whose failure carries a code; the
 * profile lookup uses BaseCallback, whose failure carries only a message.
 */
package com.ralrorex.ear.module.login.presenter;

import com.ralrorex.ear.model.bean.user.reponse.HttpResponseUserBase;
import com.ralrorex.ear.module.login.contract.LoginContract;
import com.ralrorex.ear.network.bean.QQInfoWriteBean;
import com.ralrorex.ear.network.bean.RegisterInfoWriteBean;
import com.ralrorex.ear.network.bean.WeChatLoginWriteBean;
import com.ralrorex.ear.network.bean.login.QQLoginResponse;
import com.ralrorex.ear.network.bean.login.RegisterUserInfoResponse;
import com.ralrorex.ear.network.bean.login.WeChatLoginResponse;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;

import org.json.JSONObject;

/**
 * 登录页 Presenter：微信、QQ 登录，第三方账号注册，登录后取基本资料。结果交给 LoginContract.View。
 */
public class LoginPresenter implements LoginContract.Presenter {

    /**
     * Set once in the constructor and never replaced; the callbacks read it when the response
     * arrives, not when the request was made.
     */
    private LoginContract.View mView;

    public LoginPresenter(LoginContract.View view) {
        mView = view;
    }

    /**
     * Both the view and its activity must be non-null; a view whose getActivity returns null
     * counts as gone.
     */
    private boolean viewAlive() {
        return mView != null && mView.getActivity() != null;
    }

    @Override
    public void weChatLogin(WeChatLoginWriteBean bean) {
        // The whole write bean, serialized by JsonUtil.getJson, is the request body.
        HttpUtil.doPost("https://api.app.example/userApi/login/loginWithWeChat", JsonUtil.getJson(bean), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                if (viewAlive()) {
                    WeChatLoginResponse response = HttpUtil.parseData(result, WeChatLoginResponse.class);
                    mView.weChatLoginSuccess(response.getData());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (viewAlive()) {
                    // The server code is passed on so the view can react differently to different
                    // failure codes.
                    mView.weChatLoginFail(code, msg);
                }
            }
        });
    }

    /**
     * obj（QQ 资料）不上传，失败时连同请求一起交回界面，用于未注册时注册
     */
    @Override
    public void qqLogin(QQInfoWriteBean infoWriteBean, JSONObject obj) {
        HttpUtil.doPost("https://api.app.example/userApi/login/loginWithQQ", JsonUtil.getJson(infoWriteBean), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                if (viewAlive()) {
                    QQLoginResponse response = HttpUtil.parseData(result, QQLoginResponse.class);
                    mView.qqLoginSuccess(response.getData());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (viewAlive()) {
                    mView.qqLoginFail(code, msg, obj, infoWriteBean);
                }
            }
        });
    }

    @Override
    public void registerInfo(RegisterInfoWriteBean bean) {
        HttpUtil.doPost("https://api.app.example/userApi/account/regist", JsonUtil.getJson(bean), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                if (viewAlive()) {
                    RegisterUserInfoResponse response = HttpUtil.parseData(result, RegisterUserInfoResponse.class);
                    // The request bean comes back with the result, so the view still has the
                    // submitted data after registration succeeds.
                    mView.registerInfoSuccess(response.getData(), bean);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (viewAlive()) {
                    mView.registerInfoFail(msg);
                }
            }
        });
    }

    /**
     * userId 按数字发送；不是数字时直接交给失败回调
     */
    @Override
    public void getBaseUserInfo(String token, String userId) {
        JsonObject jsonObject = new JsonObject();
        try {
            // Example: userId "1024" gives the body {"userId":1024}. "abc", an empty string or
            // null throw NumberFormatException, and no request is sent. The token argument is not
            // put into this body.
            jsonObject.addProperty("userId", Integer.parseInt(userId));
        } catch (NumberFormatException e) {
            if (viewAlive()) {
                mView.getBaseUserInfoFail("用户信息异常");
            }
            return;
        }
        HttpUtil.doPost("https://api.app.example/userApi/user/getBase", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                if (viewAlive()) {
                    HttpResponseUserBase response = HttpUtil.parseData(result, HttpResponseUserBase.class);
                    // This response's payload is read with getDataBean rather than getData.
                    mView.getBaseUserInfoSuccess(response.getDataBean());
                }
            }

            @Override
            public void onFailure(String message) {
                if (viewAlive()) {
                    mView.getBaseUserInfoFail(message);
                }
            }
        });
    }
}
