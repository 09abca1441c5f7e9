/*
 * Loads the users who hold a given role in a room, and adds or removes a role through the server,
 * reporting each outcome to a view. Both requests use BaseStringCallback and drop the response
 * when the view or its activity is null. Otherwise they call the view on the activity's UI thread.
 * Failures go to dedicated view methods rather than a toast, so the view decides how to present
 * them.
 */
package com.ralrorex.ear.module.room.presenter;

import com.ralrorex.ear.module.room.contract.RoomManagerContract;
import com.ralrorex.ear.network.bean.RoomManagerAddDeleteWriteBean;
import com.ralrorex.ear.network.bean.RoomUserListBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;

public class RoomManagerPresenter implements RoomManagerContract.Presenter {

    /**
     * Set once in the constructor. It is checked for null, together with its activity, at the
     * start of every callback.
     */
    private RoomManagerContract.View mView;

    public RoomManagerPresenter(RoomManagerContract.View view) {
        this.mView = view;
    }

    @Override
    public void roomManagerList(String token, String roomId, int role) {
        JsonObject obj = new JsonObject();
        obj.addProperty("roomId", roomId);
        // role selects which role's holders the server should list. The reply is parsed into the
        // same RoomUserListBean type that the room user list uses.
        obj.addProperty("role", role);
        HttpUtil.doPost("https://app.example/voiceApi/room/getRoomRoleUserList", obj.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                if (mView == null || null == mView.getActivity())
                    return;
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RoomUserListBean bean = HttpUtil.parseData(result, RoomUserListBean.class);
                        mView.roomManagerListSuccess(bean);
                    }
                });
            }

            @Override
            public void onFailure(int code, final String error) {
                if (mView == null || null == mView.getActivity())
                    return;
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.roomManagerListFail(error);
                    }
                });
            }
        });
    }

    @Override
    public void roomManagerAddDelete(String token, RoomManagerAddDeleteWriteBean bean) {
        // Posts to the same role endpoint as the add-manager presenter. Here, success ignores the
        // response body and passes nothing back to the view, whereas that variant returns the
        // request bean.
        String json = JsonUtil.getJson(bean);
        HttpUtil.doPost("https://app.example/voiceApi/room/role", json, new BaseStringCallback() {

            @Override
            public void onSuccess(String result) {
                if (mView == null || null == mView.getActivity())
                    return;
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.roomManagerAddDeleteSuccess();
                    }
                });
            }

            @Override
            public void onFailure(int code, final String error) {
                if (mView == null || null == mView.getActivity())
                    return;
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.roomManagerAddDeleteFail(error);
                    }
                });
            }
        });
    }
}
