/*
 * Declares the contract for the interactive-message list. It loads paged interactions by token and
 * user id, reports success or failure to the View, and lets the View drop a row by adapter
 * position.
 */
package com.ralrorex.ear.module.message.contract;

import com.ralrorex.ear.base.IBasePresenter;
import com.ralrorex.ear.base.IBaseView;
import com.ralrorex.ear.network.bean.InteractiveMsgBean;

public interface MessageInteractiveContract {

    interface View extends IBaseView {

        void interactiveMsgSuccess(InteractiveMsgBean bean);

        void interactiveMsgFail(String result);

        void removeData(int adapterPosition);
    }

    interface Presenter extends IBasePresenter {

        void interactiveMsg(String token, String userId, int pageNum, int pageSize);
    }
}
