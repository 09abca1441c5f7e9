/*
 * Backs the voice search screen: it reads a guild id from the launching intent, searches rooms and
 * users by text, sends guild invitations and follows users, reporting through a progress-capable
 * view. Each request posts a JSON body, and its callback hops to the view's activity UI thread
 * before updating the view or showing a toast. doGetArgsFromIntent must run before invateMember,
 * since the invitation body uses the stored id.
 */
package com.ralrorex.ear.module.voice.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.model.bean.room.reponse.HttpResponseUserRoom;
import com.ralrorex.ear.module.voice.view.IViewVoiceSearch;
import com.ralrorex.ear.network.bean.AddFriendWriteBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class VoiceSearchPresenter extends ProgressPresenter<IViewVoiceSearch> {

    /**
     * 传递进来的公会 id
     */
    public String id;

    public VoiceSearchPresenter(AppCompatActivity appCompatActivity, IViewVoiceSearch iViewVoiceSearch) {
        super(appCompatActivity, iViewVoiceSearch);
    }

    @Override
    public void doGetArgsFromIntent(Intent argsIntent) {
        // Null when the intent has no "id" extra; Gson's addProperty then writes guildId as JSON
        // null in invateMember.
        id = argsIntent.getStringExtra("id");
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent fromIntent) {
        super.onCreate(savedInstanceState, fromIntent);
    }

    /**
     * Overridden with an empty body, so the base class's onStart logic is not run for this
     * presenter.
     */
    @Override
    public void onStart() {
    }

    public void getIn(final String roomString) {
        // Null or empty search text returns at once: no request, no progress change and no view
        // callback.
        if (TextUtils.isEmpty(roomString)) return;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("searchRoom", roomString);
        HttpUtil.doPost("https://api.example/voiceApi/roomAndUser/search/list", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The parsed response's data is handed to refreshData as a single UserRoom
                        // value.
                        HttpResponseUserRoom room = HttpUtil.parseData(result, HttpResponseUserRoom.class);
                        getView().refreshData(room.getData());
                    }
                });
            }

            @Override
            public void onFailure(final String message) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }

    /**
     * 邀请成员
     */
    public void invateMember(int userId, final int pos) {
        // The body pairs the current user from UserCache with the guild id taken from the
        // launching intent and the invited user's id.
        JsonObject json = new JsonObject();
        json.addProperty("userId", UserCache.userId);
        json.addProperty("guildId", id);
        json.addProperty("invitationUserId", userId);
        HttpUtil.doPost("https://api.example/userApi/guild/invitation", json.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both outcomes hide progress first and then toast; on success the toast
                        // shows fixed confirmation text rather than anything from the server
                        // response.
                        getView().hideProgress();
                        ToastUtil.show("邀请成功,等待对方确认");
                    }
                });
            }

            @Override
            public void onFailure(final String message) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }

    /**
     * 关注
     */
    public void makeFriend(String id, final int pos) {
        // Builds the follow request with the target id, the current user id converted to a string,
        // and type fixed at 1, then serializes it with JsonUtil.
        final AddFriendWriteBean bean = new AddFriendWriteBean();
        bean.setFriendId(id);
        bean.setUserId(UserCache.userId + "");
        bean.setType(1);
        HttpUtil.doPost("https://api.example/userApi/friend/makeFriend", JsonUtil.getJson(bean), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                // Guards against the view or its activity being gone when the reply arrives; the
                // result is then dropped.
                if (getView() == null || getView().getActivity_() == null) {
                    return;
                }
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show("关注成功");
                        // pos is the list position supplied by the caller, so only that row is
                        // redrawn after a successful follow.
                        getView().refreshItem(pos);
                    }
                });
            }

            @Override
            public void onFailure(final int errCode, final String message) {
                if (getView() == null || getView().getActivity_() == null) {
                    return;
                }
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }
}
