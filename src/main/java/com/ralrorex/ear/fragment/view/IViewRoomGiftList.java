/*
 * View contract for RoomGiftListPresenter that adds no callbacks beyond IViewProgress.
 */
package com.ralrorex.ear.fragment.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.ear.fragment.present.RoomGiftListPresenter;

public interface IViewRoomGiftList extends IViewProgress<RoomGiftListPresenter> {
}
