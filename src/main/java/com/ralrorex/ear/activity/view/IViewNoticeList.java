/*
 * Contract through which NoticeListPresenter hands the whole NoticeList list to the screen in a
 * single setData call.
 */
package com.ralrorex.ear.activity.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.ear.activity.presenter.NoticeListPresenter;
import com.ralrorex.ear.model.bean.message.NoticeList;

import java.util.List;

/**
 * 系统消息列表
 */
public interface IViewNoticeList extends IViewProgress<NoticeListPresenter> {

    void setData(List<NoticeList> list);
}
