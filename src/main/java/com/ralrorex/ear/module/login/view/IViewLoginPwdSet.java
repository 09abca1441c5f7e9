/*
 * Callbacks for the password-setting presenter: it hands back fetched base user info, or moves the
 * user on to the main screen.
 */
package com.ralrorex.ear.module.login.view;

import com.ralrorex.ear.module.login.presenter.LoginPwdSetPresenter;
import com.ralrorex.ear.network.bean.UserBaseInfoBean;
import com.module.uiframe.view.IViewProgress;

public interface IViewLoginPwdSet extends IViewProgress<LoginPwdSetPresenter> {
    void getBaseUserInfoSuccess(UserBaseInfoBean bean);
    void jumpToMain();
}
