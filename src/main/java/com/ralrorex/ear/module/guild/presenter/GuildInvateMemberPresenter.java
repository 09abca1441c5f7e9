/*
 * Backs the invite-members screen of one guild. The guild id comes from the intent, and a search
 * call lists candidate users for that guild. Inviting one of them removes that row from the list
 * once the server accepts. Both requests send the current user id along with the guild id, and all
 * view updates run on the UI thread.
 */
package com.ralrorex.ear.module.guild.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.model.bean.guild.response.HttpReponseGuild;
import com.ralrorex.ear.module.guild.view.IViewGuildInvateMember;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class GuildInvateMemberPresenter extends ProgressPresenter<IViewGuildInvateMember> {

    public String id;

    public GuildInvateMemberPresenter(AppCompatActivity dataContext, IViewGuildInvateMember view) {
        super(dataContext, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
        id = intent.getStringExtra("id");
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
    }


    /**
     * 搜索好友用户id、昵称
     */
    public void getIn(String guildInvitationSearch) {
        // A null or empty search term sends no request, leaving the current list and progress
        // state unchanged.
        if (TextUtils.isEmpty(guildInvitationSearch)) {
            return;
        }
        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        // The guild id is sent as the unparsed string read from the intent.
        object.addProperty("guildId", id);
        object.addProperty("guildInvitationSearch", guildInvitationSearch);
        HttpUtil.doPost("https://app-server.example/userApi/guild/invitation/search", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Progress is hidden before parsing, so the indicator is cleared even if
                        // the parsed data is then applied to the view.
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
     * 邀请好友
     */
    public void invateMember(int id, int position) {
        // The parameter id is the invited user and shadows the field, so the guild id has to be
        // read as this.id. The parameter position is the list row to drop on success.
        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        object.addProperty("guildId", this.id);
        object.addProperty("invitationUserId", id);
        HttpUtil.doPost("https://app-server.example/userApi/guild/invitation", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show("邀请成功,等待对方确认");
                        // The row at the captured position is removed only after a successful
                        // invite, so a failed invite leaves the list unchanged.
                        getView().removeMember(position);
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
