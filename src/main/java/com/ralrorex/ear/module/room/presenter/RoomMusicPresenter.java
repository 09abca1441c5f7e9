/*
 * Fetches music lists for a room and adds songs for a user, built on ProgressPresenter with the
 * activity from the constructor as context. The two list requests post to different endpoints but
 * both parse into RoomMusicLibraryBean and feed getView().setData, so the view receives either
 * list through one method. Every callback switches to the context's UI thread before touching the
 * view or showing a toast. The add request only shows a toast and does not reload any list.
 */
package com.ralrorex.ear.module.room.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.module.room.view.IViewRoomMusic;
import com.ralrorex.ear.network.bean.RoomAddOrDeleteMusicWriteBean;
import com.ralrorex.ear.network.bean.RoomMusicLibraryBean;
import com.ralrorex.ear.network.bean.RoomMusicLibraryWriteBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class RoomMusicPresenter extends ProgressPresenter<IViewRoomMusic> {

    /**
     * Fixed page size for the native music list. The page number itself comes from the caller on
     * each call.
     */
    private final int pageSize = 15;

    public int type;

    public int mAllSquarePages;

    public RoomMusicPresenter(AppCompatActivity context, IViewRoomMusic view) {
        super(context, view);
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

    public void roomMusicLibrary(RoomMusicLibraryWriteBean bean) {
        // The caller builds the whole request in RoomMusicLibraryWriteBean; nothing is added or
        // changed here before serializing.
        HttpUtil.doPost("https://app.example/voiceApi/music/getMusics", JsonUtil.getJson(bean), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RoomMusicLibraryBean roomMusicLibraryBean = HttpUtil.parseData(result, RoomMusicLibraryBean.class);
                        getView().setData(roomMusicLibraryBean);
                    }
                });
            }

            @Override
            public void onFailure(final String error) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(error);
                    }
                });
            }
        });
    }


    public void roomMusicLibraryNative(int current, String roomId) {
        JsonObject bean = new JsonObject();
        // roomId is converted to a number before sending, so a non-numeric string throws
        // NumberFormatException here, before any request is made.
        bean.addProperty("roomId", Integer.parseInt(roomId));
        // userId is read from the static UserCache rather than passed in, so it is whatever id is
        // cached at the moment of the call.
        bean.addProperty("userId", UserCache.userId);
        bean.addProperty("pageNum", current);
        bean.addProperty("pageSize", pageSize);
        // auditStatus is always sent as 1, so callers cannot ask this method for any other status.
        bean.addProperty("auditStatus", 1);
        HttpUtil.doPost("https://app.example/voiceApi/music/getNativeMusics", bean.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RoomMusicLibraryBean roomMusicLibraryBean = HttpUtil.parseData(result, RoomMusicLibraryBean.class);
                        getView().setData(roomMusicLibraryBean);
                    }
                });
            }

            @Override
            public void onFailure(final String error) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(error);
                    }
                });
            }
        });
    }


    public void addMusic(RoomAddOrDeleteMusicWriteBean bean) {

        // The caller supplies the full request bean. Success shows a fixed toast and ignores the
        // response body, and failure shows the error text it receives.
        HttpUtil.doPost("https://app.example/voiceApi/music/addUserMusics", JsonUtil.getJson(bean), new BaseCallback() {
            @Override
            public void onSuccess(String result) {

                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        ToastUtil.show("添加成功");
                    }
                });
            }

            @Override
            public void onFailure(final String error) {

                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(error);
                    }
                });
            }
        });
    }
}
