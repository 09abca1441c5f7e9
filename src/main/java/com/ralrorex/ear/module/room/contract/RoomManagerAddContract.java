/*
 * Contract for adding or removing room managers. The presenter pages through room users filtered
 * by type and sends add/delete requests. Only the add/delete call has a failure callback, and its
 * success callback receives a RoomManagerAddDeleteWriteBean.
 */
package com.ralrorex.ear.module.room.contract;

import com.ralrorex.ear.base.IBasePresenter;
import com.ralrorex.ear.base.IBaseView;
import com.ralrorex.ear.network.bean.RoomManagerAddDeleteWriteBean;
import com.ralrorex.ear.network.bean.RoomUserListBean;

public interface RoomManagerAddContract {

    interface View extends IBaseView {

        void roomUserListSuccess(RoomUserListBean roomUserListBean);

        void roomManagerAddDeleteSuccess(RoomManagerAddDeleteWriteBean bean);

        void roomManagerAddDeleteFail(String msg);
    }

    interface Presenter extends IBasePresenter {

        void roomUserList(String token, String roomId, int type, int pageNum, int pageSize);

        void roomManagerAddDelete(String token, RoomManagerAddDeleteWriteBean bean);
    }
}
