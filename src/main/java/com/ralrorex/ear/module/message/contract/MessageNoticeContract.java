/*
 * Declares the contract for the system-notice list. It loads paged notices filtered by a type
 * string, reports success or failure to the View, and lets the View remove a row by position.
 */
package com.ralrorex.ear.module.message.contract;

import com.ralrorex.ear.base.IBasePresenter;
import com.ralrorex.ear.base.IBaseView;
import com.ralrorex.ear.network.bean.NoticeMsgBean;

public interface MessageNoticeContract {

    interface View extends IBaseView {

        void noticeMsgSuccess(NoticeMsgBean noticeMsgBean);

        void noticeMsgFail(String msg);

        void removeData(int pos);
    }

    interface Presenter extends IBasePresenter {

        void noticeMsg(String token, String type, int pageNum, int pageSize);
    }
}
