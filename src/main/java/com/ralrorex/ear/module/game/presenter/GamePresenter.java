/*
 * Presents the game screen's data. Most methods build a JSON body, post it through HttpUtil and
 * hand the parsed reply or the error to the GameContract.View held in mView. Most callbacks first
 * check that the view and its activity exist. They then switch to the UI thread with
 * runOnUiThread, and parsing and the view call both happen inside that Runnable. The presenter
 * keeps no state besides the view, and each request is independent, so replies reach the view in
 * whatever order the network completes them. A failure ends in a view call, a toast or nothing,
 * depending on the method.
 */
package com.ralrorex.ear.module.game.presenter;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.model.bean.user.reponse.HttpResponseAuthPlay;
import com.ralrorex.ear.module.game.contract.GameContract;
import com.ralrorex.ear.module.mine.OpenAboutActivity;
import com.ralrorex.ear.module.room.RoomStartActivity;
import com.ralrorex.ear.network.bean.RoomListBean;
import com.ralrorex.ear.network.bean.game.GameListResponse;
import com.ralrorex.ear.network.bean.home.CommLabelResponse;
import com.ralrorex.ear.network.bean.home.GetActivityResponse;
import com.ralrorex.ear.network.bean.user.RoomCheckResponse;
import com.ralrorex.ear.network.bean.user.UserSetResponse;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;

public class GamePresenter implements GameContract.Presenter {

    /**
     * The only state in this class. It is assigned once in the constructor and null-checked in
     * most callbacks, so a reply that arrives with no view or activity attached is dropped.
     */
    private GameContract.View mView;

    public GamePresenter(GameContract.View homeView) {
        this.mView = homeView;
    }

