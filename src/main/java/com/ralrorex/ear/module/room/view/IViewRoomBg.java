/*
 * View contract for RoomBgPresenter. It receives the list of backgrounds and learns whether a file
 * upload succeeded, with its result, or failed, with a message.
 */
package com.ralrorex.ear.module.room.view;

import com.ralrorex.ear.model.bean.room.RoomBg;
import com.ralrorex.ear.module.room.presenter.RoomBgPresenter;
import com.ralrorex.ear.network.bean.UploadFileBean;
import com.module.uiframe.view.IViewProgress;

import java.util.List;

public interface IViewRoomBg extends IViewProgress<RoomBgPresenter> {

    void setData(List<RoomBg> mList);

    void uploadFileSuccess(UploadFileBean fileBean);

    void uploadFileFail(String msg);
}
