/*
 * Declares the phone-number login page's view and presenter: sending a verify code and logging in
 * with it, plus the same WeChat, QQ, registration and profile flows as the main login page. Every
 * presenter request ends in a matching Success or Fail call on the view. Verify-code login and
 * third-party login failures carry the server code along with the message.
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
import com.ralrorex.ear.network.bean.VerifyCodeLoginWriteBean;
import com.ralrorex.ear.network.bean.WeChatLoginBean;
import com.ralrorex.ear.network.bean.WeChatLoginWriteBean;

import org.json.JSONObject;

public interface PhoneLoginContract {

    interface View extends IBaseView {

        void sendVerifyCodeSuccess(VerifyCodeBean bean);

        void sendVerifyCodeFail(String msg);

        void verifyCodeLoginSuccess(VerifyCodeLoginBean bean);

        void verifyCodeLoginFail(int code, String msg);

        void weChatLoginSuccess(WeChatLoginBean bean);

        void weChatLoginFail(int code, String msg);

        void qqLoginSuccess(QQLoginBean mQQLoginBean);

        void qqLoginFail(int code, String msg, JSONObject dat, QQInfoWriteBean bean);

        void registerInfoSuccess(RegisterInfoBean registerInfoBean, RegisterInfoWriteBean writeBean);

        void registerInfoFail(String msg);

        void getBaseUserInfoSuccess(UserBaseInfoBean bean);

        void getBaseUserInfoFail(String msg);

        /**
         * Separate from verifyCodeLoginSuccess but takes the same login result type, so the view
         * opens the password-setting dialog with the login data already in hand.
         */
        void showSetPwdDialog(VerifyCodeLoginBean beans);
    }

    interface Presenter extends IBasePresenter {

        void sendVerifyCode(String phone);

        void verifyCodeLogin(VerifyCodeLoginWriteBean bean);

        void weChatLogin(WeChatLoginWriteBean bean);

        void registerInfo(RegisterInfoWriteBean bean);

        void qqLogin(QQInfoWriteBean infoWriteBean, JSONObject obj);

        /**
         * Its first parameter is named url here, while the sibling contracts name it token.
         */
        void getBaseUserInfo(String url, String userID);
    }
}
