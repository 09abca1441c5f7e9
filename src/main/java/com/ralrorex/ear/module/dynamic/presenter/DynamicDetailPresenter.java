/*
 * Carries out the detail-screen requests: it builds a JSON body, posts it with HttpUtil and hands
 * the outcome to the view. Requests that take ids build a JsonObject by hand, while like, reply
 * and block serialize the given write bean with JsonUtil. Every callback, success or failure, goes
 * through runOnView, which moves it onto the UI thread of the view's activity. Calls are
 * independent of one another, and the only state kept is the view reference.
 */
package com.ralrorex.ear.module.dynamic.presenter;

import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.ralrorex.ear.module.dynamic.contract.DynamicDetailContract;
import com.ralrorex.ear.network.bean.BlockShieldWriteBean;
import com.ralrorex.ear.network.bean.CommentListBean;
import com.ralrorex.ear.network.bean.ForwardListBean;
import com.ralrorex.ear.network.bean.LikeWriteBean;
import com.ralrorex.ear.network.bean.ReplyCommendWriteBean;
import com.ralrorex.ear.network.bean.home.DynamicDetailResponse;

/**
 * 动态详情：详情、评论与转发列表（分页）、点赞、评论/回复、删除、隐藏和拉黑。
 * 结果都在界面线程交给界面；界面或其 Activity 已不在时丢弃。
 */
public class DynamicDetailPresenter implements DynamicDetailContract.Presenter {
    /**
     * Base address; every endpoint below appends a path to it.
     */
    private static final String HOST = "https://app.example";

    /**
     * Set once in the constructor and only read afterwards; runOnView checks it for null before
     * each delivery.
     */
    private DynamicDetailContract.View mView;

    public DynamicDetailPresenter(DynamicDetailContract.View view) {
        this.mView = view;
    }

    /*详情*/
    @Override
    public void dynamicDetail(String token, String userId, String dynamicId) {
        JsonObject jsonObject = new JsonObject();
        // userId must be a decimal integer string. It is sent as a number, and parseInt throws
        // NumberFormatException for anything else before any request is made. The dynamic id is
        // sent as a string.
        jsonObject.addProperty("userId", Integer.parseInt(userId));
        jsonObject.addProperty("id", dynamicId);
        HttpUtil.doPost(HOST + "/postApi/post/getDetail", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                runOnView(() -> {
                    // Parsing runs inside the UI-thread task, and the view receives the unwrapped
                    // getData() rather than the whole response.
                    DynamicDetailResponse response = HttpUtil.parseData(result, DynamicDetailResponse.class);
                    mView.dynamicDetailSuccess(response.getData());
                });
            }

            @Override
            public void onFailure(int code, final String message) {
                runOnView(() -> mView.dynamicDetailFail(message));
            }
        });
    }

    /*点赞,取消点赞*/
    @Override
    public void likeOperator(String token, LikeWriteBean bean) {
        // The bean is serialized as it is, so its field names become the request keys.
        HttpUtil.doPost(HOST + "/postApi/post/giveOrCancelPraise", JsonUtil.getJson(bean), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                runOnView(() -> {
                    mView.likeOperatorSuccess();
                });
            }

            @Override
            public void onFailure(int code, final String message) {
                runOnView(() -> mView.likeOperatorFail(message));
            }
        });
    }

    /*评论列表*/
    @Override
    public void commentList(String token, String userId, int pageNum, int pageSize, String dynamicId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", Integer.parseInt(userId));
        jsonObject.addProperty("id", dynamicId);
        // The caller chooses the page number and size; they are sent unchanged.
        jsonObject.addProperty("pageNum", pageNum);
        jsonObject.addProperty("pageSize", pageSize);
        HttpUtil.doPost(HOST + "/postApi/post/getComment", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                runOnView(() -> {
                    // The whole parsed bean is passed on, unlike the detail call, which unwraps
                    // getData.
                    mView.commentListSuccess(HttpUtil.parseData(result, CommentListBean.class));
                });
            }

            @Override
            public void onFailure(int code, final String message) {
                runOnView(() -> mView.commentListFail(message));
            }
        });
    }

    /*转发列表*/
    @Override
    public void forwardList(String token, String userId, int pageNum, int pageSize, String dynamicId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", Integer.parseInt(userId));
        jsonObject.addProperty("id", dynamicId);
        jsonObject.addProperty("pageNum", pageNum);
        jsonObject.addProperty("pageSize", pageSize);
        // Same body as the comment list; only the path differs.
        HttpUtil.doPost(HOST + "/postApi/post/getForward", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                runOnView(() -> {
                    mView.forwardListSuccess(HttpUtil.parseData(result, ForwardListBean.class));
                });
            }

            @Override
            public void onFailure(int code, final String message) {
                runOnView(() -> mView.forwardListFail(message));
            }
        });
    }

    /*评论或回复*/
    @Override
    public void replyCommend(String token, ReplyCommendWriteBean bean) {
        HttpUtil.doPost(HOST + "/postApi/post/createCommentOrReply", JsonUtil.getJson(bean), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                runOnView(() -> {
                    mView.replyCommendSuccess();
                });
            }

            @Override
            public void onFailure(int code, final String message) {
                runOnView(() -> mView.replyCommendFail(message));
            }
        });
    }

    /*删除动态*/
    @Override
    public void deleteDynamic(String token, String userId, String dynamicId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", Integer.parseInt(userId));
        jsonObject.addProperty("id", dynamicId);
        HttpUtil.doPost(HOST + "/postApi/post/deletePost", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                runOnView(() -> {
                    mView.deleteDynamicSuccess();
                });
            }

            @Override
            public void onFailure(int code, final String message) {
                runOnView(() -> mView.deleteDynamicFail(message));
            }
        });
    }

    /*不看这条动态*/
    @Override
    public void hideOrBlock(String token, String userId, String dynamicId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", Integer.parseInt(userId));
        // This endpoint takes the post id under postId, rather than under id as the other post
        // requests do.
        jsonObject.addProperty("postId", dynamicId);
        HttpUtil.doPost(HOST + "/postApi/post/shield", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                runOnView(() -> {
                    mView.hideOrBlockSuccess();
                });
            }

            @Override
            public void onFailure(int code, final String message) {
                runOnView(() -> mView.hideOrBlockFail(message));
            }
        });
    }

    /*不看 TA 的动态（拉黑）*/
    @Override
    public void blockOrShield(String token, BlockShieldWriteBean bean) {
        // Blocking goes to a user endpoint, separate from the post paths.
        HttpUtil.doPost(HOST + "/userApi/blacklist/pullBlack", JsonUtil.getJson(bean), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                runOnView(() -> {
                    mView.blockOrShieldSuccess();
                });
            }

            @Override
            public void onFailure(int code, final String message) {
                runOnView(() -> mView.blockOrShieldFail(message));
            }
        });
    }

    /**
     * Delivery is dropped without notice when the view or its activity is gone, so a screen closed
     * during a request gets no callback. The null check runs on the callback's own thread, and the
     * runnable runs later on the UI thread.
     */
    private void runOnView(Runnable runnable) {
        if (mView != null && mView.getActivity() != null) {
            mView.getActivity().runOnUiThread(runnable);
        }
    }
}
