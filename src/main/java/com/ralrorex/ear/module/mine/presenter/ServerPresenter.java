/*
 * Loads the skill information shown for another user and passes it to an IViewServer view. It
 * extends ProgressPresenter, which supplies getView and the lifecycle hooks. Here onStart and
 * doGetArgsFromIntent are empty and onCreate only calls the superclass, so getServer does all the
 * work. It posts the cached current userId together with the target toUserId. On the UI thread it
 * then either parses the response into HttpResponseAuthPlay for refreshPlayList or shows the error
 * as a toast.
 */
package com.ralrorex.ear.module.mine.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.model.bean.user.reponse.HttpResponseAuthPlay;
import com.ralrorex.ear.module.mine.view.IViewServer;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

/**
 * 服务P
 */
public class ServerPresenter extends ProgressPresenter<IViewServer> {
    /**
     * The activity and the view are handed to ProgressPresenter, and getView later returns that
     * view.
     */
    public ServerPresenter(AppCompatActivity context, IViewServer viewServer) {
        super(context, viewServer);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onCreate(Bundle bundle, Intent intent) {
        super.onCreate(bundle, intent);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
    }

    public void getServer(String toUserId) {
        JsonObject array = new JsonObject();
        // UserCache.userId goes through Integer.valueOf, so it is sent as a number while toUserId
        // stays a string, for example {"userId":7,"toUserId":"9"}. A non-numeric cached id throws
        // NumberFormatException here, before any request is made.
        array.addProperty("userId", Integer.valueOf(UserCache.userId));
        array.addProperty("toUserId", toUserId);
        HttpUtil.doPost("https://api.app.example/userApi/player/skills/info", array.toString(), new BaseCallback() {
            @Override
            public void onSuccess(final String response) {
                // getActivity_ supplies the activity whose UI thread runs the parse and the list
                // refresh.
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only getDataBean of the parsed response reaches refreshPlayList.
                        HttpResponseAuthPlay httpResponseAuthPlay = HttpUtil.parseData(response, HttpResponseAuthPlay.class);
                        getView().refreshPlayList(httpResponseAuthPlay.getDataBean());
                    }
                });
            }

            @Override
            public void onFailure(final String error) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failure only produces a toast; the view itself is not called.
                        ToastUtil.show(error);
                    }
                });

            }
        });
    }
}
