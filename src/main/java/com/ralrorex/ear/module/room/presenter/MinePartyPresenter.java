/*
 * Loads the current user's room lists for one screen and performs two bulk actions on them.
 * getFollowRoomList, getRecommendRoomList, getManageRoomList and getFootRoomList all post to the
 * same getList endpoint. They differ only in roomType (2, 5, 3, 4), page size and which refresh
 * method of the view receives the parsed RoomListBean. Each request carries the user id stored in
 * shared preferences, and each callback switches to the view's activity thread before touching the
 * view. deleteFoot and followAll post an action, then reload the lists the action changed from
 * page 1.
 */
package com.ralrorex.ear.module.room.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.model.bean.room.request.HttpRequestFollow;
import com.ralrorex.ear.module.room.view.IViewMineParty;
import com.ralrorex.ear.network.bean.RoomListBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class MinePartyPresenter extends ProgressPresenter<IViewMineParty> {


    /**
     * Page last requested for the recommended list; getRecommendRoomList assigns it before the
     * request is sent, so it tracks the request rather than a successful response, and it starts
     * at 1 to match the first load.
     */
    public int recomendPageNum = 1;
    public int recomendAllPages;

    public MinePartyPresenter(AppCompatActivity context, IViewMineParty view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);

        // The four first-page loads are fired back to back and run independently; each response
        // updates only its own list through its own view method, so the order in which they
        // complete does not matter.
        getFollowRoomList(1);
        getRecommendRoomList(1);
        getManageRoomList(1);
        getFootRoomList(1);

    }

    @Override
    public void onStart() {
    }

    /**
     * Followed rooms use roomType 2 with a page size of 100, so a single page holds up to 100
     * rooms; pageNum is sent unchanged.
     */
    public void getFollowRoomList(final int pageNum) {
        try {
            JsonObject object = new JsonObject();
            // The user id is read from shared preferences as a string and sent as a string
            // property.
            object.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
            object.addProperty("roomType", 2);
            object.addProperty("pageSize", 100);
            object.addProperty("pageNum", pageNum);

            HttpUtil.doPost("https://voice.example/voiceApi/room/getList", object.toString(), new BaseStringCallback() {
                @Override
                public void onSuccess(final String result) {
                    // If the view is gone or has no activity, the response is dropped without any
                    // toast, which keeps a closed screen from being updated.
                    if (getView() != null && getView().getActivity_() != null) {
                        getView().getActivity_().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Parsing runs on the UI thread, and the result of parseData goes
                                // straight to the view with no check here, so the view's refresh
                                // method receives whatever parseData returned.
                                RoomListBean bean = HttpUtil.parseData(result, RoomListBean.class);
                                getView().refreshRoomFollowList(bean);
                            }
                        });
                    }
                }

                @Override
                public void onFailure(final int code, final String message) {
                    if (getView() != null && getView().getActivity_() != null) {
                        getView().getActivity_().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(message);
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            // This catch only covers exceptions thrown while the request is built and dispatched;
            // anything thrown later inside the callbacks happens outside this try.
            e.printStackTrace();
        }
    }

    /**
     * Recommended rooms use roomType 5 with a small page size of 3, and the requested page is
     * stored in recomendPageNum for the caller to page from.
     */
    public void getRecommendRoomList(final int pageNum) {
        try {
            recomendPageNum = pageNum;
            JsonObject object = new JsonObject();
            object.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
            object.addProperty("roomType", 5);
            object.addProperty("pageSize", 3);
            object.addProperty("pageNum", pageNum);


            HttpUtil.doPost("https://voice.example/voiceApi/room/getList", object.toString(), new BaseStringCallback() {
                @Override
                public void onSuccess(final String result) {
                    if (getView() != null && getView().getActivity_() != null) {
                        getView().getActivity_().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                RoomListBean bean = HttpUtil.parseData(result, RoomListBean.class);
                                getView().refreshRoomRecommendList(bean);
                            }
                        });
                    }
                }

                @Override
                public void onFailure(final int code, final String message) {
                    if (getView() != null && getView().getActivity_() != null) {
                        getView().getActivity_().runOnUiThread(new Runnable() {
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

    /**
     * Managed rooms use roomType 3 with a page size of 30.
     */
    public void getManageRoomList(final int pageNum) {
        try {
            JsonObject object = new JsonObject();
            object.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
            object.addProperty("roomType", 3);
            object.addProperty("pageSize", 30);
            object.addProperty("pageNum", pageNum);


            HttpUtil.doPost("https://voice.example/voiceApi/room/getList", object.toString(), new BaseStringCallback() {
                @Override
                public void onSuccess(final String result) {
                    if (getView() != null && getView().getActivity_() != null) {
                        getView().getActivity_().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                RoomListBean bean = HttpUtil.parseData(result, RoomListBean.class);
                                getView().refreshRoomManageList(bean);
                            }
                        });
                    }
                }

                @Override
                public void onFailure(final int code, final String message) {
                    if (getView() != null && getView().getActivity_() != null) {
                        getView().getActivity_().runOnUiThread(new Runnable() {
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

    /**
     * Footprint rooms use roomType 4 with a page size of 30; deleteFoot reloads this list from
     * page 1 after a delete.
     */
    public void getFootRoomList(final int pageNum) {
        try {
            JsonObject object = new JsonObject();
            object.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
            object.addProperty("roomType", 4);
            object.addProperty("pageSize", 30);
            object.addProperty("pageNum", pageNum);


            HttpUtil.doPost("https://voice.example/voiceApi/room/getList", object.toString(), new BaseStringCallback() {
                @Override
                public void onSuccess(final String result) {
                    if (getView() != null && getView().getActivity_() != null) {
                        getView().getActivity_().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                RoomListBean bean = HttpUtil.parseData(result, RoomListBean.class);
                                getView().refreshRoomFootList(bean);
                            }
                        });
                    }
                }

                @Override
                public void onFailure(final int code, final String message) {
                    if (getView() != null && getView().getActivity_() != null) {
                        getView().getActivity_().runOnUiThread(new Runnable() {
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

    /**
     * The request body carries only the user id and no room, so the delete applies to whatever the
     * server keys on that id. Both callbacks hide the progress indicator, but this method never
     * shows it, so a caller wanting one shows it before calling.
     */
    public void deleteFoot() {
        try {
            JsonObject object = new JsonObject();
            object.addProperty("userId", SharedPreferenceUtil.getString("user_id"));


            HttpUtil.doPost("https://voice.example/voiceApi/room/delFootprint", object.toString(), new BaseStringCallback() {
                @Override
                public void onSuccess(final String result) {
                    if (getView() != null && getView().getActivity_() != null) {
                        getView().getActivity_().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getView().hideProgress();
                                ToastUtil.show("删除成功");
                                // The footprint list is reloaded from page 1 so the view reflects
                                // the delete instead of keeping stale entries.
                                getFootRoomList(1);
                            }
                        });
                    }
                }

                @Override
                public void onFailure(final int code, final String message) {
                    if (getView() != null && getView().getActivity_() != null) {
                        getView().getActivity_().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getView().hideProgress();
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


    /**
     * Sends the given ids with the numeric user id in one request; on success it hides progress,
     * shows a success toast and reloads both the followed and recommended lists.
     */
    public void followAll(int[] id) {
        try {
            // The stored user id must parse as an int: if it is missing or non-numeric, parseInt
            // throws, the catch below prints it, no request is sent and hideProgress is not
            // called.
            HttpRequestFollow followBean = new HttpRequestFollow(Integer.parseInt(SharedPreferenceUtil.getString("user_id")), id);

            // The body is produced by serialising the request bean with JsonUtil rather than
            // assembling a JsonObject by hand.
            HttpUtil.doPost("https://voice.example/voiceApi/room/oneClickFollow", JsonUtil.getJson(followBean), new BaseStringCallback() {
                @Override
                public void onSuccess(final String result) {
                    if (getView() != null && getView().getActivity_() != null) {
                        getView().getActivity_().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getView().hideProgress();
                                ToastUtil.show("关注成功");
                                // Both lists restart at page 1 after following, which also resets
                                // recomendPageNum to 1 through getRecommendRoomList.
                                getFollowRoomList(1);
                                getRecommendRoomList(1);
                            }
                        });
                    }
                }

                @Override
                public void onFailure(final int code, final String message) {
                    if (getView() != null && getView().getActivity_() != null) {
                        getView().getActivity_().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getView().hideProgress();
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

}
