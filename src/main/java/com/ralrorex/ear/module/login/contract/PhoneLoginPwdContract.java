/*
 * Declares the password-login page's view and presenter: sending a verify code, WeChat and QQ
 * login, registration and base-profile lookup. Each presenter request is reported back through a
 * Success or Fail method on the view. Unlike LoginContract, registerInfoSuccess here receives only
 * the server result, not the request that produced it.
 */
package com.ralrorex.ear.module.login.contract;

import com.ralrorex.ear.base.IBasePresenter;
import com.ralrorex.ear.base.IBaseView;
import com.ralrorex.ear.network.bean.QQInfoWriteBean;
import com.ralrorex.ear.network.bean.QQLoginBean;
import com.ralrorex.ear.network.bean.RegisterInfoBean;
import com.ralrorex.ear.network.bean.RegisterInfoWriteBean;
import com.ralrorex.ear.network.bean.UserBaseInfoBean;
import com.ralrorex.ear.network.bean.VerifyCodeBean;
import com.ralrorex.ear.network.bean.VerifyCodeLoginBean;
import com.ralrorex.ear.network.bean.WeChatLoginBean;
import com.ralrorex.ear.network.bean.WeChatLoginWriteBean;

import org.json.JSONObject;

public interface PhoneLoginPwdContract {

    interface View extends IBaseView {

        void sendVerifyCodeSuccess(VerifyCodeBean verifyCodeBean);

        void sendVerifyCodeFail(String msg);

        void weChatLoginSuccess(WeChatLoginBean weChatLoginBean);

        void weChatLoginFail(int code, String msg);

        void registerInfoSuccess(RegisterInfoBean registerInfoBean);

        void registerInfoFail(String msg);

        void qqLoginSuccess(QQLoginBean bean);

        /**
         * On QQ failure the view also receives the QQ data object and the request, matching the
         * two arguments of qqLogin.
         */
        void qqLoginFail(int code, String msg, JSONObject obj, QQInfoWriteBean bean);

        void getBaseUserInfoSuccess(UserBaseInfoBean userBaseInfoBean);

        void getBaseUserInfoFail(String msg);

        void verifyCodeLoginSuccess(VerifyCodeLoginBean verifyCodeLoginBean);

        void verifyCodeLoginFail(int code, String msg);
    }

    interface Presenter extends IBasePresenter {

        /**
         * The result arrives through sendVerifyCodeSuccess or sendVerifyCodeFail; the failure side
         * carries only a message, no code.
         */
        void sendVerifyCode(String phone);

        void weChatLogin(WeChatLoginWriteBean infoWriteBean);

        void registerInfo(RegisterInfoWriteBean infoWriteBean);

        void qqLogin(QQInfoWriteBean infoWriteBean, JSONObject obj);

        void getBaseUserInfo(String token, String userId);
    }
}
