/*
 * Drives a topic detail screen: loads the topic, pages through posts under it, likes, deletes and
 * hides posts, blacklists users, and fetches the first post of a topic on its own. Each method
 * posts a JSON body through HttpUtil and reports back to the view given at construction, usually
 * after checking that the view and its Activity exist and moving onto that Activity's UI thread.
 * topicDetail and square parse their replies into response wrappers and pass on getData().
 * squareTopOne reuses the getMoments endpoint with a page size of 1 and forwards only the first
 * item. Apart from the view reference no state is kept between calls.
 */
package com.ralrorex.ear.module.voice.presenter;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.module.voice.contract.TopicDetailContract;
import com.ralrorex.ear.network.bean.BlockShieldWriteBean;
import com.ralrorex.ear.network.bean.DynamicBean;
import com.ralrorex.ear.network.bean.DynamicWriteBean;
import com.ralrorex.ear.network.bean.LikeWriteBean;
import com.ralrorex.ear.network.bean.home.SquareResponse;
import com.ralrorex.ear.network.bean.home.TopicDetailResponse;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;

import java.util.List;

public class TopicDetailPresenter implements TopicDetailContract.Presenter {

    /**
     * Receives every result; when the view or its Activity is null, most callbacks drop the
     * response without any call.
     */
    private TopicDetailContract.View mView;

    public TopicDetailPresenter(TopicDetailContract.View view){
        this.mView = view;
    }

    @Override
    public void topicDetail(String tag, String topicId) {
        JsonObject jsonObject = new JsonObject();
        // topicId is sent as a string, unlike userId in the other methods, which is parsed to a
        // number.
        jsonObject.addProperty("topicId", topicId);

        HttpUtil.doPost("https://app.example/postApi/topic/info", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                if(mView != null && mView.getActivity() != null){
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Whatever getData() returns, null included, is passed on without a
                            // check.
                            TopicDetailResponse response = HttpUtil.parseData(result, TopicDetailResponse.class);
                            mView.topicDetailSuccess(response.getData());
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, final String message) {
                if(mView != null && mView.getActivity() != null) {
                    mView.topicDetailFail(message);
                }
            }
        });
    }

    @Override
    public void square(String tag, String userId, int pageNum, int pageSize, int moments, String toUserId, String topicId) {
        // The paging body is built from a DynamicWriteBean and serialised by JsonUtil, so the
        // field names in the body come from that bean, not from this method.
        DynamicWriteBean bean = new DynamicWriteBean();
        bean.setUserId(userId);
        bean.setPageNum(pageNum);
        bean.setPageSize(pageSize);
        bean.setMoments(moments);
        bean.setToUserId(toUserId);
        bean.setTopicId(topicId);

        HttpUtil.doPost("https://app.example/postApi/post/getMoments", JsonUtil.getJson(bean), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                if(mView != null && mView.getActivity() != null){
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SquareResponse response = HttpUtil.parseData(result, SquareResponse.class);
                            // squareSuccess gets the whole data object, while squareTopOne below
                            // goes into getData().getList() and keeps a single entry.
                            mView.squareSuccess(response.getData());
                        }
                    });
                }

            }

            @Override
            public void onFailure(int code, final String message) {
                if(mView != null && mView.getActivity() != null){
                    mView.squareFail(message);
                }
            }
        });
    }

    @Override
    public void likeOperator(final int position, String tag, LikeWriteBean bean) {
        HttpUtil.doPost("https://app.example/postApi/post/giveOrCancelPraise", JsonUtil.getJson(bean), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                if(mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.likeOperatorSuccess(position);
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
                            mView.likeOperatorFail(message);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void deleteDynamic(String tag, String userId, String id) {
        JsonObject jsonObject = new JsonObject();
        // Integer.parseInt throws NumberFormatException on a non-numeric userId, so the call fails
        // before any request is made.
        jsonObject.addProperty("userId", Integer.parseInt(userId));
        jsonObject.addProperty("id", id);

        HttpUtil.doPost("https://app.example/postApi/post/deletePost", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                if(mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // No post id comes back with success; the view must remember which
                            // post it asked to delete.
                            mView.deleteDynamicSuccess();
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, final String message) {
                if(mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.deleteDynamicFail(message);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void hideOrBlock(String tag, String userId, String postId) {
        // Sends userId and postId to the shield endpoint; the parsed int userId follows the same
        // NumberFormatException rule as deleteDynamic.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", Integer.parseInt(userId));
        jsonObject.addProperty("postId", postId);

        HttpUtil.doPost("https://app.example/postApi/post/shield", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                if(mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.hideOrBlockSuccess();
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, final String message) {
                if(mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.hideOrBlockFail(message);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void blockOrShield(String tag, BlockShieldWriteBean bean) {
        // The blacklist body is the whole BlockShieldWriteBean serialised by JsonUtil; only
        // success or the failure message is reported, not the reply body.
        HttpUtil.doPost("https://app.example/userApi/blacklist/pullBlack", JsonUtil.getJson(bean), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                if(mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.blockOrShieldSuccess();
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, final String message) {
                if(mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.blockOrShieldFail(message);
                        }
                    });
                }
            }
        });
    }


    /**
     * 获取该话题下的第一条动态
     */
    public void squareTopOne(String topicId) {

        // userId comes from the global UserCache, not from a parameter; Integer.valueOf throws
        // NumberFormatException if it is not numeric.
        JsonObject object = new JsonObject();
        object.addProperty("userId", Integer.valueOf(UserCache.userId));
        object.addProperty("pageNum", 1);
        // pageNum 1 with pageSize 1 asks for a single post, the first of the list the server
        // returns; moments and the empty toUserId are sent as fixed values.
        object.addProperty("pageSize", 1);
        object.addProperty("moments", 4);
        object.addProperty("toUserId", "");
        object.addProperty("topicId", topicId);

        HttpUtil.doPost("https://app.example/postApi/post/getMoments", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                if(mView == null || mView.getActivity() == null) {
                    return;
                }
                // The lambda parses on the UI thread; the early return above means no callback at
                // all when the view or its Activity is gone.
                mView.getActivity().runOnUiThread(() -> {
                    List<DynamicBean> mList = HttpUtil.<SquareResponse>parseData(result, SquareResponse.class).getData().getList();
                    // An empty list gives no callback, so the view keeps whatever it already
                    // showed; with items, only index 0 is delivered to squareSuccessOne.
                    if (!mList.isEmpty()) {
                        mView.squareSuccessOne(mList.get(0));
                    }
                });
            }

            @Override
            public void onFailure(final String message) {
                // A failure is shown as a toast with the server message instead of going to a view
                // callback.
                mView.getActivity().runOnUiThread(() -> ToastUtil.show(message));
            }
        });
    }
}
