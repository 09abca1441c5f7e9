/*
 * Presenter for the phone and password login screen. It sends the login-related requests (SMS
 * code, WeChat login, QQ login, registration, base user lookup and password login) as JSON POST
 * bodies through HttpUtil, and routes each outcome to a matching success or fail method on the
 * view. Every callback first checks that the view and its activity still exist, then hops onto the
 * UI thread. There it parses the raw response string into the endpoint's bean before handing the
 * data over. The only state is the view reference set once in the constructor, so calls can be
 * made in any order and several may be in flight at once.
 */
package com.ralrorex.ear.module.login.presenter;

import com.ralrorex.ear.model.bean.user.reponse.HttpResponseUserBase;
import com.ralrorex.ear.module.login.contract.PhoneLoginPwdContract;
import com.ralrorex.ear.network.bean.QQInfoWriteBean;
import com.ralrorex.ear.network.bean.RegisterInfoWriteBean;
import com.ralrorex.ear.network.bean.VerifyCodeBean;
import com.ralrorex.ear.network.bean.VerifyCodeLoginWriteBean;
import com.ralrorex.ear.network.bean.VerifyCodeResponse;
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

public class PhoneLoginPwdPresenter implements PhoneLoginPwdContract.Presenter {

    /**
     * Receives all results; the null checks in every callback guard against it being null, but it
     * is never cleared inside this class.
     */
    private PhoneLoginPwdContract.View mView;

    public PhoneLoginPwdPresenter(PhoneLoginPwdContract.View view) {
        this.mView = view;
    }

    @Override
    public void sendVerifyCode(String phone) {
        // The request body is a single-field JSON object, for example {"phone":"13800000000"}.
        JsonObject object = new JsonObject();
        object.addProperty("phone", phone);
        HttpUtil.doPost("https://api.example/userApi/login/sendSMS", object.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                // If the view or its activity is gone when the reply arrives, the result is
                // dropped silently and the view is never notified.
                if (mView != null && mView.getActivity() != null)
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Parsing happens inside the runnable, so it runs on the UI thread
                            // rather than the network callback thread.
                            VerifyCodeBean verifyCodeBean = HttpUtil.parseData(result, VerifyCodeBean.class);
                            mView.sendVerifyCodeSuccess(verifyCodeBean);
                        }
                    });
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mView != null && mView.getActivity() != null)
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.sendVerifyCodeFail(msg);
                        }
                    });
            }
        });
    }

    @Override
    public void weChatLogin(WeChatLoginWriteBean infoWriteBean) {
        // The bean is serialized whole by JsonUtil, so the request fields are whatever
        // WeChatLoginWriteBean exposes.
        HttpUtil.doPost("https://api.example/userApi/login/loginWithWeChat", JsonUtil.getJson(infoWriteBean), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                if (mView != null && mView.getActivity() != null)
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WeChatLoginResponse weChatLoginResponse = HttpUtil.parseData(result, WeChatLoginResponse.class);
                            // Only the payload from getData() reaches the view, not the response
                            // wrapper.
                            mView.weChatLoginSuccess(weChatLoginResponse.getData());
                        }
                    });
            }

            @Override
            public void onFailure(int code, String msg) {

                if (mView != null && mView.getActivity() != null)
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The HTTP or server code is passed through alongside the message,
                            // unlike registration failures, which pass only the message.
                            mView.weChatLoginFail(code, msg);
                        }
                    });
            }
        });
    }

    @Override
    public void registerInfo(RegisterInfoWriteBean infoWriteBean) {
        HttpUtil.doPost("https://api.example/userApi/account/regist", JsonUtil.getJson(infoWriteBean), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                if (mView != null && mView.getActivity() != null)
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Parsed into RegisterUserInfoResponse, the same response type that
                            // RegisterInfoPresenter uses for this endpoint.
                            RegisterUserInfoResponse userInfoResponse = HttpUtil.parseData(result, RegisterUserInfoResponse.class);
                            mView.registerInfoSuccess(userInfoResponse.getData());
                        }
                    });
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mView != null && mView.getActivity() != null)
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.registerInfoFail(msg);
                        }
                    });
            }
        });
    }

    @Override
    public void qqLogin(QQInfoWriteBean infoWriteBean, JSONObject obj) {
        // The obj argument is not sent; it is only held by the callbacks for the failure path.
        HttpUtil.doPost("https://api.example/userApi/login/loginWithQQ", JsonUtil.getJson(infoWriteBean), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                if (mView != null && mView.getActivity() != null)
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            QQLoginResponse infoResponse = HttpUtil.parseData(result, QQLoginResponse.class);
                            mView.qqLoginSuccess(infoResponse.getData());
                        }
                    });
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mView != null && mView.getActivity() != null)
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure, the caller's original obj and infoWriteBean are handed
                            // back unchanged together with the code and message.
                            mView.qqLoginFail(code, msg, obj, infoWriteBean);
                        }
                    });
            }
        });
    }

    /**
     * token is accepted but is not added to the request body.
     */
    @Override
    public void getBaseUserInfo(String token, String userId) {
        JsonObject object = new JsonObject();
        // userId is sent as a JSON number, for example "42" becomes {"userId":42}. A null or
        // non-numeric string makes parseInt throw before any request is sent.
        object.addProperty("userId", Integer.parseInt(userId));
        // This uses BaseCallback instead of BaseStringCallback, whose failure callback carries
        // only a message and no code.
        HttpUtil.doPost("https://api.example/userApi/user/getBase", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                if (mView != null && mView.getActivity() != null)
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            HttpResponseUserBase httpResponseUserBase = HttpUtil.parseData(result, HttpResponseUserBase.class);
                            // The payload is read through getDataBean() on HttpResponseUserBase
                            // rather than getData().
                            mView.getBaseUserInfoSuccess(httpResponseUserBase.getDataBean());
                        }
                    });
            }

            @Override
            public void onFailure(String message) {
                if (mView != null && mView.getActivity() != null)
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.getBaseUserInfoFail(message);
                        }
                    });
            }
        });
    }

    /*
    密码登录
     */
    public void PwdCodeLogin(VerifyCodeLoginWriteBean infoWriteBean) {
        // The credentials go out in a VerifyCodeLoginWriteBean, the same bean type used for code
        // login.
        HttpUtil.doPost("https://api.example/userApi/login/loginForPwd", JsonUtil.getJson(infoWriteBean), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                if (mView != null && mView.getActivity() != null)
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The password-login reply is parsed as VerifyCodeResponse and
                            // reported through the verifyCodeLogin view methods, so the view
                            // handles both login kinds identically.
                            VerifyCodeResponse verifyInfoResponse = HttpUtil.parseData(result, VerifyCodeResponse.class);
                            mView.verifyCodeLoginSuccess(verifyInfoResponse.getData());
                        }
                    });
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mView != null && mView.getActivity() != null)
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.verifyCodeLoginFail(code, msg);
                        }
                    });
            }
        });
    }


}
