/*
 * View contract driven by MinePartyPresenter that adds four room lists to IViewProgress, each
 * delivered separately as a RoomListBean through its own refresh method.
 */
package com.ralrorex.ear.module.room.view;

import com.ralrorex.ear.module.room.presenter.MinePartyPresenter;
import com.ralrorex.ear.network.bean.RoomListBean;
import com.module.uiframe.view.IViewProgress;

/**
 * 我的派对
 */
public interface IViewMineParty extends IViewProgress<MinePartyPresenter> {

    void refreshRoomManageList(RoomListBean data);

    void refreshRoomFollowList(RoomListBean data);

    void refreshRoomFootList(RoomListBean data);

    void refreshRoomRecommendList(RoomListBean data);

}
