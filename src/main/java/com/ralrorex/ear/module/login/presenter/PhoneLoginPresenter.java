/*
 * Makes the server calls behind PhoneLoginContract: sending an SMS code, logging in by code,
 * WeChat or QQ, registering profile details and fetching base user info. Each method serializes
 * its request and posts it asynchronously. On reply it switches to the UI thread through
 * mView.getActivity(), then calls one success or failure method on the view held in mView. Unlike
 * the ProgressPresenter subclasses, it implements the contract directly, touches no progress
 * indicator and shows no toasts, leaving all display of results and errors to the view.
 */
package com.ralrorex.ear.module.login.presenter;

import com.ralrorex.ear.model.bean.user.reponse.HttpResponseUserBase;
import com.ralrorex.ear.module.login.contract.PhoneLoginContract;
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

public class PhoneLoginPresenter implements PhoneLoginContract.Presenter {

    /**
     * Set once in the constructor and never cleared here, so every callback re-checks it and its
     * activity before use.
     */
    private PhoneLoginContract.View mView;

    /**
     * No lifecycle setup is needed; any presenter method can be called as soon as the object is
     * constructed.
     */
    public PhoneLoginPresenter(PhoneLoginContract.View view) {
        mView = view;
    }

    @Override
    public void sendVerifyCode(String phone) {
        // Always identifies the user by phone, with no UserCache lookup.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("phone",phone);
        HttpUtil.doPost("https://api.app.example/userApi/login/sendSMS", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                // The reply can arrive after the screen is gone, hence the null checks.
                // runOnUiThread then makes the view calls happen on the UI thread, whatever thread
                // the callback arrives on.
                if(mView!=null&&mView.getActivity()!=null){
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            VerifyCodeBean verifyCodeBean = HttpUtil.parseData(result, VerifyCodeBean.class);
                            mView.sendVerifyCodeSuccess(verifyCodeBean);
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, final String msg) {
                if(mView!=null&&mView.getActivity()!=null){
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the message is forwarded; the failure code is discarded.
                            mView.sendVerifyCodeFail(msg);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void verifyCodeLogin(VerifyCodeLoginWriteBean bean) {
        HttpUtil.doPost("https://api.app.example/userApi/login/loginWithSMS", JsonUtil.getJson(bean), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                if(mView!=null&&mView.getActivity()!=null){
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Parsing and the isSetPwd check happen on the UI thread inside the
                            // posted Runnable, not in the network callback itself.
                            VerifyCodeResponse response = HttpUtil.parseData(result, VerifyCodeResponse.class);
                            // isSetPwd 0 completes the login in the view, and 1 opens the
                            // set-password dialog with the same data. Any other value produces no
                            // view call at all.
                            if(response.getData().getIsSetPwd() == 0) {
                                mView.verifyCodeLoginSuccess(response.getData());
                            } else if(response.getData().getIsSetPwd() == 1) {
                                mView.showSetPwdDialog(response.getData());
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(final int code, final String msg) {
                if(mView!=null&&mView.getActivity()!=null){
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The numeric failure code is forwarded along with the message, unlike
                            // in sendVerifyCode.
                            mView.verifyCodeLoginFail(code, msg);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void weChatLogin(WeChatLoginWriteBean bean) {
        // Follows the same flow as verifyCodeLogin, but every successful reply goes straight to
        // weChatLoginSuccess without any isSetPwd check.
        HttpUtil.doPost("https://api.app.example/userApi/login/loginWithWeChat", JsonUtil.getJson(bean), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                if(mView!=null&&mView.getActivity()!=null){
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WeChatLoginResponse response = HttpUtil.parseData(result, WeChatLoginResponse.class);
                            mView.weChatLoginSuccess(response.getData());
                        }
                    });
                }
            }

            @Override
            public void onFailure(final int code, final String msg) {
                if(mView!=null&&mView.getActivity()!=null){
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.weChatLoginFail(code, msg);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void registerInfo(final RegisterInfoWriteBean bean) {
        // The reply is parsed as RegisterUserInfoResponse and its data is passed together with the
        // original bean. On failure, only the message reaches registerInfoFail.
        HttpUtil.doPost("https://api.app.example/userApi/account/regist", JsonUtil.getJson(bean), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                if(mView!=null&&mView.getActivity()!=null){
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RegisterUserInfoResponse response = HttpUtil.parseData(result, RegisterUserInfoResponse.class);
                            mView.registerInfoSuccess(response.getData(), bean);
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, final String message) {
                if(mView!=null&&mView.getActivity()!=null){
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.registerInfoFail(message);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void qqLogin(final QQInfoWriteBean infoWriteBean, final JSONObject obj) {
        HttpUtil.doPost("https://api.app.example/userApi/login/loginWithQQ", JsonUtil.getJson(infoWriteBean), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                if(mView!=null&&mView.getActivity()!=null){
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            QQLoginResponse response = HttpUtil.parseData(result, QQLoginResponse.class);
                            mView.qqLoginSuccess(response.getData());
                        }
                    });
                }
            }

            @Override
            public void onFailure(final int code, final String msg) {
                if(mView!=null&&mView.getActivity()!=null){
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.qqLoginFail(code, msg, obj, infoWriteBean);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void getBaseUserInfo(String url, String userID) {
        final JsonObject jsonObject = new JsonObject();
        // Integer.parseInt throws NumberFormatException for a null or non-numeric userID before
        // anything is posted, and the exception reaches the caller.
        jsonObject.addProperty("userId", Integer.parseInt(userID));
        // Uses BaseCallback, whose failure carries only a message, so getBaseUserInfoFail receives
        // no code.
        HttpUtil.doPost("https://api.app.example/userApi/user/getBase", jsonObject.toString(), new BaseCallback() {

            @Override
            public void onSuccess(final String result) {
                if(mView!=null&&mView.getActivity()!=null){
                    mView.getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // The raw reply becomes an HttpResponseUserBase, and only its data
                            // bean reaches the view.
                            HttpResponseUserBase httpResponseUserBase = HttpUtil.parseData(result, HttpResponseUserBase.class);
                            mView.getBaseUserInfoSuccess(httpResponseUserBase.getDataBean());
                        }

                    });
                }
            }

            @Override
            public void onFailure(final String message) {
                if(mView!=null&&mView.getActivity()!=null){
                    mView.getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            mView.getBaseUserInfoFail(message);
                        }

                    });
                }
            }

        });
    }
}
