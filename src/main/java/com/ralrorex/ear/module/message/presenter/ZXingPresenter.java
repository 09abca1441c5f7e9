/*
 * Handles three profile-related requests: loading the current user's detail, loading another
 * user's stranger detail, and sending a friend request. Each posts JSON through HttpUtil. When the
 * view and its activity are still present, the reply is parsed into a response bean and its data
 * is passed to the view on the activity thread. Failure callbacks pass on only the server message
 * and drop the numeric code. The view from the constructor is the only state shared by the three
 * calls.
 */
package com.ralrorex.ear.module.message.presenter;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.module.message.contract.ZXingContract;
import com.ralrorex.ear.network.bean.AddFriendWriteBean;
import com.ralrorex.ear.network.bean.user.PersonCenterResponse;
import com.ralrorex.ear.network.bean.user.StrangerResponse;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;

public class ZXingPresenter implements ZXingContract.Presenter {

    private ZXingContract.View mView;

    public ZXingPresenter(ZXingContract.View mView) {
        this.mView = mView;
    }

    /**
     * 个人主页
     */
    @Override
    public void personCenter(String token, final String userId) {
        // The body carries the cached user id from UserCache. The userId argument is not sent, but
        // it is handed back unchanged with the parsed data in personCenterSuccess.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        HttpUtil.doPost("https://api.example/userApi/user/getDetail", jsonObject.toString(), new BaseStringCallback() {

            @Override
            public void onSuccess(final String result) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            PersonCenterResponse bean = HttpUtil.parseData(result, PersonCenterResponse.class);
                            // Only the data part of the parsed response reaches the view, along
                            // with the captured userId.
                            mView.personCenterSuccess(bean.getData(), userId);
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, final String message) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.personCenterFail(message);
                        }
                    });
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
        // userId is sent as a number and must parse, so "42" becomes 42, while toUserId is sent as
        // the string it arrives as. A non-numeric userId throws NumberFormatException before the
        // request is made.
        jsonObject.addProperty("userId", Integer.parseInt(userId));
        jsonObject.addProperty("toUserId", toUserId);
        HttpUtil.doPost("https://api.example/userApi/user/getStrangerDetail", jsonObject.toString(), new BaseStringCallback() {

            @Override
            public void onSuccess(final String result) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            StrangerResponse bean = HttpUtil.parseData(result, StrangerResponse.class);
                            // The stranger detail is handed over without the caller's ids, so the
                            // view relates it to the request only through its own state.
                            mView.getStrangerListSuccess(bean.getData());
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, final String message) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getStrangerListFail(message);
                }
            }
        });
    }
    @Override
    public void addFriend(String token, AddFriendWriteBean addFriendWriteBean) {
        // The caller builds the whole request bean, and it is serialized as given with
        // JsonUtil.getJson.
        HttpUtil.doPost("https://api.example/userApi/friend/makeFriend", JsonUtil.getJson(addFriendWriteBean), new BaseStringCallback() {

            @Override
            public void onSuccess(String result) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // The success reply is not parsed, so the view learns only that the
                            // request succeeded.
                            mView.addFriendSuccess();
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, final String message) {
                if (mView != null && mView.getActivity() != null) {
                    // Failure text is passed on directly, and the numeric code is discarded.
                    mView.addFriendFail(message);
                }
            }
        });
    }
}
