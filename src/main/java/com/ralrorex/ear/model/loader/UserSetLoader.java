/*
 * Loads the user's settings from the center service and routes them to either a TeenagersPresenter
 * or a MainPresenter. Both receive the same data object, through setTeenager or setMoudel
 * respectively.
 */
package com.ralrorex.ear.model.loader;

import android.content.Context;
import android.os.Bundle;

import com.ralrorex.ear.activity.presenter.MainPresenter;
import com.ralrorex.ear.model.bean.user.reponse.HttpResponseUserSet;
import com.ralrorex.ear.module.teenager.presenter.TeenagersPresenter;
import com.module.tools.network.HttpUtil;
import com.module.uiframe.model.loader.ProgressLoader;
import com.module.uiframe.presenter.IPresenterProgress;

public class UserSetLoader extends ProgressLoader<HttpResponseUserSet, IPresenterProgress> {

    public UserSetLoader(Context context, IPresenterProgress presenter) {
        super(context, presenter);
    }

    @Override
    public HttpResponseUserSet loadInBackground(Bundle bundle) {
        return HttpUtil.getResponse("/manageApi/centerService/getUserSettings", bundle.getString("data"), HttpResponseUserSet.class);
    }

    @Override
    public void onLoadFinished(HttpResponseUserSet t) {
        // Nothing is routed when the reply or its data is null, or when the presenter is neither
        // of the two types; the TeenagersPresenter check comes first.
        if (null != t && null != t.data) {
            if (getPresenter() instanceof TeenagersPresenter) {
                ((TeenagersPresenter) getPresenter()).setTeenager(t.getData());
            } else if (getPresenter() instanceof MainPresenter) {
                ((MainPresenter) getPresenter()).setMoudel(t.getData());
            }
        }
    }
}
