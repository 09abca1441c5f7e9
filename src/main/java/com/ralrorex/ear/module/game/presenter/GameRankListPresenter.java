/*
 * Loads a game's ranking list for the screen behind IViewGameRankList. The game code comes from
 * the launching intent, onCreate fetches the ranking type held in rankingType, and getData can be
 * called again with another type. Each reply is parsed on the UI thread, kept in mGameRankResult
 * and pushed to the view with setData. Failures only show a toast.
 */
package com.ralrorex.ear.module.game.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.model.bean.game.GameRankResult;
import com.ralrorex.ear.model.bean.game.response.HttpResponseGameRank;
import com.ralrorex.ear.module.game.view.IViewGameRankList;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class GameRankListPresenter extends ProgressPresenter<IViewGameRankList> {

    /**
     * Read from the "gameCode" intent extra and sent with every ranking request. It is -1 when the
     * extra is missing.
     */
    public int gameCode;
    /**
     * The latest ranking result. Each successful reply overwrites it, so it holds whichever
     * request answered last.
     */
    public GameRankResult mGameRankResult;
    /**
     * The last requested ranking type. It starts at 1, which onCreate uses for the first fetch.
     */
    public int rankingType = 1;

    public GameRankListPresenter(AppCompatActivity context, IViewGameRankList iViewGameRankList) {
        super(context, iViewGameRankList);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
        gameCode = intent.getIntExtra("gameCode", -1);
        // The background is chosen from gameCode before any data loads, so a missing extra passes
        // -1 to setBgView.
        getView().setBgView(gameCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        getData(rankingType);
    }

    @Override
    public void onStart() {

    }

    public void getData(int rankingType){
        // Stores the type before the request is sent, so the field already names the pending type
        // while the reply is outstanding.
        this.rankingType = rankingType;
        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        object.addProperty("gameCode", gameCode);
        object.addProperty("rankingType", rankingType);
        HttpUtil.doPost("https://api.example/gameApi/home/gameRanking", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpResponseGameRank httpResponseGameRank = HttpUtil.parseData(result, HttpResponseGameRank.class);
                        mGameRankResult = httpResponseGameRank.getDataBean();
                        getView().setData(mGameRankResult);
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }
}
