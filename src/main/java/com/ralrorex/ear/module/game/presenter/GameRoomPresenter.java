/*
 * Loads paged game rooms and room search results through the loader framework. Each request builds
 * JSON parameters and stores them as a string under "data" in a Bundle. It then restarts a loader
 * that receives this presenter. setRoomList and showSearchResult pass results to the view, and
 * onCreate requests the first page.
 */
package com.ralrorex.ear.module.game.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.model.bean.game.GameRoom;
import com.ralrorex.ear.model.bean.game.response.HttpResponseGameRoom;
import com.ralrorex.ear.model.loader.GameRoomListLoader;
import com.ralrorex.ear.model.loader.SearchGameRoomLoader;
import com.ralrorex.ear.module.game.view.IViewGameRoom;
import com.google.gson.JsonObject;
import com.module.tools.network.JsonUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.List;
import java.util.Random;

public class GameRoomPresenter extends ProgressPresenter<IViewGameRoom> {

    private static final String TAG = "GameRoomPresenter";
    /**
     * Sent as pageSize in every getRoomList request.
     */
    public static final int PAGESIZE = 30;

    public GameRoomPresenter(AppCompatActivity activity, IViewGameRoom view) {
        super(activity, view);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        getRoomList(1);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    public void getRoomList(int pageNum) {
        final Bundle bundle = new Bundle();
        JsonObject params = new JsonObject();
        params.addProperty("userId", UserCache.userId);
        params.addProperty("pageNum", pageNum);
        params.addProperty("pageSize", PAGESIZE);
        bundle.putString("data", JsonUtil.getJson(params));
        // The loader id is random in the range 0 to 9999, so successive page requests usually get
        // different ids.
        restartLoader(new Random().nextInt(10000), bundle, new GameRoomListLoader(getContext(), this));
    }

    public void setRoomList(HttpResponseGameRoom response) {
        getView().refreshRoom(response);
    }


    public void searchRoom(String key) {
        final Bundle bundle = new Bundle();
        JsonObject params = new JsonObject();
        params.addProperty("userId", UserCache.userId);
        params.addProperty("searchRoom", key);
        bundle.putString("data", params.toString());
        // A Random seeded with a constant returns the same first nextInt every time, so every
        // search restarts the same loader id.
        restartLoader(new Random(10000).nextInt(), bundle, new SearchGameRoomLoader(getContext(), this));
    }

    public void showSearchResult(List<GameRoom> result) {
        // A null result is dropped, and the view keeps its previous search results.
        if (result != null) {
            getView().refreshSearchRoom(result);
        }
    }
}
