/*
 * View contract for RoomSetPresenter. It refreshes from room info, receives the theme list, and
 * gets upload results together with a coverSelectType value.
 */
package com.ralrorex.ear.module.room.view;

import com.ralrorex.ear.module.room.presenter.RoomSetPresenter;
import com.ralrorex.ear.network.bean.RoomInfoBean;
import com.ralrorex.ear.network.bean.RoomThemeBean;
import com.ralrorex.ear.network.bean.UploadFileBean;
import com.module.uiframe.view.IViewProgress;

import java.util.List;

public interface IViewRoomSet extends IViewProgress<RoomSetPresenter> {

    void refreshUI(RoomInfoBean bean);
    void uploadFileSuccess(UploadFileBean fileBean, int coverSelectType);
    void updateRoomTheme(List<RoomThemeBean.DataBean> themeList);

}
