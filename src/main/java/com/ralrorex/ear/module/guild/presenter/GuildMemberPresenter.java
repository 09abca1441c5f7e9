/*
 * Serves a guild member screen. getMember loads or searches the member list of guild id, and
 * updateRole sends a voice-room role action for one member, then updates that row in place. After
 * a successful action 3 it also posts a RefreshGuideDataEvent for EventBus subscribers. The guild
 * id is not read from the intent, so the caller sets id before using either method.
 */
package com.ralrorex.ear.module.guild.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.event.RefreshGuideDataEvent;
import com.ralrorex.ear.model.bean.guild.response.HttpReponseGuild;
import com.ralrorex.ear.module.guild.view.IViewGuildMember;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import org.greenrobot.eventbus.EventBus;

public class GuildMemberPresenter extends ProgressPresenter<IViewGuildMember> {

    /**
     * Both requests send this as guildId, so the caller must assign it first.
     */
    public String id;

    public GuildMemberPresenter(AppCompatActivity dataContext, IViewGuildMember view) {
        super(dataContext, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
    }

    /**
     * 获取公会成员
     */
    public void getMember(String memberSearch) {
        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        object.addProperty("guildId", id);
        // A null or empty search omits memberSearch entirely, so the same call serves both the
        // full list and a filtered search.
        if (!TextUtils.isEmpty(memberSearch)) {
            object.addProperty("memberSearch", memberSearch);
        }
        HttpUtil.doPost("https://app-server.example/userApi/guild/member/info", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        HttpReponseGuild reponseGuild = HttpUtil.parseData(result, HttpReponseGuild.class);
                        getView().refreshGuildMember(reponseGuild.getDataBean());
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show(error);
                    }
                });
            }
        });
    }

    /**
     * 语音房管理
     */
    public void updateRole(int toUserId, int action, int position) {
        // The action code is sent to the server unchanged; the presenter itself only treats 3
        // specially.
        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        object.addProperty("guildId", id);
        object.addProperty("toUserId", toUserId);      //目标用户id
        object.addProperty("action", action);
        HttpUtil.doPost("https://app-server.example/userApi/guild/voiceRoom/role/update", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show("操作成功");
                        // No getMember request follows. Instead the view is handed the action code
                        // and row position to apply the change.
                        getView().updateItem(action, position);
                        if (action == 3) {      //刷新其他页面的数据
                            EventBus.getDefault().post(new RefreshGuideDataEvent());
                        }
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed update leaves the row as it was, and no event is posted.
                        getView().hideProgress();
                        ToastUtil.show(error);
                    }
                });
            }
        });
    }
}
