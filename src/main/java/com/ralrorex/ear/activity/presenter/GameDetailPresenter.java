/*
 * Room presenter that asks for the profile of one user in the current room. roomUserInfo packs the
 * caller id, the target id and the room id into a JSON string under "data", then launches a
 * RoomUserInfoLoader bound to this presenter. showUserDialog hands the resulting profile to the
 * view.
 */
package com.ralrorex.ear.activity.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.model.bean.room.RoomUserInfo;
import com.ralrorex.ear.model.loader.RoomUserInfoLoader;
import com.ralrorex.ear.module.room.NewRoomManager;
import com.ralrorex.ear.module.room.view.IViewRoom;

/**
 * 游戏房间 Presenter：查询房间内某个用户的资料，结果交给界面弹出用户卡片。
 */
public class GameDetailPresenter extends ProgressPresenter<IViewRoom> {

    /**
     * Loader id for the profile request; only the latest request under this id is delivered.
     */
    private static final int LOADER_ROOM_USER_INFO = 2001;

    public GameDetailPresenter(AppCompatActivity context, IViewRoom view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onStart() {

    }

    /**
     * 房间内用户资料，结果由 RoomUserInfoLoader 交给 showUserDialog
     */
    public void roomUserInfo(String targetUserId) {
        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        object.addProperty("targetUserId", targetUserId);
        object.addProperty("roomId", NewRoomManager.getInstance().getRoomId());
        Bundle bundle = new Bundle();
        bundle.putString("data", object.toString());
        // restartLoader rather than initLoader: if the user taps a second person while the first
        // lookup is running, the older result is dropped and only the latest card appears.
        restartLoader(LOADER_ROOM_USER_INFO, bundle, new RoomUserInfoLoader(getContext(), this));
    }

    public void showUserDialog(RoomUserInfo userInfo) {
        getView().roomUserInfoSuccess(userInfo);
    }
}
