/*
 * Fetches the available room types from the room types endpoint and hands them to a
 * RoomSetPresenter, using the same RoomThemeBean reply type as the room settings save.
 */
package com.ralrorex.ear.model.loader;

import android.content.Context;
import android.os.Bundle;

import com.ralrorex.ear.module.room.presenter.RoomSetPresenter;
import com.ralrorex.ear.network.bean.RoomThemeBean;
import com.module.tools.network.HttpUtil;
import com.module.uiframe.model.loader.ProgressLoader;
import com.module.uiframe.presenter.IPresenterProgress;

public class RoomThemeLoader extends ProgressLoader<RoomThemeBean, IPresenterProgress> {
    public RoomThemeLoader(Context context, IPresenterProgress presenter) {
        super(context, presenter);
    }

    @Override
    public RoomThemeBean loadInBackground(Bundle bundle) {
        return HttpUtil.getResponse("/voiceApi/room/getTypes", bundle.getString("data"), RoomThemeBean.class);
    }

    @Override
    public void onLoadFinished(RoomThemeBean bean) {
        // A null bean or null data ends the call silently: no presenter method runs and nothing
        // here hides progress.
        if (null != bean && null != bean.data) {
            if (getPresenter() instanceof RoomSetPresenter) {
                ((RoomSetPresenter) getPresenter()).roomThemeSuccess(bean.getData());
            }
        }
    }
}
