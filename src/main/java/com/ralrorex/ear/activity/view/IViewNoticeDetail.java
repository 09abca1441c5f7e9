/*
 * Contract through which NoticeDetailPresenter hands one NoticeData to the screen, with progress
 * handling inherited from IViewProgress.
 */
package com.ralrorex.ear.activity.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.ear.activity.presenter.NoticeDetailPresenter;
import com.ralrorex.ear.model.bean.message.NoticeData;

/**
 * 系统消息 详情
 */
public interface IViewNoticeDetail extends IViewProgress<NoticeDetailPresenter> {

    void showData(NoticeData data);
}
