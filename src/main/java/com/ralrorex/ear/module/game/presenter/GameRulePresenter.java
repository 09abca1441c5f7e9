/*
 * Shows a game's rules screen, taking gameCode and url from the launching intent. onStart sets the
 * background, then either shows the image from url or, when no url is given, fetches the game's
 * information and passes it to setData. The parsed bean is kept in mGameInfoBean, and failures
 * only show a toast.
 */
package com.ralrorex.ear.module.game.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.model.bean.game.response.HttpResponseGameInfo;
import com.ralrorex.ear.module.game.view.IViewGameRule;
import com.ralrorex.ear.network.bean.GameInfoBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class GameRulePresenter extends ProgressPresenter<IViewGameRule> {
    int gameCode;
    String url;
    /**
     * The latest game information from the server. It stays null until a fetch succeeds, and this
     * class does not set it when a url was supplied.
     */
    public GameInfoBean mGameInfoBean;

    public GameRulePresenter(AppCompatActivity activity, IViewGameRule iViewGameRule) {
        super(activity, iViewGameRule);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
        if (intent != null) {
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
        // getRules runs before setGameBg, but the two never both act: whenever url is non-empty,
        // getRules sends nothing.
        getRules(gameCode);
        if (!TextUtils.isEmpty(url)) getView().setGameBg(url);
    }

    private void getRules(int gameCode) {
        // The request runs only with a game code other than -1 and no url. A missing extra (-1) or
        // a non-empty url skips it. A null intent leaves gameCode at 0, which passes this check
        // and is sent.
        if (gameCode != -1 && TextUtils.isEmpty(url)) {
            JsonObject object = new JsonObject();
            object.addProperty("gameCode", gameCode);
            HttpUtil.doPost("https://api.example/gameApi/home/getGameInformation", object.toString(), new BaseCallback() {
                @Override
                public void onSuccess(String result) {
                    getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            HttpResponseGameInfo httpResponseGameInfo = HttpUtil.parseData(result, HttpResponseGameInfo.class);
                            mGameInfoBean = httpResponseGameInfo.getDataBean();
                            getView().setData(mGameInfoBean);
                        }
                    });
                }

                @Override
                public void onFailure(String msg) {
                    getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(msg);
                        }
                    });
                }
            });
        }
    }
}
