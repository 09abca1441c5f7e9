/*
 * Callbacks CallPresenter uses to drive the call screen: query the sending flag, report a sent
 * call, the channel id, a join token, the peer profile and a failure.
 */
package com.ralrorex.ear.module.order.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.ear.module.order.presenter.CallPresenter;
import com.ralrorex.ear.network.bean.StrangerBean;

public interface IViewCall extends IViewProgress<CallPresenter> {

    boolean getIsPlaying();

    void playMedia();

    void setPhoneId(String phoneId);

    void joinChannel(String token);

    void refreshUserData(StrangerBean strangerBean);

    void CallFail();
}
