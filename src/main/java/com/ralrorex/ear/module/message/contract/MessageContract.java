/*
 * Declares the contract for the conversation list. The Presenter loads pages of chats and writes
 * per-chat settings such as pin, delete and do-not-disturb. Several View callbacks take an int
 * list position, so a result can be tied back to a single row.
 */
package com.ralrorex.ear.module.message.contract;

import com.ralrorex.ear.base.IBasePresenter;
import com.ralrorex.ear.base.IBaseView;
import com.ralrorex.ear.network.bean.MessageListBean;

public interface MessageContract {

    interface View extends IBaseView {

        void messageListSuccess(MessageListBean messageListBean);

        void messageListFail(String msg);

        void removeChat(int pos);

        void updateChatSetSuccess(int pos);

        void updateChatSetFail(String msg);
    }

    interface Presenter extends IBasePresenter {

        void messageList(String token, String userId, int pageNum, int pageSize);

        /**
         * Takes the row's list position alongside the setting flags, which matches the position
         * argument on updateChatSetSuccess.
         */
        void updateChatSet(String token, int userId, int targetId, int flagTop, int flagDelete, int notDisturb, int groupOrGuildId, int chatAction, int pos);
    }
}
