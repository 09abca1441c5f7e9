/*
 * Searches game rooms with the query held in the bundle's "data" string and passes the matching
 * rooms as a list to a GameRoomPresenter.
 */
package com.ralrorex.ear.model.loader;

import android.content.Context;
import android.os.Bundle;

import com.ralrorex.ear.model.bean.game.response.HttpResponseBaseGameRoom;
import com.ralrorex.ear.module.game.presenter.GameRoomPresenter;
import com.module.tools.network.HttpUtil;
import com.module.uiframe.model.loader.ProgressLoader;
import com.module.uiframe.presenter.IPresenterProgress;

public class SearchGameRoomLoader extends ProgressLoader<HttpResponseBaseGameRoom, IPresenterProgress> {

    public SearchGameRoomLoader(Context context, IPresenterProgress presenterProgress) {
        super(context, presenterProgress);
    }

    @Override
    public HttpResponseBaseGameRoom loadInBackground(Bundle args) {
        // The bundle must be non-null; a missing "data" key gives null from getString, and that
        // null goes to the request unchanged.
        String data = args.getString("data");
        return HttpUtil.getResponse("/voiceApi/game/room_search", data, HttpResponseBaseGameRoom.class);
    }

    @Override
    public void onLoadFinished(HttpResponseBaseGameRoom responseBaseGameRoom) {
        // Results go out only when the response and its data both exist, so showSearchResult is
        // not called and nothing is reported on a failed search.
        if (null != responseBaseGameRoom && null != responseBaseGameRoom.data) {
            if (getPresenter() instanceof GameRoomPresenter) {
                ((GameRoomPresenter) getPresenter()).showSearchResult(responseBaseGameRoom.getDataBeanList());
            }
        }
    }
}
