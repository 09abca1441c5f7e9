/*
 * Sends the teen mode open request and gives the reply's data to a TeenagersSetPresenter through
 * setTeenagerResult. Both this and the close request post the bundle's "data" string and parse an
 * HttpResponseTeenagerSet.
 */
package com.ralrorex.ear.model.loader;

import android.content.Context;
import android.os.Bundle;

import com.ralrorex.ear.model.bean.user.reponse.HttpResponseTeenagerSet;
import com.ralrorex.ear.module.teenager.presenter.TeenagersSetPresenter;
import com.module.tools.network.HttpUtil;
import com.module.uiframe.model.loader.ProgressLoader;
import com.module.uiframe.presenter.IPresenterProgress;

public class TeenagerSetLoader extends ProgressLoader<HttpResponseTeenagerSet, IPresenterProgress> {

    public TeenagerSetLoader(Context context, IPresenterProgress presenter) {
        super(context, presenter);
    }

    @Override
    public HttpResponseTeenagerSet loadInBackground(Bundle bundle) {
        return HttpUtil.getResponse("/manageApi/teens/open", bundle.getString("data"), HttpResponseTeenagerSet.class);
    }

    @Override
    public void onLoadFinished(HttpResponseTeenagerSet t) {
        // Unlike the close request, the data itself is forwarded here, so a null data field skips
        // the presenter entirely.
        if (null != t && null != t.data) {
            if (getPresenter() instanceof TeenagersSetPresenter) {
                ((TeenagersSetPresenter) getPresenter()).setTeenagerResult(t.getData());
            }
        }
    }
}
