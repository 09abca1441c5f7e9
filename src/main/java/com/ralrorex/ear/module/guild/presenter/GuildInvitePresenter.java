/*
 * Runs the screen listing guild invitations received by the current user. The list is loaded once
 * on creation, and each row can be accepted or refused. Accepting also posts a
 * FinishGuideViewEvent on the EventBus, opens the guild's detail screen and closes this one, while
 * refusing only removes the row. No intent arguments are read; the user id comes from UserCache.
 */
package com.ralrorex.ear.module.guild.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.event.FinishGuideViewEvent;
import com.ralrorex.ear.model.bean.guild.response.HttpReponseGuild;
import com.ralrorex.ear.module.guild.GuildInfoActivity;
import com.ralrorex.ear.module.guild.view.IViewGuildInvite;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import org.greenrobot.eventbus.EventBus;

public class GuildInvitePresenter extends ProgressPresenter<IViewGuildInvite> {

    public GuildInvitePresenter(AppCompatActivity dataContext, IViewGuildInvite view) {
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
        // Loading starts in onCreate, so the list is fetched once per screen creation. getInvite
        // is public and can be called again to reload.
        getInvite();
    }


    /**
     * 获取邀请列表
     */
    public void getInvite() {
        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        HttpUtil.doPost("https://app-server.example/userApi/guild/invitation/info", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        HttpReponseGuild reponseGuild = HttpUtil.parseData(result, HttpReponseGuild.class);
                        getView().refreshInvite(reponseGuild.getDataBean());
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
     * 接受或者拒绝
     */
    public void joinAction(int guildId, int invitationAction, int position) {
        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        // The guild id comes from the tapped row, not from presenter state, so one screen can
        // answer invitations from several guilds.
        object.addProperty("guildId", guildId);
        object.addProperty("invitationAction", invitationAction);      //1：同意
        HttpUtil.doPost("https://app-server.example/userApi/guild/invitation/action", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        // The row is removed for both answers, before the accept branch runs.
                        getView().removeData(position);
                        // Only action 1 navigates away; any other value just drops the row.
                        if (invitationAction == 1) {
                            EventBus.getDefault().post(new FinishGuideViewEvent());
                            // guildId + "" passes the id as its decimal string, so 42 becomes
                            // "42".
                            GuildInfoActivity.start(getContext(), guildId + "");
                            // This screen is closed only after the event is posted and the detail
                            // screen is started.
                            getView().getActivity_().finish();
                        }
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
}
