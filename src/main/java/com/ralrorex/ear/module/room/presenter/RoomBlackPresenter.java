/*
 * Implements the room black-list contract with two requests. One fetches the banned-user list for
 * a room, and the other posts a room relation change. Results return through the contract view's
 * success or failure methods on the activity's UI thread. If the view or its activity is missing
 * when a response arrives, the result is dropped.
 */
package com.ralrorex.ear.module.room.presenter;

import com.ralrorex.ear.module.room.contract.RoomBlackContract;
import com.ralrorex.ear.network.bean.RoomRelationWriteBean;
import com.ralrorex.ear.network.bean.RoomUserListBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;

public class RoomBlackPresenter implements RoomBlackContract.Presenter {

    /**
     * Set once in the constructor and not cleared here, so responses arriving later still reach
     * this view while it has an activity.
     */
    private RoomBlackContract.View mView;

    public RoomBlackPresenter(RoomBlackContract.View view) {
        this.mView = view;
    }

    @Override
    public void roomBlackList(String roomId, String mRoomId) {
        JsonObject object = new JsonObject();
        // Only mRoomId goes into the body; the roomId argument is not sent.
        object.addProperty("roomId", mRoomId);

        HttpUtil.doPost("https://voice.example/voiceApi/room/bannedList", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RoomUserListBean data = HttpUtil.parseData(result, RoomUserListBean.class);
                            // The parsed bean goes to the view with no null check.
                            mView.roomBlackListSuccess(data);
                        }
                    });
                }
            }

            @Override
            public void onFailure(final String message) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.roomBlackListFail(message);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void roomRelation(String roomId, RoomRelationWriteBean object) {

        // The relation bean is serialised whole as the body; the roomId argument is not added to
        // it.
        HttpUtil.doPost("https://voice.example/voiceApi/room/relation", JsonUtil.getJson(object), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The success callback passes no data back, so the view has to refresh
                            // itself if it needs the new state.
                            mView.roomRelationSuccess();
                        }
                    });
                }
            }

            @Override
            public void onFailure(final String message) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.roomRelationFail(message);
                        }
                    });
                }
            }
        });
    }
}
