package com.ralrorex.ear.module.teenager.view;

import com.ralrorex.ear.module.teenager.presenter.TeenagersForgetPresenter;
import com.module.uiframe.view.IViewProgress;

/**
 * 关于青少年忘记密码 view
 */

public interface IViewTeenagersForgetPwd extends IViewProgress<TeenagersForgetPresenter> {

}