    @Override
    public void commonLabel() {
        // Posts to the label endpoint with no body. The parsed CommLabelResponse data goes to
        // commonLabelSuccess, and any failure message goes to commonLabelFail.
        try {
            HttpUtil.doPost("https://api.example/userApi/common/label", new BaseStringCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        if (mView != null && mView.getActivity() != null) {
                            // Parsing is deferred into the Runnable, so turning the string into a
                            // bean and calling the view both happen on the UI thread.
                            mView.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CommLabelResponse bean = (CommLabelResponse) HttpUtil.parseData(result, CommLabelResponse.class);
                                    mView.commonLabelSuccess(bean.getData());
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    if (mView != null && mView.getActivity() != null) {
                        mView.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mView.commonLabelFail(message);
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getUserSet(String type, String userId) {
        // The body carries only userId. A successful reply is parsed as UserSetResponse, and its
        // data is passed to getUserSetSuccess.
        JsonObject object = new JsonObject();
        object.addProperty("userId", userId);
        HttpUtil.doPost("https://api.example/manageApi/centerService/getUserSettings", object.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (mView != null && mView.getActivity() != null) {
                        mView.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UserSetResponse bean = (UserSetResponse) HttpUtil.parseData(result, UserSetResponse.class);
                                mView.getUserSetSuccess(bean.getData());
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only a network-error code reaches the view, which then shows its
                            // empty network state. Any other failure code makes no view call, so
                            // the screen stays as it was.
                            if (code == BaseStringCallback.CODE_NET_ERROR) {
                                mView.getNetEmptyView();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void playGame(String type, int userGrade, int gameLimit, int label, int gameHome) {
        JsonObject object = new JsonObject();
        // Always asks for the first page of 10 games; pageNum and pageSize are fixed here rather
        // than taken from arguments.
        object.addProperty("pageNum", 1);
        object.addProperty("pageSize", 10);
        object.addProperty("userGrade", userGrade);
        // gameLimit is included only when it equals 1. Any other value, for example 0, leaves the
        // key out of the body entirely.
        if (gameLimit == 1) {
            object.addProperty("gameLimit", gameLimit);
        }
        // label is sent as a string, so label 5 becomes "5" in the JSON, while userGrade and
        // gameHome stay numbers.
        object.addProperty("label", String.valueOf(label));
        object.addProperty("gameHome", gameHome);
        HttpUtil.doPost("https://api.example/gameApi/home/getHomeGameList", object.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (mView != null) {
                        mView.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                GameListResponse bean = (GameListResponse) HttpUtil.parseData(result, GameListResponse.class);
                                mView.playGameSuccess(bean.getData());
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Failure is reported through the success callback with null, so
                            // playGameSuccess has to treat a null list as the error case. Neither
                            // the code nor the message is passed on.
                            mView.playGameSuccess(null);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void getActivity(String type, int pageNum, int pageSize) {
        try {
            JsonObject object = new JsonObject();
            object.addProperty("pageNum", pageNum);
            object.addProperty("pageSize", pageSize);
            // userId is read from UserCache when the call is made, and the body's type field is
            // fixed at 1 regardless of the type argument.
            object.addProperty("userId", UserCache.userId);
            object.addProperty("type", 1);
            HttpUtil.doPost("https://api.example/manageApi/homeMessage/getCampaign", object.toString(), new BaseStringCallback() {
                @Override
                public void onSuccess(String result) {
                    if (mView != null && mView.getActivity() != null) {
                        mView.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Like roomList, this reply is parsed with JsonUtil.getBean
                                // instead of HttpUtil.parseData, and only its data reaches
                                // getActivitySuccess.
                                GetActivityResponse bean = JsonUtil.getBean(result, GetActivityResponse.class);
                                mView.getActivitySuccess(bean.getData());
                            }
                        });
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    if (mView != null && mView.getActivity() != null) {
                        mView.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mView.getActivityFail(message);
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getRecommendFriend(String userType, int pageNum, int pageSize) {
        try {
            // Requests a page of recommended users for the cached userId. Failure messages reach
            // the view through commendFriendFail.
            JsonObject object = new JsonObject();
            object.addProperty("pageNum", pageNum);
            object.addProperty("pageSize", pageSize);
            object.addProperty("userId", UserCache.userId);
            HttpUtil.doPost("https://api.example/userApi/recommend/getUser", object.toString(), new BaseStringCallback() {
                @Override
                public void onSuccess(String result) {
                    if (mView != null && mView.getActivity() != null) {
                        mView.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    if (mView != null && mView.getActivity() != null) {
                        mView.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mView.commendFriendFail(message);
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void roomList(String type, String positionId, String roomType, int pageNum, int pageSize) {
        try {
            JsonObject object = new JsonObject();
            // positionId is parsed and sent as the userId field, and roomType is sent as a number.
            // A non-numeric value such as "abc" throws NumberFormatException here, which the outer
            // catch prints, so no request is sent and the view gets no callback.
            object.addProperty("userId", Integer.parseInt(positionId));
            object.addProperty("roomType", Integer.parseInt(roomType));
            // The page size is fixed at 11 whatever pageSize is passed, while pageNum is passed
            // through unchanged.
            object.addProperty("pageSize", 11);
            object.addProperty("pageNum", pageNum);
            HttpUtil.doPost("https://api.example/voiceApi/room/getList", object.toString(), new BaseStringCallback() {
                @Override
                public void onSuccess(String result) {
                    if (mView != null && mView.getActivity() != null) {
                        mView.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The whole RoomListBean, not just a data field, is handed to
                                // roomListSuccess.
                                RoomListBean roomListBean = JsonUtil.getBean(result, RoomListBean.class);
                                mView.roomListSuccess(roomListBean);
                            }
                        });
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    if (mView != null && mView.getActivity() != null) {
                        mView.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mView.roomListFail(message);
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void topicListWithPage(String type, int isHot, int pageNum, int pageSize) {
        try {
            JsonObject object = new JsonObject();
            object.addProperty("pageNum", pageNum);
            object.addProperty("pageSize", pageSize);
            // isHot is sent only when it is 1. Any other value omits the key, so the request
            // carries only the paging fields.
            if (isHot == 1) {
                object.addProperty("isHot", isHot);
            }
            HttpUtil.doPost("https://api.example/postApi/topic/listWithPage", object.toString(), new BaseStringCallback() {
                @Override
                public void onSuccess(String result) {
                    if (mView != null && mView.getActivity() != null) {
                        mView.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    if (mView != null && mView.getActivity() != null) {
                        mView.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Errors surface only as a toast; no view method is called.
                                ToastUtil.show(message);
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getServers() {
        try {
            JsonObject object = new JsonObject();
            // Reads userId from shared preferences under "user_id" instead of from UserCache. This
            // callback uses the BaseCallback form, whose failure carries only a message and no
            // code.
            object.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
            HttpUtil.doPost("https://api.example/userApi/player/service/project", object.toString(), new BaseCallback() {
                @Override
                public void onSuccess(String result) {
                    if (mView != null && mView.getActivity() != null) {
                        mView.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                HttpResponseAuthPlay dongtaiBean = (HttpResponseAuthPlay) HttpUtil.parseData(result, HttpResponseAuthPlay.class);
                                // The reply's data bean goes to refreshServers. getServerList
                                // below sends the same body to a different endpoint and reports
                                // through refreshServerList.
                                mView.refreshServers(dongtaiBean.getDataBean());
                            }
                        });
                    }
                }

                @Override
                public void onFailure(String message) {
                    if (mView != null && mView.getActivity() != null) {
                        mView.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(message);
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getServerList() {
        try {
            JsonObject object = new JsonObject();
            // The body is the same as in getServers: userId read from shared preferences.
            object.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
            HttpUtil.doPost("https://api.example/userApi/player/recommend/skills", object.toString(), new BaseCallback() {
                @Override
                public void onSuccess(String result) {
                    if (mView != null && mView.getActivity() != null) {
                        mView.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                HttpResponseAuthPlay bean = (HttpResponseAuthPlay) HttpUtil.parseData(result, HttpResponseAuthPlay.class);
                                mView.refreshServerList(bean.getDataBean());
                            }
                        });
                    }
                }

                @Override
                public void onFailure(String message) {
                    if (mView != null && mView.getActivity() != null) {
                        mView.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(message);
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void accountBrocast() {
        JsonObject object = new JsonObject();
        // Checks the cached user's room state. On success the view clears its loading state and is
        // asked to enter the returned roomId. On failure the code decides what opens next.
        object.addProperty("userId", UserCache.userId);
        HttpUtil.doPost("https://api.example/voiceApi/room/check", object.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                // Returns early when the view or its activity is gone, so the reply is dropped and
                // hideLoading is not called.
                if (mView == null || mView.getActivity() == null) return;
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.hideLoading();
                        RoomCheckResponse bean = (RoomCheckResponse) HttpUtil.parseData(result, RoomCheckResponse.class);
                        // roomId is read straight from getData(), so a successful reply is
                        // expected to carry room data.
                        mView.attemptJumpRoom(bean.getData().roomId);
                    }
                });
            }

            @Override
            public void onFailure(int code, String message) {
                if (mView == null || mView.getActivity() == null) return;
                mView.getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The failure code picks the next step: 1032 shows the auth dialog, 201
                        // starts OpenAboutActivity and 202 starts RoomStartActivity. Any other
                        // code toasts the message with the code appended, for example
                        // "message(500)".
                        if (code == 1032) {
                            mView.showAuthDialog();
                        } else if (code == 201) {
                            OpenAboutActivity.start(mView.getActivity());
                        } else if (code == 202) {
                            RoomStartActivity.start(mView.getActivity());
                        } else {
                            ToastUtil.show(message + "(" + code + ")");
                        }
                        // Runs after every branch, so the loading state is cleared whichever path
                        // was taken.
                        mView.hideLoading();
                    }

                });
            }
        });
    }

}
