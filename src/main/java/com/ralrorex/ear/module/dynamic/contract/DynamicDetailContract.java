/*
 * Pairs the dynamic-detail screen with its presenter. Each Presenter request has a matching
 * success and fail callback on View, which receives either the parsed result or an error message.
 */
package com.ralrorex.ear.module.dynamic.contract;

import com.ralrorex.ear.base.IBasePresenter;
import com.ralrorex.ear.base.IBaseView;
import com.ralrorex.ear.network.bean.BlockShieldWriteBean;
import com.ralrorex.ear.network.bean.CommentListBean;
import com.ralrorex.ear.network.bean.DynamicDetailBean;
import com.ralrorex.ear.network.bean.ForwardListBean;
import com.ralrorex.ear.network.bean.LikeWriteBean;
import com.ralrorex.ear.network.bean.ReplyCommendWriteBean;

public interface DynamicDetailContract {

    /**
     * The detail and list success callbacks carry parsed beans, the other operations only signal
     * completion, and every fail callback gets a message string.
     */
    interface View extends IBaseView {

        void dynamicDetailSuccess(DynamicDetailBean dynamicDetailBean);

        void dynamicDetailFail(String msg);

        void likeOperatorSuccess();

        void likeOperatorFail(String msg);

        void commentListSuccess(CommentListBean commentListBean);

        void commentListFail(String msg);

        void forwardListSuccess(ForwardListBean forwardListBean);

        void forwardListFail(String msg);

        void replyCommendSuccess();

        void replyCommendFail(String msg);

        void deleteDynamicSuccess();

        void deleteDynamicFail(String msg);

        void hideOrBlockSuccess();

        void hideOrBlockFail(String msg);

        void blockOrShieldSuccess();

        void blockOrShieldFail(String msg);
    }

    /**
     * Every method takes a token first. Ids arrive as strings, and pageNum and pageSize are passed
     * straight through to the list requests.
     */
    interface Presenter extends IBasePresenter {

        void dynamicDetail(String token, String userId, String dynamicId);

        void likeOperator(String token, LikeWriteBean bean);

        void commentList(String token, String userId, int pageNum, int pageSize, String dynamicId);

        void forwardList(String token, String userId, int pageNum, int pageSize, String dynamicId);

        void replyCommend(String token, ReplyCommendWriteBean bean);

        void deleteDynamic(String token, String userId, String dynamicId);

        void hideOrBlock(String token, String userId, String dynamicId);

        void blockOrShield(String token, BlockShieldWriteBean bean);
    }
}
