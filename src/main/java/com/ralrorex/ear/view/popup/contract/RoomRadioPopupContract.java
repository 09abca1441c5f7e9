/*
 * The radio popup fetches its song list with the same write bean type as the music popup. The view
 * receives a radio-specific list bean, or a failure message.
 */
package com.ralrorex.ear.view.popup.contract;

import com.ralrorex.ear.base.IBasePresenter;
import com.ralrorex.ear.base.IBaseView;
import com.ralrorex.ear.network.bean.RoomMusicListWriteBean;
import com.ralrorex.ear.network.bean.RoomRadioListBean;

public interface RoomRadioPopupContract {
    interface Presenter extends IBasePresenter {
        /**
         * 电台点歌获取
         */
        void roomMusicList(String userId, RoomMusicListWriteBean roomMusicListWriteBean);
    }

    interface View extends IBaseView {

        /**
         * 电台点歌获取
         */
        void roomMusicListSuccess(RoomRadioListBean musicListBean);

        void roomMusicListFail(String msg);

    }
}
