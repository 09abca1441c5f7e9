/*
 * Asks the center service for version check information and hands the result to MainPresenter's
 * checkVersion. The request payload is the bundle's "data" string, parsed as HttpResponseVersion.
 */
package com.ralrorex.ear.model.loader;

import android.content.Context;
import android.os.Bundle;

import com.ralrorex.ear.activity.presenter.MainPresenter;
import com.ralrorex.ear.model.bean.main.reponse.HttpResponseVersion;
import com.module.tools.network.HttpUtil;
import com.module.uiframe.model.loader.ProgressLoader;
import com.module.uiframe.presenter.IPresenterProgress;

public class VersionLoader extends ProgressLoader<HttpResponseVersion, IPresenterProgress> {

    public VersionLoader(Context context, IPresenterProgress presenter) {
        super(context, presenter);
    }

    @Override
    public HttpResponseVersion loadInBackground(Bundle bundle) {
        return HttpUtil.getResponse("/manageApi/centerService/versionCheck",bundle.getString("data"),HttpResponseVersion.class);
    }

    @Override
    public void onLoadFinished(HttpResponseVersion t) {
        // A null reply or null data skips the check, and presenters other than MainPresenter never
        // receive the result.
        if(null != t && null != t.data) {
            if(getPresenter() instanceof MainPresenter) {
                ((MainPresenter) getPresenter()).checkVersion(t.getDataBean());
            }
        }
    }
}
