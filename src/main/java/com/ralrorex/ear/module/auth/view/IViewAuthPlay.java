/*
 * Callbacks that AuthPlayPresenter uses to push results into its view: an order-count bean, two
 * lists of AuthPlayInfo, and a description change for the item with the given id.
 */
package com.ralrorex.ear.module.auth.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.ear.model.bean.user.AuthPlayInfo;
import com.ralrorex.ear.model.bean.user.reponse.HttpResponseOrderNum;
import com.ralrorex.ear.module.order.presenter.AuthPlayPresenter;

import java.util.List;

public interface IViewAuthPlay extends IViewProgress<AuthPlayPresenter> {

    void refreshOderNum(HttpResponseOrderNum.DataBean orderNum);

    void refreshPlayList(List<AuthPlayInfo> list);

    void refreshPassList(List<AuthPlayInfo> list);

    void updateDesc(int id, String desc);
}
