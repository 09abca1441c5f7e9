/*
 * View contract through which RoomStartPresenter reports the room theme request, either as a
 * RoomThemeBean or as a failure message.
 */
package com.ralrorex.ear.module.room.view;

import com.ralrorex.ear.module.room.presenter.RoomStartPresenter;
import com.ralrorex.ear.network.bean.RoomThemeBean;
import com.module.uiframe.view.IViewProgress;

public interface IViewRoomStart extends IViewProgress<RoomStartPresenter> {

    void roomThemeSuccess(RoomThemeBean themeBean);
    void roomThemeFail(String msg);

}
