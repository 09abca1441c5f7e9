/*
 * View contract for RoomVipPresenter. refreshUsers receives a page of room users, and finishFresh
 * is called when the request fails.
 */
package com.ralrorex.ear.module.room.view;

import com.ralrorex.ear.module.room.presenter.RoomVipPresenter;
import com.ralrorex.ear.network.bean.RoomUserListBean;
import com.module.uiframe.view.IViewProgress;

/**
 * 房间贵宾
 */
public interface IViewRoomVip extends IViewProgress<RoomVipPresenter> {

    void refreshUsers(RoomUserListBean.PageBean pageBean);

    void finishFresh();
}
