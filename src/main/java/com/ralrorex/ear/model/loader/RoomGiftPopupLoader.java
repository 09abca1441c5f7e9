/*
 * Same flow as RoomGiftLoader but against the getUserCouponList endpoint, delivering to
 * RoomGiftPresenter.setGiftPopup, so one presenter receives both lists through separate methods.
 */
package com.ralrorex.ear.model.loader;

import android.content.Context;
import android.os.Bundle;

import com.ralrorex.ear.fragment.present.RoomGiftPresenter;
import com.ralrorex.ear.network.bean.RoomGiftListBean;
import com.module.tools.network.HttpUtil;
import com.module.uiframe.model.loader.ProgressLoader;
import com.module.uiframe.presenter.IPresenterProgress;

/**
 * 加载礼物弹窗“背包”页（用户持有的礼物），交给 RoomGiftPresenter
 */
public class RoomGiftPopupLoader extends ProgressLoader<RoomGiftListBean, IPresenterProgress> {

    public RoomGiftPopupLoader(Context context, IPresenterProgress presenter) {
        super(context, presenter);
    }

    @Override
    public RoomGiftListBean loadInBackground(Bundle bundle) {
        // The bundle must carry the request JSON under data; a missing key passes null to
        // HttpUtil.
        return HttpUtil.getResponse("/voiceApi/gift/getUserCouponList", bundle.getString("data"), RoomGiftListBean.class);
    }

    @Override
    public void onLoadFinished(RoomGiftListBean t) {
        // A null response or null data skips delivery entirely.
        if (null != t && null != t.data) {
            if (getPresenter() instanceof RoomGiftPresenter) {
                ((RoomGiftPresenter) getPresenter()).setGiftPopup(t);
            }
        }
    }
}
