/*
 * View contract that RoomGiftPresenter calls with room gift lists, either for the gift list or for
 * the gift popup.
 */
package com.ralrorex.ear.fragment.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.ear.fragment.present.RoomGiftPresenter;
import com.ralrorex.ear.network.bean.RoomGiftListBean;

import java.util.List;

public interface IViewRoomGift extends IViewProgress<RoomGiftPresenter> {

    void refreshGift(List<RoomGiftListBean.DataBean> list);

    void refreshGiftPopup(List<RoomGiftListBean.DataBean> list);
}
