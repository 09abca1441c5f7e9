/*
 * Sends the three add-friend requests over HttpUtil.doPost and hands each result to the View. Each
 * callback checks that the View and its Activity still exist, then moves to the UI thread with
 * runOnUiThread. Only there is the response parsed and passed on. If the screen has gone by the
 * time a response arrives, the result is dropped and no View method runs.
 */
package com.ralrorex.ear.module.message.presenter;

import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.ralrorex.ear.module.message.contract.AddFriendContract;
import com.ralrorex.ear.network.bean.AddFriendWriteBean;
import com.ralrorex.ear.network.bean.user.PersonCenterResponse;
import com.ralrorex.ear.network.bean.user.StrangerResponse;

/**
 * 添加好友：自己的资料（二维码用）、按 ID 查找用户、发送好友申请。
 */
public class AddFriendPresenter implements AddFriendContract.Presenter {

    /**
     * This is the only state the presenter holds. It is set once in the constructor, and every
     * callback reads it.
     */
    private AddFriendContract.View mView;

    public AddFriendPresenter(AddFriendContract.View mView) {
        this.mView = mView;
    }

    /**
     * 个人主页
     */
    @Override
    public void personCenter(String token, String userId) {
        JsonObject jsonObject = new JsonObject();
        // Integer.parseInt throws NumberFormatException on a null or non-numeric userId. When it
        // does, the call fails before any request is sent.
        jsonObject.addProperty("userId", Integer.parseInt(userId));
        HttpUtil.doPost("https://api.example/userApi/user/getDetail", jsonObject.toString(), new BaseStringCallback() {

            @Override
            public void onSuccess(final String result) {
                // Both conditions must hold. Otherwise there is no Activity to post to, and the
                // result is discarded without any callback.
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(() -> {
                        // The body is parsed inside the UI-thread runnable, and the inner data
                        // object goes straight to the View.
                        PersonCenterResponse bean = HttpUtil.parseData(result, PersonCenterResponse.class);
                        mView.personCenterSuccess(bean.getData());
                    });
                }
            }

            @Override
            public void onFailure(int code, final String message) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(() -> mView.personCenterFail(message));
                }
            }
        });
    }

    /**
     * 陌生人首页
     */
    @Override
    public void getStranger(String token, String userId, String toUserId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", Integer.parseInt(userId));
        // toUserId is sent as a JSON string, while userId is parsed into a JSON number.
        jsonObject.addProperty("toUserId", toUserId);
        HttpUtil.doPost("https://api.example/userApi/user/getStrangerDetail", jsonObject.toString(), new BaseStringCallback() {

            @Override
            public void onSuccess(final String result) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(() -> {
                        StrangerResponse bean = HttpUtil.parseData(result, StrangerResponse.class);
                        mView.getStrangerListSuccess(bean.getData());
                    });
                }
            }

            @Override
            public void onFailure(int code, final String message) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(() -> mView.getStrangerListFail(message));
                }
            }
        });
    }

    @Override
    public void addFriend(String token, AddFriendWriteBean addFriendWriteBean) {
        // The request body is the whole AddFriendWriteBean serialized by JsonUtil.getJson, so its
        // field names become the JSON keys.
        HttpUtil.doPost("https://api.example/userApi/friend/makeFriend", JsonUtil.getJson(addFriendWriteBean), new BaseStringCallback() {

            @Override
            public void onSuccess(String result) {
                if (mView != null && mView.getActivity() != null) {
                    // The response body is not read. Any successful HTTP result counts as a sent
                    // request.
                    mView.getActivity().runOnUiThread(() -> mView.addFriendSuccess());
                }
            }

            @Override
            public void onFailure(int code, final String message) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(() -> mView.addFriendFail(message));
                }
            }
        });
    }
}
