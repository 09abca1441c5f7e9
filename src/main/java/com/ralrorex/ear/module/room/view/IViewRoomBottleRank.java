/*
 * View contract through which RoomBottleRankPresenter delivers rank data as
 * RoomWheelRankBeanPages.
 */
package com.ralrorex.ear.module.room.view;

import com.ralrorex.ear.module.room.presenter.RoomBottleRankPresenter;
import com.ralrorex.ear.network.bean.RoomWheelRankBeanPages;
import com.module.uiframe.view.IViewProgress;

public interface IViewRoomBottleRank extends IViewProgress<RoomBottleRankPresenter> {

    void refreshRank(RoomWheelRankBeanPages data);
}
