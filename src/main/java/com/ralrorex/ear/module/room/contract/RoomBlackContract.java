/*
 * MVP contract for the room blacklist screen. The presenter loads a room's blacklist and writes
 * relation changes, and each outcome reaches the view as a success callback or a fail callback
 * carrying a message.
 */
package com.ralrorex.ear.module.room.contract;

import com.ralrorex.ear.base.IBasePresenter;
import com.ralrorex.ear.base.IBaseView;
import com.ralrorex.ear.network.bean.RoomRelationWriteBean;
import com.ralrorex.ear.network.bean.RoomUserListBean;

public interface RoomBlackContract {

    interface View extends IBaseView {

        void roomBlackListSuccess(RoomUserListBean roomUserListBean);

        void roomBlackListFail(String msg);

        void roomRelationSuccess();

        void roomRelationFail(String msg);
    }

    interface Presenter extends IBasePresenter {

        void roomBlackList(String roomId, String mRoomId);

        void roomRelation(String roomId, RoomRelationWriteBean object);
    }
}
