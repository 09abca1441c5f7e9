/*
 * Contract that SubjectDelPresenter fills in: the chosen SubjectType, a background resource id
 * with rule, title and two paired texts, and a tips prompt.
 */
package com.ralrorex.ear.activity.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.ear.activity.presenter.SubjectDelPresenter;
import com.ralrorex.ear.model.bean.help.SubjectType;

/**
 * 题目 发布页面
 */
public interface IViewSubjectDel extends IViewProgress<SubjectDelPresenter> {

    void setTypeData(SubjectType subjectType);

    /**
     * Seven values in one call: a background resource id, the game rules, the title, then the
     * pairs s_1/t_1 and s_2/t_2.
     */
    void setViewDatas(int bgId, String gameRules, String title, String s_1, String t_1, String s_2, String t_2);

    void showTips();
}
