/*
 * Loads voice-room data for a view. roomList posts a page request and hands the view either the
 * parsed RoomListBean or an error code and message. getHearsay fetches a list for the stored user
 * id and passes its data bean to setHearsay. Both methods post JSON bodies and switch to the
 * view's activity UI thread before touching the view; a failed hearsay request only shows a toast.
 */
package com.ralrorex.ear.module.voice.presenter;

import com.ralrorex.ear.model.bean.room.reponse.HttpResponseHearsay;
import com.ralrorex.ear.module.voice.contract.VoiceRoomContract;
import com.ralrorex.ear.network.bean.RoomListBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;

public class VoiceRoomPresenter implements VoiceRoomContract.Presenter {
    private VoiceRoomContract.View mView;

    public VoiceRoomPresenter(VoiceRoomContract.View view) {
        mView = view;
    }


    @Override
    public void roomList(final String cityCode, String userId, String roomType, int pageSize, int pageNum) {
        try {
            JsonObject jsonObject = new JsonObject();
            // A non-numeric or null userId or roomType makes parseInt throw before posting. The
            // outer catch only prints it, so neither view callback runs.
            jsonObject.addProperty("userId", Integer.parseInt(userId));
            jsonObject.addProperty("roomType", Integer.parseInt(roomType));
            jsonObject.addProperty("pageSize", pageSize);
            jsonObject.addProperty("pageNum", pageNum);
            HttpUtil.doPost("https://api.example/voiceApi/room/getList", jsonObject.toString(), new BaseStringCallback() {
                @Override
                public void onSuccess(String result) {
                    // Drops the reply if the view or its activity has gone away by the time the
                    // response arrives.
                    if (mView == null || mView.getActivity() == null) {
                        return;
                    }
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RoomListBean responseBean = HttpUtil.parseData(result, RoomListBean.class);
                            mView.roomListSuccess(responseBean);
                        }
                    });
                }

                @Override
                public void onFailure(final int errCode, final String message) {
                    if (mView == null || mView.getActivity() == null) {
                        return;
                    }
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The view receives both the error code and the message, captured as
                            // final parameters so the runnable can read them after this callback
                            // returns.
                            mView.roomListFail(errCode, message);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void getHearsay() {
        try {
            JsonObject jsonObject = new JsonObject();
            // Here the id is read from shared preferences under "user_id" and sent as a string,
            // not parsed to an int as in roomList.
            jsonObject.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
            HttpUtil.doPost("https://api.example/voiceApi/room/hearsay/list", jsonObject.toString(), new BaseCallback() {
                @Override
                public void onSuccess(final String result) {
                    try {
                        // The try only covers scheduling the runnable; a parse error inside run
                        // happens later on the UI thread, outside this catch.
                        if (mView.getActivity() != null) {
                            mView.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    HttpResponseHearsay fansListBeans = HttpUtil.parseData(result, HttpResponseHearsay.class);
                                    mView.setHearsay(fansListBeans.getDataBean());
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(final String message) {
                    // Failure never reaches the view: the message is only toasted, and only while
                    // the activity is still attached.
                    if (mView.getActivity() != null) {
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
}
