/*
 * Declares a view/presenter pair that requests one page of rooms given a city code, user id and
 * room type. The view receives the whole RoomListBean or just a message.
 */
package com.ralrorex.ear.module.voice.contract;

import com.ralrorex.ear.base.IBasePresenter;
import com.ralrorex.ear.base.IBaseView;
import com.ralrorex.ear.network.bean.RoomListBean;

public interface VoiceRoomAttemptContract {

    interface View extends IBaseView {

        void roomListSuccess(RoomListBean roomListBean);

        void roomListFail(String msg);
    }

    interface Presenter extends IBasePresenter {

        void roomList(String cityCode, String userId, String roomType, int pageSize, int pageNum);
    }
}
