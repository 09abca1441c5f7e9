/*
 * View contract through which WarRecorderPresenter delivers totals and recent entries to the
 * screen as separate data beans.
 */
package com.ralrorex.ear.module.mine.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.ear.model.bean.user.reponse.HttpResponseWarRecorderInfo;
import com.ralrorex.ear.model.bean.user.reponse.HttpResponseWarRecorderTotal;
import com.ralrorex.ear.module.mine.presenter.WarRecorderPresenter;

public interface IViewWarRecorder extends IViewProgress<WarRecorderPresenter> {

    void refreshTotal(HttpResponseWarRecorderTotal.DataBean total);

    void refreshRecently(HttpResponseWarRecorderInfo.DataBean recently);
}
