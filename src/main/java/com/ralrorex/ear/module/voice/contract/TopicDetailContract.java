/*
 * Declares the view/presenter pair for a topic detail screen: the topic header, a paged feed of
 * posts for the topic, and per-post actions such as like, delete, hide and block or shield. Every
 * presenter request maps to a success and a failure method on the view. squareSuccessOne stands
 * apart, with no failure partner and no presenter method of its own.
 */
package com.ralrorex.ear.module.voice.contract;

import com.ralrorex.ear.base.IBasePresenter;
import com.ralrorex.ear.base.IBaseView;
import com.ralrorex.ear.network.bean.BlockShieldWriteBean;
import com.ralrorex.ear.network.bean.DynamicBean;
import com.ralrorex.ear.network.bean.LikeWriteBean;
import com.ralrorex.ear.network.bean.TopicDetailBean;
import com.ralrorex.ear.network.bean.home.SquareResponse;

public interface TopicDetailContract {

    interface View extends IBaseView {

        void topicDetailSuccess(TopicDetailBean topicDetailBean);

        void topicDetailFail(String msg);

        void squareSuccess(SquareResponse.DataBean data);

        void squareFail(String msg);

        /**
         * Carries a list position, matching the position argument of likeOperator.
         */
        void likeOperatorSuccess(int position);

        void likeOperatorFail(String msg);

        void deleteDynamicSuccess();

        void deleteDynamicFail(String msg);

        void hideOrBlockSuccess();

        void hideOrBlockFail(String msg);

        void blockOrShieldSuccess();

        void blockOrShieldFail(String msg);

        void squareSuccessOne(DynamicBean dynamicBean);
    }

    interface Presenter extends IBasePresenter {

        void topicDetail(String tag, String topicId);

        /**
         * One call asks for one page, and its result arrives in squareSuccess or squareFail.
         */
        void square(String tag, String userId, int pageNum, int pageSize, int moments, String toUserId, String topicId);

        void likeOperator(int position, String tag, LikeWriteBean bean);

        void deleteDynamic(String tag, String userId, String id);

        void hideOrBlock(String tag, String userId, String postId);

        /**
         * The bean carries userId, toUserId and an int rating.
         */
        void blockOrShield(String tag, BlockShieldWriteBean bean);
    }
}
