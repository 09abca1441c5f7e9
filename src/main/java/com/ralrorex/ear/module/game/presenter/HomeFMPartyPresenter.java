/*
 * Loads the data for an FM party home screen. On create it requests the first page of FM rooms,
 * the first 15 campaigns of type 2, and the common labels. Each POST callback returns early if the
 * view or its activity is gone; otherwise it runs on the UI thread to parse the result and call
 * the view. Labels are saved to SharedPreferences under "labelBeanStr" when they load. That cached
 * copy is replayed when the label request fails and also when the FM room list request fails.
 */
package com.ralrorex.ear.module.game.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.module.game.view.IViewHomeFMParty;
import com.ralrorex.ear.network.bean.LabelBean;
import com.ralrorex.ear.network.bean.RoomListBean;
import com.ralrorex.ear.network.bean.home.CommLabelResponse;
import com.ralrorex.ear.network.bean.home.GetActivityResponse;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class HomeFMPartyPresenter extends ProgressPresenter<IViewHomeFMParty> {

    public HomeFMPartyPresenter(AppCompatActivity activity, IViewHomeFMParty view) {
        super(activity, view);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        getFMRoomList(1);
        getActivity(1, 15);
        commonLabel();
    }

    /**
     * Holds the time of the last label request that was sent. It starts at 0, so the first call
     * always passes the 500 ms throttle.
     */
    long lastGetTime;

    /**
     * 获取通用标签，失败时使用本地缓存
     */
    public void commonLabel() {
        // Calls within 500 ms of the last sent request are silently skipped. For example, a call
        // at 1000 is sent and one at 1300 is skipped. A call at 1600 is then sent, because only a
        // sent request updates the timestamp (1600 - 1000 = 600).
        if (System.currentTimeMillis() - lastGetTime > 500) {
            lastGetTime = System.currentTimeMillis();
            try {
                // Uses the doPost overload that takes no request body.
                HttpUtil.doPost("https://api.example/userApi/common/label", new BaseStringCallback() {
                    @Override
                    public void onSuccess(String resultGift) {
                        // This try only covers the guard and posting the runnable; exceptions
                        // thrown later inside run() on the UI thread are not caught here.
                        try {
                            if (getView() == null || getView().getActivity_() == null) {
                                return;
                            }
                            getView().getActivity_().runOnUiThread(new Runnable() {
                                public void run() {
                                    CommLabelResponse response = HttpUtil.parseData(resultGift, CommLabelResponse.class);
                                    getView().commonLabelSuccess(response.getData());
                                    // The cache is written only after the view has received the
                                    // labels. It stores the response data as JSON, which the
                                    // failure paths read back as a LabelBean.
                                    SharedPreferenceUtil.saveString("labelBeanStr", JsonUtil.getJson(response.getData()));
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String Msg) {
                        if (getView() == null || getView().getActivity_() == null) {
                            return;
                        }
                        getView().getActivity_().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The failure is reported first. If a cached label string exists,
                                // commonLabelSuccess follows, so the view can see a failure and
                                // then a success.
                                getView().commonLabelFail(Msg);
                                if (!TextUtils.isEmpty(SharedPreferenceUtil.getString("labelBeanStr"))){
                                    LabelBean bean = JsonUtil.getBean(SharedPreferenceUtil.getString("labelBeanStr"),LabelBean.class);
                                    getView().commonLabelSuccess(bean);
                                }
                            }
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取热门活动列表
     *
     * @param page
     * @param limit
     */
    public void getActivity(int page, int limit) {
        // Any exception thrown while building or posting the request is printed. The view then
        // receives neither callback.
        try {

            JsonObject jsonObjectGetMic = new JsonObject();
            jsonObjectGetMic.addProperty("pageNum", page);
            jsonObjectGetMic.addProperty("pageSize", limit);
            jsonObjectGetMic.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
            // Campaigns are requested with type 2 here, while HomePartyPresenter asks for type 1.
            jsonObjectGetMic.addProperty("type", 2);
            HttpUtil.doPost("https://api.example/manageApi/homeMessage/getCampaign", jsonObjectGetMic.toString(), new BaseStringCallback() {
                @Override
                public void onSuccess(String resultTag) {
                    if (getView() == null || getView().getActivity_() == null) {
                        return;
                    }
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            GetActivityResponse bean = JsonUtil.getBean(resultTag, GetActivityResponse.class);
                            getView().getActivitySuccess(bean.getData());
                        }
                    });
                }

                @Override
                public void onFailure(int errCode, String Msg) {
                    if (getView() == null || getView().getActivity_() == null) {
                        return;
                    }
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getView().getActivityFail(Msg);
                        }
                    });
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取 FM 房间列表
     *
     * @param pageNum
     */
    public void getFMRoomList(int pageNum) {
        try {

            JsonObject jsonObjectGetMic = new JsonObject();
            jsonObjectGetMic.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
            // The room type is fixed at 1 and the page size at 6, so only pageNum changes between
            // requests.
            jsonObjectGetMic.addProperty("roomType", 1);
            jsonObjectGetMic.addProperty("pageSize", 6);
            jsonObjectGetMic.addProperty("pageNum", pageNum);
            HttpUtil.doPost("https://api.example/voiceApi/room/getList", jsonObjectGetMic.toString(), new BaseStringCallback() {
                @Override
                public void onSuccess(String resultTag) {
                    if (getView() == null || getView().getActivity_() == null) {
                        return;
                    }
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RoomListBean bean = HttpUtil.parseData(resultTag, RoomListBean.class);
                            getView().roomListSuccess(bean);

                        }
                    });
                }

                @Override
                public void onFailure(int errCode, String Msg) {
                    if (getView() == null || getView().getActivity_() == null) {
                        return;
                    }
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A room-list failure is sent to the label callbacks: the view gets
                            // commonLabelFail and, if a cache exists, the cached labels through
                            // commonLabelSuccess.
                            getView().commonLabelFail(Msg);
                            if (!TextUtils.isEmpty(SharedPreferenceUtil.getString("labelBeanStr"))){
                                LabelBean bean = JsonUtil.getBean(SharedPreferenceUtil.getString("labelBeanStr"),LabelBean.class);
                                getView().commonLabelSuccess(bean);
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
