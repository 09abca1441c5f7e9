/*
 * Contract for the room manager list. The presenter fetches managers by role and adds or removes
 * them, and every result reaches the view as a success or a fail callback with a message.
 */
package com.ralrorex.ear.module.room.contract;

import com.ralrorex.ear.base.IBasePresenter;
import com.ralrorex.ear.base.IBaseView;
import com.ralrorex.ear.network.bean.RoomManagerAddDeleteWriteBean;
import com.ralrorex.ear.network.bean.RoomUserListBean;

public interface RoomManagerContract {

    interface View extends IBaseView {

        void roomManagerListSuccess(RoomUserListBean roomUserListBean);

        void roomManagerListFail(String msg);

        void roomManagerAddDeleteSuccess();

        void roomManagerAddDeleteFail(String msg);
    }

    interface Presenter extends IBasePresenter {

        void roomManagerList(String token, String roomId, int role);

        void roomManagerAddDelete(String token, RoomManagerAddDeleteWriteBean bean);
    }
}
