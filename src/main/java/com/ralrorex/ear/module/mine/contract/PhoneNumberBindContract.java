/*
 * Defines the phone-binding pair: the presenter sends a verification code to a phone number, and
 * the view receives either the returned bean or an error message.
 */
package com.ralrorex.ear.module.mine.contract;

import com.ralrorex.ear.base.IBasePresenter;
import com.ralrorex.ear.base.IBaseView;
import com.ralrorex.ear.network.bean.VerifyCodeBean;

public interface PhoneNumberBindContract {

    interface View extends IBaseView {

        void sendVerifyCodeSuccess(VerifyCodeBean verifyCodeBean);

        void sendVerifyCodeFail(String errorMsg);
    }

    interface Presenter extends IBasePresenter {

        void sendVerifyCode(String phone);
    }
}
