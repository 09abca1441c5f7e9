/*
 * Declares the view/presenter pair for a reply detail screen: the presenter pages through replies,
 * sends a like operation and posts a reply. Each request ends in one success or failure callback
 * on the view.
 */
package com.ralrorex.ear.module.voice.contract;

import com.ralrorex.ear.base.IBasePresenter;
import com.ralrorex.ear.base.IBaseView;
import com.ralrorex.ear.network.bean.LikeWriteBean;
import com.ralrorex.ear.network.bean.ReplyCommendWriteBean;
import com.ralrorex.ear.network.bean.ReplyListBean;

public interface ReplyDetailContract {

    interface View extends IBaseView {

        void replyListSuccess(ReplyListBean replyListBean);

        void replyListFail(String msg);

        void likeOperatorSuccess();

        void likeOperatorFail(String msg);

        void replyCommendSuccess();

        void replyCommendFail(String msg);
    }

    interface Presenter extends IBasePresenter {

        /**
         * pageNum and pageSize pick one page of the replies that belong to id.
         */
        void replyList(String tag, String userId, int pageNum, int pageSize, String id);

        void likeOperator(String tag, LikeWriteBean bean);

        void replyCommend(String tag, ReplyCommendWriteBean bean);
    }
}
