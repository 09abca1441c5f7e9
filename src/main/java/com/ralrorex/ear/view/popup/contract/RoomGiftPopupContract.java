/*
 * Defines the gift popup's requests, which are the user's profile and sending a gift. It also
 * lists the callbacks the view must handle: plain success and failure, plus gift types, lucky-gift
 * data, a love input, membership prompts and hiding the gift-again control.
 */
package com.ralrorex.ear.view.popup.contract;

import com.ralrorex.ear.base.IBasePresenter;
import com.ralrorex.ear.base.IBaseView;
import com.ralrorex.ear.model.bean.room.GiftLucky;
import com.ralrorex.ear.model.bean.room.GiftType;
import com.ralrorex.ear.network.bean.PersonCenterBean;
import com.ralrorex.ear.network.bean.RoomGiveGiftWriteBean;

import java.util.List;

public interface RoomGiftPopupContract {
    interface Presenter extends IBasePresenter {
        /**
         * 个人中心
         */
        void personCenter(String barrageTarget ,String barrageUserName);

        /**
         * 「礼物」赠送
         */
        void roomGiveGift(String barrageInfo ,RoomGiveGiftWriteBean friendAdd);
    }

    interface View extends IBaseView {

        /**
         * 个人中心
         */
        void personCenterSuccess(PersonCenterBean personCenterBean);

        void personCenterFail(String msg);

        /**
         * 「礼物」赠送
         */
        void roomGiveGiftSuccess(RoomGiveGiftWriteBean roomGiveGiftBean);

        void roomGiveGiftFail(String msg);

        /**
         * RoomGiftPopupPresenter calls this just before roomGiveGiftSuccess, and only when the
         * send response holds a giveId that is non-empty and not "0". The giveId is passed parsed
         * as an int.
         */
        void showLoveInput(int giveId);

        void refreshGiftType(List<GiftType> dataBean);

        /**
         * Fed by RoomGiftPopupPresenter.roomLuckyHistory, while the next method is fed by
         * roomLuckyInfo. Both are called only when the parsed list is non-null.
         */
        void roomGiveGiftLuckySuccess(List<GiftLucky> history);

        void roomGiveGiftLuckyInfoSuccess(List<GiftLucky> info);

        /**
         * Raised when a gift send fails with server code 3666, carrying the server's message.
         * showConfirmGuardOpen is raised for code 3667.
         */
        void showConfirmVipOpen(String message);

        void showConfirmGuardOpen(String message);

        /**
         * RoomGiftPopupPresenter calls this after every failed gift send, whichever prompt or
         * failure callback came first.
         */
        void hideGiftAgain();

        void showToast(String msg);

    }
}
