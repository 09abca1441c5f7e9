/*
 * Declares the chat drawer's two-way contract: the presenter starts the game-list and
 * frequently-played requests, and for each one the view gets back either the parsed bean or a
 * failure message.
 */
package com.ralrorex.ear.view.popup.contract;

import com.ralrorex.ear.base.IBasePresenter;
import com.ralrorex.ear.base.IBaseView;
import com.ralrorex.ear.network.bean.CommonPlayGameBean;
import com.ralrorex.ear.network.bean.GameListBean;

public interface ChatDrawerContract {
    interface Presenter extends IBasePresenter {
        /**
         * 游戏列表
         */
        void gameList();

        /**
         * isChat is a plain int, and ChatDrawerPresenter puts it into the request body as a JSON
         * number.
         */
        void commonPlay(String userId, String targetUserId, int isChat);
    }

    interface View extends IBaseView {

        /**
         * 游戏列表接口返回
         */
        void gameListSuccess(GameListBean gameListBean);

        void gameListFail(String msg);

        void commonPlaySuccess(CommonPlayGameBean commonPlayGameBean);

        void commonPlayFail(String msg);
    }
}
