/*
 * Defines the view and presenter pair for a home screen that shows campaigns, voice rooms and user
 * settings. The presenter sends the requests, some of them paged, and the view gets each outcome
 * back through a success or failure callback. In the shown code, HomePartyPresenter implements
 * this presenter.
 */
package com.ralrorex.ear.module.game.contract;

import com.ralrorex.ear.base.IBasePresenter;
import com.ralrorex.ear.base.IBaseView;
import com.ralrorex.ear.network.bean.GetActivityBean;
import com.ralrorex.ear.network.bean.RoomListBean;
import com.ralrorex.ear.network.bean.UserSetBean;

public interface GameContract {

    interface View extends IBaseView {

        /**
         * 获取热门活动列表
         *
         * @param bean 返回数据
         */
        void getActivitySuccess(GetActivityBean bean);

        void getActivityFail(String msg);

        /**
         * 获取语音聊天室数据
         *
         * @param bean 返回数据
         */
        void roomListSuccess(RoomListBean bean);

        /**
         * 获取语音聊天室数据
         *
         * @param datas 返回数据
         */
        void roomChatListSuccess(RoomListBean.DataBean datas);

        /**
         * HomePartyPresenter calls this for failures of the hall room list, the chat room list and
         * the category room lookup.
         */
        void roomListFail(String msg);

        void hideLoading();

        void getUserSetSuccess(UserSetBean data);


        /**
         * HomePartyPresenter calls this only when a user-settings request fails with error code
         * 10000.
         */
        void getNetEmptyView();

        void showAuthDialog();
    }

    interface Presenter extends IBasePresenter {
        /**
         * 获取用户设置
         *
         * @param userId
         */
        void getUserSet(String userId);

        void getActivity(int page, int limit);

        /**
         * 获取大厅房间数据
         *
         * @param userId
         * @param roomType
         */
        void roomList(String userId, String roomType, int pageNum, int pageSize);

    }
}
