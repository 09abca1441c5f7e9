/*
 * Loads a page of replies under one item, toggles a like, and posts a new comment or reply,
 * reporting each result to the view given at construction. Each request body is either built by
 * hand as a JsonObject or made by serialising a write bean with JsonUtil, then posted through
 * HttpUtil. Every callback checks that the view and its Activity exist and then delivers on that
 * Activity's UI thread. Only the reply list is parsed, into ReplyListBean; the like and comment
 * callbacks pass no data.
 */
package com.ralrorex.ear.module.voice.presenter;

import com.ralrorex.ear.module.voice.contract.ReplyDetailContract;
import com.ralrorex.ear.network.bean.LikeWriteBean;
import com.ralrorex.ear.network.bean.ReplyCommendWriteBean;
import com.ralrorex.ear.network.bean.ReplyListBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;

public class ReplyDetailPresenter implements ReplyDetailContract.Presenter {

    private ReplyDetailContract.View mView;

    public ReplyDetailPresenter(ReplyDetailContract.View view) {
        this.mView = view;
    }

    @Override
    public void replyList(String tag, String userId, int pageNum, int pageSize, String id) {
        // userId is parsed with Integer.parseInt and sent as a number while id stays a string; a
        // non-numeric userId throws before any request is made.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", Integer.parseInt(userId));
        jsonObject.addProperty("id", id);
        // pageNum and pageSize are passed through unchanged; nothing here checks their range.
        jsonObject.addProperty("pageNum", pageNum);
        jsonObject.addProperty("pageSize", pageSize);

        HttpUtil.doPost("https://app.example/postApi/post/getReply", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                if(mView != null && mView.getActivity() != null){
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ReplyListBean replyListBean = HttpUtil.parseData(result, ReplyListBean.class);
                            // The parsed bean is handed over as is; this presenter keeps no page
                            // state, so the caller has to track which page it asked for.
                            mView.replyListSuccess(replyListBean);
                        }
                    });
                }

            }

            @Override
            public void onFailure(final String message) {
                if(mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.replyListFail(message);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void likeOperator(String tag, LikeWriteBean bean) {
        // One endpoint both gives and cancels a like; which happens depends only on the contents
        // of bean, and the success callback doesn't say which.
        HttpUtil.doPost("https://app.example/postApi/post/giveOrCancelPraise", JsonUtil.getJson(bean), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                if(mView != null && mView.getActivity() != null){
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.likeOperatorSuccess();
                        }
                    });
                }

            }

            @Override
            public void onFailure(final String message) {
                if(mView != null && mView.getActivity() != null){
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.likeOperatorFail(message);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void replyCommend(String tag, ReplyCommendWriteBean bean) {

        // BaseStringCallback's onFailure also receives a code, but only message is passed on to
        // the view.
        HttpUtil.doPost("https://app.example/postApi/post/createCommentOrReply", JsonUtil.getJson(bean), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {

                if(mView != null && mView.getActivity() != null){
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The server reply is not read; success only signals that the request
                            // completed without a failure callback.
                            mView.replyCommendSuccess();
                        }
                    });
                }

            }

            @Override
            public void onFailure(int code, final String message) {
                if(mView != null && mView.getActivity() != null){
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.replyCommendFail(message);
                        }
                    });
                }
            }
        });
    }
}
