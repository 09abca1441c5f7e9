/*
 * Runs the request side of a call screen. It reads an action code and the peer's userId from the
 * launching Intent. On creation, when action is 1 and the view reports nothing playing, it asks
 * the server to send a phone room id to the peer. It then always loads the peer's profile. A
 * room-id reply stores the phone id in the view and starts media playback, and a failure reports
 * CallFail. createToken fetches a channel token for a room, passes it to joinChannel, and finishes
 * the activity if that request fails.
 */
package com.ralrorex.ear.module.order.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.model.bean.room.reponse.HttpResponseAgoraToken;
import com.ralrorex.ear.model.bean.user.reponse.HttpResponsePhone;
import com.ralrorex.ear.module.order.view.IViewCall;
import com.ralrorex.ear.network.bean.user.StrangerResponse;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class CallPresenter extends ProgressPresenter<IViewCall> {

    public CallPresenter(AppCompatActivity mContext, IViewCall view) {
        super(mContext, view);
    }
    /**
     * Set from the "action" extra, and -1 when the extra is absent. Only the value 1 starts the
     * room-id request in onCreate.
     */
    public int action;

    /**
     * The peer's id from the "userId" extra, and -1 when absent. It is sent as toUserId by
     * getStranger and sendPhoneRoomId.
     */
    int userId;

    @Override
    public void doGetArgsFromIntent(Intent intent) {
        action = intent.getIntExtra("action", -1);
        userId = intent.getIntExtra("userId", -1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        // The room-id request is skipped when the view is already playing, so that state does not
        // lead to a second notice and playMedia call.
        if (action == 1 && !getView().getIsPlaying()) {
            sendPhoneRoomId();
        }
        getStranger();
    }

    public void getStranger() {
        JsonObject mJson = new JsonObject();
        mJson.addProperty("userId", UserCache.userId);
        mJson.addProperty("toUserId", userId);
        HttpUtil.doPost("https://api.app.example/userApi/user/getStrangerDetail", mJson.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String json) {

                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        StrangerResponse responseStranger = JsonUtil.getBean(json, StrangerResponse.class);
                        getView().refreshUserData(responseStranger.getData());
                    }
                });
            }

            @Override
            public void onFailure(int i, String error) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(error);
                    }
                });

            }
        });
    }

    /**
     * On success the phone id must be set before playMedia is called, because both run in that
     * order inside the same Runnable.
     */
    public void sendPhoneRoomId() {
        JsonObject mJson = new JsonObject();
        mJson.addProperty("userId", UserCache.userId);
        mJson.addProperty("toUserId", userId);
        HttpUtil.doPost("https://api.app.example/orderApi/player/notice/sendPhoneRoomId", mJson.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String json) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpResponsePhone httpResponsePhone = HttpUtil.parseData(json, HttpResponsePhone.class);
                        getView().setPhoneId(httpResponsePhone.getDataBean().phoneId);
                        getView().playMedia();
                    }
                });
            }

            @Override
            public void onFailure(int i, String error) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(error);
                        getView().CallFail();
                    }
                });

            }
        });
    }

    /**
     * The room id is sent as a decimal string, so 1234 becomes "1234", and the user id is
     * converted with String.valueOf. Unlike the other callbacks, this one posts through
     * getContext() and not through the view's activity.
     */
    public void createToken(long voiceRoomId) {
        JsonObject mJson = new JsonObject();
        mJson.addProperty("channelId", voiceRoomId + "");
        mJson.addProperty("userId", String.valueOf(UserCache.userId));
        HttpUtil.doPost("https://api.app.example/voiceApi/room/token/createToken", mJson.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpResponseAgoraToken httpResponseAgoraToken = HttpUtil.parseData(result, HttpResponseAgoraToken.class);
                        getView().joinChannel(httpResponseAgoraToken.getDataBean().token);
                    }
                });

            }

            @Override
            public void onFailure(final String error) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show(error);
                        // The screen is closed after the toast, since the call cannot go on
                        // without a token.
                        getView().getActivity_().finish();
                    }
                });
            }
        });
    }

    @Override
    public void onStart() {

    }
}
