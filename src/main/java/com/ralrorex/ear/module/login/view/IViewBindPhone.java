/*
 * View callbacks a bind-phone presenter drives: a sent verification code, a confirmation message
 * to show, and the move to the main screen.
 */
package com.ralrorex.ear.module.login.view;

import com.ralrorex.ear.module.login.presenter.BindPhonePresenter;
import com.ralrorex.ear.network.bean.VerifyCodeBean;
import com.module.uiframe.view.IViewProgress;

public interface IViewBindPhone extends IViewProgress<BindPhonePresenter> {
    void sendVerifyCodeSuccess(VerifyCodeBean bean);
    void jumpToMain();

    void showConfirmDialog(String message);
}
