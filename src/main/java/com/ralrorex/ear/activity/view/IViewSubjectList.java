/*
 * Contract through which SubjectListPresenter hands the selectable SubjectBean list to the screen
 * in one setData call.
 */
package com.ralrorex.ear.activity.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.ear.activity.presenter.SubjectListPresenter;
import com.ralrorex.ear.model.bean.help.SubjectBean;

import java.util.List;

/**
 * 列表 题目选择
 */
public interface IViewSubjectList extends IViewProgress<SubjectListPresenter> {

    void setData(List<SubjectBean> list);
}
