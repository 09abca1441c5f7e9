/*
 * Declares the add-friend screen's view and presenter pair. The Presenter sends three requests:
 * the user's own profile, another user's stranger profile, and a friend request. For each request
 * the View gets one success callback and one failure callback, and every failure carries a message
 * string.
 */
package com.ralrorex.ear.module.message.contract;

import com.ralrorex.ear.base.IBasePresenter;
import com.ralrorex.ear.base.IBaseView;
import com.ralrorex.ear.network.bean.AddFriendWriteBean;
import com.ralrorex.ear.network.bean.PersonCenterBean;
import com.ralrorex.ear.network.bean.StrangerBean;

public interface AddFriendContract {

    interface View extends IBaseView {

        void personCenterSuccess(PersonCenterBean bean);

        void personCenterFail(String msg);

        void getStrangerListSuccess(StrangerBean bean);

        void getStrangerListFail(String msg);

        void addFriendSuccess();

        void addFriendFail(String msg);
    }

    interface Presenter extends IBasePresenter {

        void personCenter(String token, String userId);

        /**
         * The presenter shown here sends userId as a number and toUserId as the raw string.
         */
        void getStranger(String token, String userId, String toUserId);

        void addFriend(String token, AddFriendWriteBean addFriendWriteBean);
    }
}
