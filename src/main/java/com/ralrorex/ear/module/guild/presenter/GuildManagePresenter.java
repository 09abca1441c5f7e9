/*
 * Loads the details of one guild for the management screen and passes the parsed data to the
 * view's setGuildInfo on the UI thread. Nothing is requested on creation and no intent arguments
 * are read, so a caller must set id and then call getGuildInfo.
 */
package com.ralrorex.ear.module.guild.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.model.bean.guild.response.HttpReponseGuildInfo;
import com.ralrorex.ear.module.guild.view.IViewGuildManage;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class GuildManagePresenter extends ProgressPresenter<IViewGuildManage> {

    /**
     * Never assigned in this class, yet sent as guildId, so it has to be set before getGuildInfo
     * is called.
     */
    public String id;

    public GuildManagePresenter(AppCompatActivity dataContext, IViewGuildManage view) {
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

    //获取公会信息
    public void getGuildInfo() {
        // The request body holds the current user id and the guild id. With Gson, a null id is
        // added as a JSON null.
        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        object.addProperty("guildId", id);
        HttpUtil.doPost("https://app-server.example/userApi/guild/details/info", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        HttpReponseGuildInfo reponseGuild = HttpUtil.parseData(result, HttpReponseGuildInfo.class);
                        getView().setGuildInfo(reponseGuild.getDataBean());
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        // Errors only show a toast, and the view's guild info is left unchanged.
                        ToastUtil.show(error);
                    }
                });
            }
        });
    }
}
