/*
 * Links the interaction popup to its presenter. The presenter loads the interaction list, fetches
 * the user's profile and sends an interaction. The view receives the list, the profile or its
 * failure message, and the sent interaction.
 */
package com.ralrorex.ear.view.popup.contract;

import com.ralrorex.ear.base.IBasePresenter;
import com.ralrorex.ear.base.IBaseView;
import com.ralrorex.ear.model.bean.room.RoomAction;
import com.ralrorex.ear.network.bean.PersonCenterBean;
import com.ralrorex.ear.network.socket.SocketInteractionBean;
import com.google.gson.JsonObject;

import java.util.List;

public interface RoomInterPopupContract {
    interface Presenter extends IBasePresenter {

        /**
         * 「互动」列表
         */
        void roomInterList();

        /**
         * A failure hook placed on the presenter rather than the view. RoomInterPopupPresenter
         * implements it by showing the message as a toast.
         */
        void roomInterListFail(String msg);

        /**
         * 个人中心
         */
        void personCenter(String barrageTarget);

        /**
         * 「互动」赠送
         */
        void roomGiveInter(String roomId ,JsonObject jsonObject ,SocketInteractionBean socketInteractionBean);
    }

    /**
     * There is no failure callback here for the list or for sending. RoomInterPopupPresenter
     * reports those failures with toasts instead.
     */
    interface View extends IBaseView {

        /**
         * 「互动」列表
         */
        void roomInterListSuccess(List<RoomAction> listBean);

        /**
         * 个人中心
         */
        void personCenterSuccess(PersonCenterBean personCenterBean);

        void personCenterFail(String msg);

        /**
         * 「互动」赠送
         */
        void roomGiveInterSuccess(SocketInteractionBean socketInteractionBean);
    }
}
