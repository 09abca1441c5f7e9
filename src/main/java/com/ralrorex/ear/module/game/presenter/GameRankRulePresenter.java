/*
 * Shows a game's ranking-rules screen from intent extras alone, with no network request. onStart
 * sets the background for gameCode and, when a url extra is present, the game image from that url.
 */
package com.ralrorex.ear.module.game.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.module.game.view.IViewGameRankRule;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class GameRankRulePresenter extends ProgressPresenter<IViewGameRankRule> {
    int gameCode;
    String url;

    public GameRankRulePresenter(AppCompatActivity context, IViewGameRankRule iViewGameRankRule) {
        super(context, iViewGameRankRule);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
        // With a null intent, gameCode stays 0 and url stays null, so onStart sets the background
        // for 0 and skips the image.
        if(intent != null){
            gameCode = intent.getIntExtra("gameCode", -1);
            url = intent.getStringExtra("url");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
    }

    @Override
    public void onStart() {
        getView().setBg(gameCode);
        if(!TextUtils.isEmpty(url))getView().setGameBg(url);
    }
}
