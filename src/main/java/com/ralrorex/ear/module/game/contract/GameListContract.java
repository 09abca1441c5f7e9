/*
 * Defines the view and presenter pair for a game list screen, including the create-room and
 * authentication prompts.
 */
package com.ralrorex.ear.module.game.contract;

import com.ralrorex.ear.base.IBasePresenter;
import com.ralrorex.ear.base.IBaseView;
import com.ralrorex.ear.network.bean.GameListBean;

import java.util.List;

public interface GameListContract {

    interface View extends IBaseView {

        /**
         * 获取游戏列表
         *
         * @param bean 返回数据
         */
        void gameListSuccess(List<GameListBean.ListBean> bean);

        void gameListFail(String msg);

        void showCreateRoomPopup();

        void showAuthDialog();
    }

    /**
     * This interface adds no methods, so GameListPresenter exposes getGameList and accountBind as
     * its own public methods.
     */
    interface Presenter extends IBasePresenter {

    }


}
