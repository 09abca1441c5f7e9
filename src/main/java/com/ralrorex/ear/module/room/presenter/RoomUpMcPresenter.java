/*
 * Requests a page of the room user list and passes either the parsed list or the error text to the
 * view through the contract.
 */
package com.ralrorex.ear.module.room.presenter;

import com.ralrorex.ear.module.room.contract.RoomUpMcContract;
import com.ralrorex.ear.network.bean.RoomUserListBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;

public class RoomUpMcPresenter implements RoomUpMcContract.Presenter {

    private RoomUpMcContract.View mView;

    public RoomUpMcPresenter(RoomUpMcContract.View view) {
        this.mView = view;
    }

    /**
     * Same body and endpoint as the room user list in the add-manager presenter, but failures go
     * to roomUserListFail instead of a toast.
     */
    @Override
    public void roomUserList(String token, String roomId, int type, int pageNum, int pageSize) {
        JsonObject obj = new JsonObject();
        obj.addProperty("roomId", roomId);
        obj.addProperty("type", type);
        obj.addProperty("pageNum", pageNum);
        obj.addProperty("pageSize", pageSize);

        HttpUtil.doPost("https://app.example/voiceApi/room/getRoomUserList", obj.toString(), new BaseCallback() {

            @Override
            public void onSuccess(String result) {
                // mView and its activity are used without a null check, so both must still exist
                // when either callback runs.
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RoomUserListBean bean = HttpUtil.parseData(result, RoomUserListBean.class);
                        mView.roomUserListSuccess(bean);
                    }
                });

            }

            @Override
            public void onFailure(final String error) {
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.roomUserListFail(error);
                    }
                });

            }
        });
    }
}
