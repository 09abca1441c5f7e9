/*
 * Fetches user details from the user detail endpoint and delivers them to whichever presenter
 * started the load. Five presenter types share this loader, each receiving the same data bean
 * through its own setUserInfo method, and the chain of type checks below picks the first match.
 */
package com.ralrorex.ear.model.loader;

import android.content.Context;
import android.os.Bundle;

import com.ralrorex.ear.activity.presenter.MainPresenter;
import com.ralrorex.ear.model.bean.user.reponse.HttpResponseUserBase;
import com.ralrorex.ear.module.mine.presenter.WalletRechargePresenter;
import com.ralrorex.ear.module.room.presenter.RoomPresenter;
import com.ralrorex.ear.module.storedeco.presenter.DecorateNewPresenter;
import com.ralrorex.ear.module.storedeco.presenter.StoreNewPresenter;
import com.module.tools.network.HttpUtil;
import com.module.uiframe.model.loader.ProgressLoader;
import com.module.uiframe.presenter.IPresenterProgress;

public class UserBaseInfoLoader extends ProgressLoader<HttpResponseUserBase, IPresenterProgress> {

    public UserBaseInfoLoader(Context context, IPresenterProgress presenter) {
        super(context, presenter);
    }

    @Override
    public HttpResponseUserBase loadInBackground(Bundle bundle) {
        // The payload comes from the bundle's "data" string; a null reply or null data means no
        // presenter is updated.
        return HttpUtil.getResponse("/userApi/user/getDetail", bundle.getString("data"), HttpResponseUserBase.class);
    }

    @Override
    public void onLoadFinished(HttpResponseUserBase t) {
        if (null != t && null != t.data) {
            // Only the first matching branch runs, in the order MainPresenter,
            // WalletRechargePresenter, StoreNewPresenter, DecorateNewPresenter, RoomPresenter; a
            // presenter of any other type receives nothing.
            if (getPresenter() instanceof MainPresenter) {
                ((MainPresenter) getPresenter()).setUserInfo(t.getDataBean());
            } else if (getPresenter() instanceof WalletRechargePresenter) {
                ((WalletRechargePresenter) getPresenter()).setUserInfo(t.getDataBean());
            } else if (getPresenter() instanceof StoreNewPresenter) {
                ((StoreNewPresenter) getPresenter()).setUserInfo(t.getDataBean());
            } else if (getPresenter() instanceof DecorateNewPresenter) {
                ((DecorateNewPresenter) getPresenter()).setUserInfo(t.getDataBean());
            }else if(getPresenter() instanceof RoomPresenter) {
                ((RoomPresenter) getPresenter()).setUserInfo(t.getDataBean());
            }

        }
    }
}
