/*
 * Presenter for an IViewDecorateList screen that keeps a public list of decoration items; it sends
 * no requests, since creation only defers to ProgressPresenter and its start and intent hooks are
 * empty.
 */
package com.ralrorex.ear.module.storedeco.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.module.storedeco.view.IViewDecorateList;
import com.ralrorex.ear.network.bean.DecorateBean;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.List;

public class DecorateListPresenter extends ProgressPresenter<IViewDecorateList> {

    /**
     * Public so that other code can assign it directly; nothing in this class writes or reads it.
     */
    public List<DecorateBean.DataBean.ListBean> listBeans;

    public DecorateListPresenter(AppCompatActivity activity, IViewDecorateList iView) {
        super(activity, iView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }
}
