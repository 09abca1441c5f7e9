/*
 * Contract for the music-room song popup. The presenter adds or removes a requested song and
 * fetches the request list, each call taking the user id and a write bean. The view hears back
 * through one success and one fail callback per request.
 */
package com.ralrorex.ear.view.popup.contract;

import com.ralrorex.ear.base.IBasePresenter;
import com.ralrorex.ear.base.IBaseView;
import com.ralrorex.ear.network.bean.RoomAddOrDeleteMusicWriteBean;
import com.ralrorex.ear.network.bean.RoomMusicListBean;
import com.ralrorex.ear.network.bean.RoomMusicListWriteBean;

public interface RoomMusicPopupContract {
    interface Presenter extends IBasePresenter {
        /**
         * 听歌房点歌管理
         */
        void roomAddOrDeleteMusic(String userId, RoomAddOrDeleteMusicWriteBean roomAddOrDeleteMusicWriteBean);

        /**
         * 听歌房点歌获取
         */
        void roomMusicList(String userId, RoomMusicListWriteBean roomMusicListWriteBean);
    }

    interface View extends IBaseView {

        /**
         * 听歌房点歌管理
         */
        void roomAddOrDeleteMusicSuccess();

        /**
         * The add/delete success carries no data. The song list itself reaches the view only
         * through roomMusicListSuccess.
         */
        void roomAddOrDeleteMusicFail(String msg);

        /**
         * 听歌房点歌获取
         */
        void roomMusicListSuccess(RoomMusicListBean musicListBean);

        void roomMusicListFail(String msg);

    }
}
