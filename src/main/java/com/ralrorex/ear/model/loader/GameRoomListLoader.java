/*
 * Posts the request JSON from the bundle's data key to the room_list endpoint in loadInBackground,
 * then parses the returned data field as HttpResponseGameRoom and hands it to the presenter, but
 * only when that presenter is a GameRoomPresenter.
 */
package com.ralrorex.ear.model.loader;

import android.content.Context;
import android.os.Bundle;

import com.ralrorex.ear.model.bean.game.response.HttpResponseGameRoom;
import com.ralrorex.ear.module.game.presenter.GameRoomPresenter;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.uiframe.model.loader.ProgressLoader;
import com.module.uiframe.presenter.IPresenterProgress;

/**
 * 分页加载游戏房间列表，交给 GameRoomPresenter（data 为一页 HttpResponseGameRoom）
 */
public class GameRoomListLoader extends ProgressLoader<BaseHttpResponse, IPresenterProgress> {

    public GameRoomListLoader(Context context, IPresenterProgress presenter) {
        super(context, presenter);
    }

    @Override
    public BaseHttpResponse loadInBackground(Bundle bundle) {
        // Typed as a plain BaseHttpResponse, so data stays a raw string here and the typed parse
        // is left to onLoadFinished; a missing data key in the bundle passes null.
        return HttpUtil.getResponse("/voiceApi/game/room_list", bundle.getString("data"), BaseHttpResponse.class);
    }

    @Override
    public void onLoadFinished(BaseHttpResponse t) {
        // A null response or null data ends here, so the presenter hears nothing on those paths.
        if (null != t && null != t.data) {
            if (getPresenter() instanceof GameRoomPresenter) {
                ((GameRoomPresenter) getPresenter()).setRoomList(JsonUtil.getBean(t.data, HttpResponseGameRoom.class));
            }
        }
    }
}
