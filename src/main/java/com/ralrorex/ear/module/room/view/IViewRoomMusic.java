/*
 * View contract through which RoomMusicPresenter hands the view a RoomMusicLibraryBean to show.
 */
package com.ralrorex.ear.module.room.view;

import com.ralrorex.ear.module.room.presenter.RoomMusicPresenter;
import com.ralrorex.ear.network.bean.RoomMusicLibraryBean;
import com.module.uiframe.view.IViewProgress;

public interface IViewRoomMusic extends IViewProgress<RoomMusicPresenter> {

    void setData(RoomMusicLibraryBean bean);

}
