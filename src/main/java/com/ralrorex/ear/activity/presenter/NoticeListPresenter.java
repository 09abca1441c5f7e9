/*
 * Loads the current user's system-notice list. Each onStart calls getData, which posts only the
 * cached user id to the system-notice endpoint. The reply is parsed with HttpUtil.parseData into
 * HttpReponseNoticeList on the UI thread and its data bean is passed to the view's setData, while
 * failures are toasted. No intent arguments are read.
 */
package com.ralrorex.ear.activity.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.activity.view.IViewNoticeList;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.model.bean.message.response.HttpReponseNoticeList;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

/**
 * 系统消息列表
 */
public class NoticeListPresenter extends ProgressPresenter<IViewNoticeList> {


    public NoticeListPresenter(AppCompatActivity context, IViewNoticeList view) {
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

    /**
     * Public, so it can be called again to reload. Each call sends a new request, and each
     * successful reply calls setData once more.
     */
    public void getData() {
        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        HttpUtil.doPost("https://api.service.example/chatApi/notice/systemNotice", object.toString(), new BaseCallback() {

            @Override
            public void onSuccess(String data) {
                getContext().runOnUiThread(new Runnable() {
                    public void run() {
                        HttpReponseNoticeList bean = HttpUtil.parseData(data, HttpReponseNoticeList.class);
                        getView().setData(bean.getDataBean());
                    }
                });

            }

            @Override
            public void onFailure(String error) {
                getContext().runOnUiThread(new Runnable() {
                    public void run() {
                        ToastUtil.show(error);
                    }
                });
            }
        });
    }

    /**
     * Left empty, so the list reloads only through onStart and not through onResume.
     */
    @Override
    public void onResume() {
      
    }
}
