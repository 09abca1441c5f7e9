/*
 * Sends the teen mode close request and, when the reply carries data, tells a
 * TeenagersSetPresenter that closing succeeded. It uses the same HttpResponseTeenagerSet reply
 * type as the open request but passes none of the reply's data on.
 */
package com.ralrorex.ear.model.loader;

import android.content.Context;
import android.os.Bundle;

import com.ralrorex.ear.model.bean.user.reponse.HttpResponseTeenagerSet;
import com.ralrorex.ear.module.teenager.presenter.TeenagersSetPresenter;
import com.module.tools.network.HttpUtil;
import com.module.uiframe.model.loader.ProgressLoader;
import com.module.uiframe.presenter.IPresenterProgress;

public class TeenagerCloseLoader extends ProgressLoader<HttpResponseTeenagerSet, IPresenterProgress> {

    public TeenagerCloseLoader(Context context, IPresenterProgress presenter) {
        super(context, presenter);
    }

    @Override
    public HttpResponseTeenagerSet loadInBackground(Bundle bundle) {
        return HttpUtil.getResponse("/manageApi/teens/close", bundle.getString("data"), HttpResponseTeenagerSet.class);
    }

    @Override
    public void onLoadFinished(HttpResponseTeenagerSet t) {
        // The reply's data is checked only for presence here; its contents are never read.
        if (null != t && null != t.data) {
            if (getPresenter() instanceof TeenagersSetPresenter) {
                ((TeenagersSetPresenter) getPresenter()).closeTeenagerSuccess();
            }
        }
    }
}
