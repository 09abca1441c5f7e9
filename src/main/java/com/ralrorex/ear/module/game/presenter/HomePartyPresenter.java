/*
 * Implements GameContract.Presenter for the party home screen. It loads user settings, campaigns
 * of type 1, paged hall rooms and chat rooms. It also has a category lookup that enters the
 * returned room through RoomInManager. Every request is a JSON POST whose callback is dropped when
 * the view or its activity is gone, and otherwise handled on the UI thread. The user id comes from
 * different sources: the method parameter, UserCache.userId, or the SharedPreferences key
 * "user_id".
 */
package com.ralrorex.ear.module.game.presenter;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.module.game.contract.GameContract;
import com.ralrorex.ear.network.bean.RoomListBean;
import com.ralrorex.ear.network.bean.home.GetActivityResponse;
import com.ralrorex.ear.network.bean.user.UserSetResponse;
import com.ralrorex.ear.tools.RoomInManager;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.SharedPreferenceUtil;

public class HomePartyPresenter implements GameContract.Presenter {

    private GameContract.View mView;
    /**
     * Passed to RoomInManager.attemptEnterRoom in getRoomId.
     */
    private static final String TAG = "HomePartyPresenter";

    public HomePartyPresenter(GameContract.View mView) {
        this.mView = mView;
    }


    /**
     * 获取用户设置
     *
     */
    @Override
    public void getUserSet(String userId) {
        JsonObject jsonObjectGetMic = new JsonObject();
        jsonObjectGetMic.addProperty("userId", userId);
        HttpUtil.doPost("https://api.example/manageApi/centerService/getUserSettings", jsonObjectGetMic.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                // The try covers only the guard and posting the runnable. Parsing and the view
                // call run later on the UI thread, outside it.
                try {
                    if (mView == null || mView.getActivity() == null) {
                        return;
                    }
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UserSetResponse response = HttpUtil.parseData(result, UserSetResponse.class);
                            mView.getUserSetSuccess(response.getData());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errCode, String Msg) {
                if (mView == null || mView.getActivity() == null) {
                    return;
                }
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only error code 10000 switches the view to its empty-network state; any
                        // other failure code leaves the view unchanged.
                        if (errCode == 10000) {
                            mView.getNetEmptyView();
                        }

                    }
                });
            }
        });

    }


    /**
     * 获取热门活动列表
     *
     * @param page
     * @param limit
     */
    public void getActivity(int page, int limit) {
        try {


            JsonObject jsonObjectGetMic = new JsonObject();
            jsonObjectGetMic.addProperty("pageNum", page);
            jsonObjectGetMic.addProperty("pageSize", limit);
            jsonObjectGetMic.addProperty("userId", UserCache.userId);
            // Type 1 selects which campaigns this screen requests, unlike the type 2 used by
            // HomeFMPartyPresenter.
            jsonObjectGetMic.addProperty("type", 1);
            HttpUtil.doPost("https://api.example/manageApi/homeMessage/getCampaign", jsonObjectGetMic.toString(), new BaseStringCallback() {
                @Override
                public void onSuccess(String resultTag) {
                    if (mView == null || mView.getActivity() == null) {
                        return;
                    }
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            GetActivityResponse bean = JsonUtil.getBean(resultTag, GetActivityResponse.class);
                            mView.getActivitySuccess(bean.getData());
                        }
                    });
                }

                @Override
                public void onFailure(int errCode, String Msg) {
                    if (mView == null || mView.getActivity() == null) {
                        return;
                    }
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.getActivityFail(Msg);
                        }
                    });
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取大厅房间数据
     *
     * @param userId
     * @param roomType
     */
    public void roomList(String userId, String roomType, int pageNum, int pageSize) {
        // A NumberFormatException from parsing userId or roomType lands in the catch below. In
        // that case no request is sent and the view gets no callback.
        try {

            JsonObject jsonObjectGetMic = new JsonObject();
            // The server receives userId and roomType as JSON numbers, so both strings must hold
            // integers; for example "12" becomes 12, while "abc" or null throws.
            jsonObjectGetMic.addProperty("userId", Integer.parseInt(userId));
            jsonObjectGetMic.addProperty("roomType", Integer.parseInt(roomType));
            // The body always carries a page size of 6, whatever pageSize value is passed in.
            jsonObjectGetMic.addProperty("pageSize", 6);
            jsonObjectGetMic.addProperty("pageNum", pageNum);
            HttpUtil.doPost("https://api.example/voiceApi/room/getList", jsonObjectGetMic.toString(), new BaseStringCallback() {
                @Override
                public void onSuccess(String resultTag) {
                    if (mView == null || mView.getActivity() == null) {
                        return;
                    }
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RoomListBean bean = JsonUtil.getBean(resultTag, RoomListBean.class);
                            mView.roomListSuccess(bean);

                        }
                    });
                }

                @Override
                public void onFailure(int errCode, String Msg) {
                    if (mView == null || mView.getActivity() == null) {
                        return;
                    }
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.roomListFail(Msg);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取聊天室列表
     *
     * @param pageNum
     */
    public void roomChatList(int pageNum) {
        // Requests chat rooms 15 per page, using the user id stored under "user_id".
        try {

            JsonObject jsonObjectGetMic = new JsonObject();
            jsonObjectGetMic.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
            jsonObjectGetMic.addProperty("pageSize", 15);
            jsonObjectGetMic.addProperty("pageNum", pageNum);
            HttpUtil.doPost("https://api.example/voiceApi/room/chatList", jsonObjectGetMic.toString(), new BaseStringCallback() {
                @Override
                public void onSuccess(String resultTag) {
                    if (mView == null || mView.getActivity() == null) {
                        return;
                    }
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RoomListBean bean = JsonUtil.getBean(resultTag, RoomListBean.class);
                            // Only the data part of the response reaches the view, through
                            // roomChatListSuccess.
                            mView.roomChatListSuccess(bean.getData());

                        }
                    });
                }

                @Override
                public void onFailure(int errCode, String Msg) {
                    if (mView == null || mView.getActivity() == null) {
                        return;
                    }
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Chat list failures share roomListFail with the hall room list.
                            mView.roomListFail(Msg);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按房间分类获取房间 ID 并进入该房间
     */
    public void getRoomId(int roomCategoryId) {
        // Asks the server for a room in the given category and then tries to enter that room.
        try {

            JsonObject jsonObjectGetMic = new JsonObject();
            jsonObjectGetMic.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
            jsonObjectGetMic.addProperty("categoryId", roomCategoryId);
            HttpUtil.doPost("https://api.example/voiceApi/room/category/Id", jsonObjectGetMic.toString(), new BaseStringCallback() {
                @Override
                public void onSuccess(String resultTag) {
                    if (mView == null || mView.getActivity() == null) {
                        return;
                    }
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RoomListBean bean = JsonUtil.getBean(resultTag, RoomListBean.class);
                            // hideLoading runs on both the success and the failure path, so the
                            // loading state ends whatever the outcome.
                            mView.hideLoading();
                            // The room id comes from the response's getDataRoomId. It is passed
                            // with this class's TAG and a null third argument.
                            RoomInManager.getInstance(mView.getActivity()).attemptEnterRoom(TAG, bean.getDataRoomId().getRoomId(),null);
                        }
                    });
                }

                @Override
                public void onFailure(int errCode, String Msg) {
                    if (mView == null || mView.getActivity() == null) {
                        return;
                    }
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.hideLoading();
                            // Lookup failures are reported through roomListFail after the loading
                            // state is hidden.
                            mView.roomListFail(Msg);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
