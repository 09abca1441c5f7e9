/*
 * View contract for the teen-mode status screen; setData receives the settings whenever the
 * presenter gets a non-null result.
 */
package com.ralrorex.ear.module.teenager.view;

import com.ralrorex.ear.module.teenager.presenter.TeenagersPresenter;
import com.ralrorex.ear.network.bean.UserSetBean;
import com.module.uiframe.view.IViewProgress;

public interface IViewTeenagers extends IViewProgress<TeenagersPresenter> {
    void setData(UserSetBean userSetBean);
}
