/*
 * Builds the fixed list of three games a user can submit questions for and passes it to the view
 * on each onStart; nothing is fetched or read from the intent.
 */
package com.ralrorex.ear.activity.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.R;
import com.ralrorex.ear.activity.view.IViewSubjectList;
import com.ralrorex.ear.model.bean.help.SubjectBean;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表 题目选择
 */
public class SubjectListPresenter extends ProgressPresenter<IViewSubjectList> {

    public SubjectListPresenter(AppCompatActivity context, IViewSubjectList view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
    }

    @Override
    public void onStart() {
        getData();
    }


    public void getData() {

        // Entries appear in the same order and with the same titles as the type cases 1 to 3 in
        // SubjectDelPresenter. A new list is built on every call, so each onStart hands the view a
        // fresh copy.
        List<SubjectBean> list = new ArrayList<>();

        SubjectBean bean_1 = new SubjectBean();
        bean_1.labelTitle = "你说我猜";
        bean_1.bgId = R.drawable.help_subject_bg_1_new;
        list.add(bean_1);

        SubjectBean bean_2 = new SubjectBean();
        bean_2.labelTitle = "谁是卧底";
        bean_2.bgId = R.drawable.help_subject_bg_2;
        list.add(bean_2);

        SubjectBean bean_3 = new SubjectBean();
        bean_3.labelTitle = "一站到底";
        bean_3.bgId = R.drawable.help_subject_bg_3;
        list.add(bean_3);

        getView().setData(list);
    }


}
