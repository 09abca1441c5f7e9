/*
 * Declares the login page's view and presenter pair. The presenter starts WeChat, QQ, registration
 * and base-profile requests, and the view gets exactly one Success or Fail call for each. Several
 * callbacks hand back the original request, so the view can carry on without keeping its own copy.
 */
package com.ralrorex.ear.module.login.contract;

import com.ralrorex.ear.base.IBasePresenter;
import com.ralrorex.ear.base.IBaseView;
import com.ralrorex.ear.network.bean.QQInfoWriteBean;
import com.ralrorex.ear.network.bean.QQLoginBean;
import com.ralrorex.ear.network.bean.RegisterInfoBean;
import com.ralrorex.ear.network.bean.RegisterInfoWriteBean;
import com.ralrorex.ear.network.bean.UserBaseInfoBean;
import com.ralrorex.ear.network.bean.WeChatLoginBean;
import com.ralrorex.ear.network.bean.WeChatLoginWriteBean;

import org.json.JSONObject;

public interface LoginContract {

    interface View extends IBaseView {

        void weChatLoginSuccess(WeChatLoginBean bean);

        void weChatLoginFail(int code, String msg);

        void qqLoginSuccess(QQLoginBean bean);

        /**
         * Besides the error, gets back the QQ data object and the request passed to qqLogin, so a
         * failed login can go on to registration.
         */
        void qqLoginFail(int code, String msg, JSONObject jsonObject, QQInfoWriteBean qqInfoWriteBean);

        void getBaseUserInfoSuccess(UserBaseInfoBean bean);

        void getBaseUserInfoFail(String msg);

        void registerInfoSuccess(RegisterInfoBean bean, RegisterInfoWriteBean request);

        void registerInfoFail(String msg);
    }

    interface Presenter extends IBasePresenter {

        void weChatLogin(WeChatLoginWriteBean bean);

        void qqLogin(QQInfoWriteBean infoWriteBean, JSONObject obj);

        void registerInfo(RegisterInfoWriteBean bean);

        void getBaseUserInfo(String token, String userId);
    }
}
