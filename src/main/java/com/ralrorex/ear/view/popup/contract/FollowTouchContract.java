/*
 * Lets a room view ask to leave a room, join a mic seat or close the room, and hear back success
 * or a failure message for each. The presenter methods take the ids and stream details the server
 * calls need.
 */
package com.ralrorex.ear.view.popup.contract;

import com.ralrorex.ear.base.IBasePresenter;
import com.ralrorex.ear.base.IBaseView;

public interface FollowTouchContract {
    interface Presenter extends IBasePresenter {

        /**
         * 退出房间
         */
        void roomOut(String userId, String roomId , String outType);

        /**
         * 申请上麦
         */
        void roomJoinSeat(String userId, int micIndex, String roomId ,String streamUrl , String streamType , boolean inviteType);

        /**
         * 关闭房间
         */
        void roomEnd(String userId , String roomId);
    }

    interface View extends IBaseView {

        /**
         * 退出房间接口返回
         */
        void roomOutSuccess();

        void roomOutFail(String msg);

        /**
         * The success callback carries back the seat index, room id, stream URL and invite flag.
         * This lets the view act on the seat it asked for without keeping its own copy. streamType
         * is not among the returned values.
         */
        void roomJoinSeatSuccess(int micIndex ,String roomId ,String streamUrl , boolean inviteType);

        void roomJoinSeatFail(String msg);

        void roomEndSuccess();

        void roomEndFail(String msg);

    }
}
