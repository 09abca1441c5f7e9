/*
 * Declares a room list request like the attempt contract's, but its failure callback also carries
 * a numeric code. The view also has a setHearsay entry for a list of Hearsay items that no
 * presenter method here produces.
 */
package com.ralrorex.ear.module.voice.contract;

import com.ralrorex.ear.base.IBasePresenter;
import com.ralrorex.ear.base.IBaseView;
import com.ralrorex.ear.model.bean.room.Hearsay;
import com.ralrorex.ear.network.bean.RoomListBean;

import java.util.List;

public interface VoiceRoomContract {

    interface View extends IBaseView {

        void roomListSuccess(RoomListBean bean);

        void roomListFail(int code, String msg);

        void setHearsay(List<Hearsay> hearsay);
    }

    interface Presenter extends IBasePresenter {

        void roomList(String cityCode, String userId, String roomType, int pageSize, int pageNum);
    }
}
