/*
 * Defines the chat-settings pair for a conversation partner: reading settings, clearing chat,
 * deleting a friend, blocking or shielding, unblocking and updating chat flags. Each presenter
 * call takes a tag string as its first argument.
 */
package com.ralrorex.ear.module.mine.contract;

import com.ralrorex.ear.base.IBasePresenter;
import com.ralrorex.ear.base.IBaseView;
import com.ralrorex.ear.network.bean.BlockShieldWriteBean;
import com.ralrorex.ear.network.bean.ChatClearWriteBean;
import com.ralrorex.ear.network.bean.DeleteFriendWriteBean;
import com.ralrorex.ear.network.bean.GetChatSetWriteBean;
import com.ralrorex.ear.network.bean.StrangerBean;
import com.ralrorex.ear.network.bean.UnBlockWriteBean;
import com.ralrorex.ear.network.bean.room.GetChatSetResponse;

public interface UserInfoSetContract {

    interface View extends IBaseView {

        /**
         * Only the read has a success callback; there is no matching failure method.
         */
        void getChatSetSuccess(GetChatSetResponse.DataBean data);

        void chatClearSuccess();

        void chatClearFail(String msg);

        void deleteFriendSuccess();

        void deleteFriendFail(String msg);

        void blockOrShieldSuccess();

        void blockOrShieldFail(String msg);

        void unBlockSuccess();

        void unBlockFail(String msg);

        void updateChatSetSuccess();

        void updateChatSetFail(String msg);

        /**
         * Delivers a StrangerBean. No presenter method here names stranger data, so it arrives
         * from outside this pair of calls.
         */
        void successPersionStrang(StrangerBean strangerBean);
    }

    interface Presenter extends IBasePresenter {

        void getChatSet(String tag, GetChatSetWriteBean getChatSetWriteBean);

        void chatClear(String tag, ChatClearWriteBean chatClearWriteBean);

        void deleteFriend(String tag, DeleteFriendWriteBean deleteFriendWriteBean);

        void blockOrShield(String tag, BlockShieldWriteBean blockShieldWriteBean);

        void unBlock(String tag, UnBlockWriteBean unBlockWriteBean);

        /**
         * Unlike the other calls, this one takes raw int fields instead of a write bean: the two
         * user ids, the top, delete and do-not-disturb flags, a group or guild id, and an action
         * code.
         */
        void updateChatSet(String tag, int userId, int targetId, int flagTop, int flagDelete, int notDisturb, int groupOrGuildId, int chatAction);
    }
}
