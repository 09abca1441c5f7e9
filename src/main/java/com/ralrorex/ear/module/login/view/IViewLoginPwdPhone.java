/*
 * Callbacks through which the phone login presenter reports a sent verification code or a
 * successful code login, or asks the view to show its code-login dialog.
 */
package com.ralrorex.ear.module.login.view;

import com.ralrorex.ear.module.login.presenter.LoginPwdPhonePresenter;
import com.ralrorex.ear.network.bean.VerifyCodeBean;
import com.ralrorex.ear.network.bean.VerifyCodeLoginBean;
import com.module.uiframe.view.IViewProgress;

public interface IViewLoginPwdPhone extends IViewProgress<LoginPwdPhonePresenter> {

    void sendVerifyCodeSuccess(VerifyCodeBean bean);

    void verifyCodeLoginSuccess(VerifyCodeLoginBean bean);

    void showCodeLoginDialog();
}
