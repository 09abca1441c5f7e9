/*
 * View contract through which ServerPresenter delivers a list of play skills via refreshPlayList.
 */
package com.ralrorex.ear.module.mine.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.ear.model.bean.user.AuthPlayInfo;
import com.ralrorex.ear.module.mine.presenter.ServerPresenter;

import java.util.List;

public interface IViewServer extends IViewProgress<ServerPresenter> {

    void refreshPlayList(List<AuthPlayInfo> list);
}
