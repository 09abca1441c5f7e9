/*
 * Routes the user into a game room screen. attemptInGameRoom uses the given room id directly, or
 * asks the server to open a room for the game and uses the id that comes back. jumpToGameRoom then
 * leaves any other live voice room through NewRoomManager and starts GameActivity. The single
 * instance only remembers the most recent Activity, through a weak reference, so every call should
 * go through getInstance with the current Activity.
 */
package com.ralrorex.ear.tools;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.ToastUtil;
import com.ralrorex.ear.R;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.module.game.GameActivity;
import com.ralrorex.ear.module.room.NewRoomManager;

import java.lang.ref.WeakReference;

/**
 * 进入游戏房间的统一入口
 */
public class GameInManager {
    private static GameInManager sInstance;
    /**
     * Weak so that a pending request does not keep a destroyed screen alive; once it is cleared,
     * calls do nothing.
     */
    private WeakReference<Activity> mActivity;

    private GameInManager() {
    }

    public static GameInManager getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = new GameInManager();
        }
        // This is replaced on every getInstance call, so the last caller's Activity is the one
        // that starts the game screen.
        sInstance.mActivity = new WeakReference<>(activity);
        return sInstance;
    }

    /**
     * 进入游戏房间：GameActivity 收到 extras gameId（字符串）和 roomId（int）。
     * 没有房间号（null、空或 "0"）时先为该游戏开一个房间（/gameApi/room/open）再进入。
     *
     * @param gameId 游戏 id
     * @param roomId 房间 id，可为 null
     */
    public void attemptInGameRoom(String gameId, String roomId) {
        Activity activity = mActivity == null ? null : mActivity.get();
        // Without a live Activity or a game id there is nothing to start, so the call returns
        // silently.
        if (activity == null || TextUtils.isEmpty(gameId)) {
            return;
        }
        // "0" counts as no room, while "12" goes straight to room 12 without a network call.
        if (!TextUtils.isEmpty(roomId) && !roomId.equals("0")) {
            jumpToGameRoom(activity, gameId, Integer.parseInt(roomId));
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("gameId", gameId);
        HttpUtil.doPost(HttpUtil.ROOMOPEN, jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                BaseHttpResponse response = HttpUtil.parseData(result, BaseHttpResponse.class);
                // response.data is a JSON string that is parsed a second time into an object; a
                // missing response or empty data leaves data null and ends in the create-fail
                // toast.
                JsonObject data = response == null || TextUtils.isEmpty(response.data) ? null : JsonUtil.getBean(response.data, JsonObject.class);
                JsonElement id = data == null ? null : data.get("roomId");
                // A missing or JSON-null roomId means the server opened no room.
                if (id == null || id.isJsonNull()) {
                    ToastUtil.show(activity.getString(R.string.dlg_game_create_fail));
                } else if (!activity.isFinishing()) {
                    jumpToGameRoom(activity, gameId, id.getAsInt());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Network or server failures only show the message; nothing is retried.
                ToastUtil.show(msg);
            }
        });
    }

    private void jumpToGameRoom(Activity activity, String gameId, int roomId) {
        // 进入别的房间前先退出当前语音房
        if (NewRoomManager.getInstance().isLive() && !NewRoomManager.getInstance().getRoomId().equals(String.valueOf(roomId))) {
            NewRoomManager.getInstance().quitRoom();
        }
        activity.startActivity(new Intent(activity, GameActivity.class)
                .putExtra("gameId", gameId)
                .putExtra("roomId", roomId));
    }
}
