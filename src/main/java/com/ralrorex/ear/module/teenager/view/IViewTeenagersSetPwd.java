/*
 * View for the on/off screen: updateMainMoudel gets 1 after enabling and 0 after closing, and
 * setTitleContent gets the intent's "type".
 */
package com.ralrorex.ear.module.teenager.view;

import com.ralrorex.ear.module.teenager.presenter.TeenagersSetPresenter;
import com.module.uiframe.view.IViewProgress;

/**
 * 关于青少年模式界面 view
 */

public interface IViewTeenagersSetPwd extends IViewProgress<TeenagersSetPresenter> {

    void updateMainMoudel(int i);

    void setTitleContent(int type);

}
