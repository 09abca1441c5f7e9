/*
 * Marker view for RoomBgListPresenter that adds nothing to IViewProgress.
 */
package com.ralrorex.ear.module.room.view;

import com.ralrorex.ear.module.room.presenter.RoomBgListPresenter;
import com.module.uiframe.view.IViewProgress;

public interface IViewRoomBgList extends IViewProgress<RoomBgListPresenter> {
}
