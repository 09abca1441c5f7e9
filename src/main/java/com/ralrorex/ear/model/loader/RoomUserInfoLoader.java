/*
 * Requests one user's room profile and opens a user dialog with it on whichever of two presenter
 * types started the load. The request body is the bundle's "data" string and the reply is parsed
 * as HttpResponseRoomUserInfo.
 */
package com.ralrorex.ear.model.loader;

import android.content.Context;
import android.os.Bundle;

import com.ralrorex.ear.activity.presenter.GameDetailPresenter;
import com.ralrorex.ear.model.bean.room.reponse.HttpResponseRoomUserInfo;
import com.ralrorex.ear.module.room.presenter.RoomPresenter;
import com.module.tools.network.HttpUtil;
import com.module.uiframe.model.loader.ProgressLoader;
import com.module.uiframe.presenter.IPresenterProgress;

public class RoomUserInfoLoader extends ProgressLoader<HttpResponseRoomUserInfo, IPresenterProgress> {

    public RoomUserInfoLoader(Context context, IPresenterProgress presenter) {
        super(context, presenter);
    }

    @Override
    public HttpResponseRoomUserInfo loadInBackground(Bundle bundle) {
        return HttpUtil.getResponse("/voiceApi/room/userInfo", bundle.getString("data"), HttpResponseRoomUserInfo.class);
    }

    @Override
    public void onLoadFinished(HttpResponseRoomUserInfo t) {
        // The dialog opens only for a non-null response with non-null data; other results, and
        // presenters of any other type, are dropped without feedback.
        if (null != t && null != t.data) {
            if (getPresenter() instanceof RoomPresenter) {
                ((RoomPresenter) getPresenter()).showUserDialog(t.getDataBean());
            }else if(getPresenter() instanceof GameDetailPresenter) {
                ((GameDetailPresenter) getPresenter()).showUserDialog(t.getDataBean());
            }
        }
    }
}
