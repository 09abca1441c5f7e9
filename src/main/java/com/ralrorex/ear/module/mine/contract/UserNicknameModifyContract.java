/*
 * Defines the remark-name pair: the presenter loads a stranger's profile by target and friend ids
 * and saves a new nickname with a write bean, each call with its own success and failure callback.
 */
package com.ralrorex.ear.module.mine.contract;

import com.ralrorex.ear.base.IBasePresenter;
import com.ralrorex.ear.base.IBaseView;
import com.ralrorex.ear.network.bean.ModifyNicknameWriteBean;
import com.ralrorex.ear.network.bean.StrangerBean;

public interface UserNicknameModifyContract {

    interface View extends IBaseView {

        void getStrangerListSuccess(StrangerBean strangerBean);

        void getStrangerListFail(String msg);

        void modifyNicknameSuccess();

        void modifyNicknameFail(String msg);
    }

    interface Presenter extends IBasePresenter {

        void getStranger(String tag, String toUserId, String friendId);

        void modifyNickname(String tag, ModifyNicknameWriteBean modifyNicknameWriteBean);
    }
}
