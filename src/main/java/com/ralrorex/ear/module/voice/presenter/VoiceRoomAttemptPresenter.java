/*
 * Requests one page of voice rooms from the server and delivers the parsed list, or the failure
 * message, to the attached view on its activity's UI thread. roomList builds a JSON body from the
 * user id, room type and paging values and posts it. The callback then checks that the view and
 * its activity still exist before switching threads.
 */
package com.ralrorex.ear.module.voice.presenter;

import com.ralrorex.ear.module.voice.contract.VoiceRoomAttemptContract;
import com.ralrorex.ear.network.bean.RoomListBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;

public class VoiceRoomAttemptPresenter implements VoiceRoomAttemptContract.Presenter {
    private VoiceRoomAttemptContract.View mView;

    public VoiceRoomAttemptPresenter(VoiceRoomAttemptContract.View view) {
        mView = view;
    }


    @Override
    public void roomList(final String cityCode, String userId, String roomType, int pageSize, int pageNum) {
        try {
            JsonObject jsonObject = new JsonObject();
            // Integer.parseInt throws on a null or non-numeric userId or roomType. The catch below
            // swallows it, so no request is sent and the view hears nothing.
            jsonObject.addProperty("userId", Integer.parseInt(userId));
            jsonObject.addProperty("roomType", Integer.parseInt(roomType));
            jsonObject.addProperty("pageSize", pageSize);
            jsonObject.addProperty("pageNum", pageNum);
            HttpUtil.doPost("https://api.example/voiceApi/room/getList", jsonObject.toString(), new BaseStringCallback() {
                @Override
                public void onSuccess(String result) {
                    // The reply can arrive after the view or its activity is gone; in that case
                    // the result is dropped without notifying anyone.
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
                public void onFailure(int errCode, final String message) {
                    if (mView == null || mView.getActivity() == null) {
                        return;
                    }
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.roomListFail(message);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
