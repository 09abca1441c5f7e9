/*
 * Posts the room settings in the bundle's "data" string to the room settings endpoint and reports
 * the outcome to a RoomSetPresenter, parsing the reply as a RoomThemeBean.
 */
package com.ralrorex.ear.model.loader;

import android.content.Context;
import android.os.Bundle;

import com.ralrorex.ear.module.room.presenter.RoomSetPresenter;
import com.ralrorex.ear.network.bean.RoomThemeBean;
import com.module.tools.network.HttpUtil;
import com.module.uiframe.model.loader.ProgressLoader;
import com.module.uiframe.presenter.IPresenterProgress;

public class RoomSetLoader extends ProgressLoader<RoomThemeBean, IPresenterProgress> {
    public RoomSetLoader(Context context, IPresenterProgress presenter) {
        super(context, presenter);
    }

    @Override
    public RoomThemeBean loadInBackground(Bundle bundle) {
        return HttpUtil.getResponse("/voiceApi/room/setting", bundle.getString("data"), RoomThemeBean.class);
    }

    @Override
    public void onLoadFinished(RoomThemeBean bean) {
        // Success needs a bean with non-null data; on failure, the else branch instead hides
        // progress through the presenter's view, but only if the presenter is a RoomSetPresenter
        // whose view is not null.
        if (bean != null && null != bean.data) {
            if (getPresenter() instanceof RoomSetPresenter) {
                ((RoomSetPresenter) getPresenter()).roomSetSuccess();
            }
        } else if (getPresenter() instanceof RoomSetPresenter && ((RoomSetPresenter) getPresenter()).getView() != null) {
            ((RoomSetPresenter) getPresenter()).getView().hideProgress();
        }
    }
}
