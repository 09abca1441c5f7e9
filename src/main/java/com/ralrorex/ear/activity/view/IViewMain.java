/*
 * Callbacks MainPresenter makes into the home screen: forced or optional upgrade dialogs built
 * from a Version, dialogs for overlays, a live room tip, teenager mode, active lists and password
 * errors, and updates for the unread count, hot tip and module visibility from UserSetBean. They
 * also start the socket manager, close the input dialog, clear notifications and fetch jump data.
 */
package com.ralrorex.ear.activity.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.ear.activity.presenter.MainPresenter;
import com.ralrorex.ear.model.bean.active.Active;
import com.ralrorex.ear.model.bean.main.Version;
import com.ralrorex.ear.model.bean.room.RoomBase;
import com.ralrorex.ear.network.bean.UserSetBean;

import java.util.List;

/**
 * 首页（MainActivity）界面，由 MainPresenter 驱动。
 */
public interface IViewMain extends IViewProgress<MainPresenter> {

    void showOverlayDialog(int dialogId);

    void showForceUpgradeDialog(Version version);

    void showUpgradeDialog(Version version);

    void initSocketManager();

    void showLiveRoomTipDialog(RoomBase roomBase);

    void showOrHideMoudel(UserSetBean userSet);

    void setHotTip(String hotTip);

    void showUnreadNum(int unReadNum);

    void showTeenagerDialog();

    void showActiveDialog(List<Active> list);

    void closeInputDialog();

    void clearNotification();

    void getJumpData();

    void showPwdError(String error);
}
