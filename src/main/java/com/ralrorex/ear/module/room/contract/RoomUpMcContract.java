/*
 * Contract for the up-mic user picker. The presenter asks for one page of room users of a given
 * type, and the view gets either the list or an error message.
 */
package com.ralrorex.ear.module.room.contract;

import com.ralrorex.ear.base.IBasePresenter;
import com.ralrorex.ear.base.IBaseView;
import com.ralrorex.ear.network.bean.RoomUserListBean;

public interface RoomUpMcContract {

    interface View extends IBaseView {

        void roomUserListSuccess(RoomUserListBean roomUserListBean);

        void roomUserListFail(String msg);
    }

    interface Presenter extends IBasePresenter {

        void roomUserList(String token, String roomId, int type, int pageNum, int pageSize);
    }
}
