/*
 * Loads and shows the detail of one system notice. doGetArgsFromIntent stores the "id" extra.
 * Every onStart then posts that id, parsed to an int, together with the cached user id to the
 * notice-info endpoint. On success the reply is parsed into HttpReponseNoticeData on the UI thread
 * and its data bean goes to the view's showData; on failure the error text is toasted.
 */
package com.ralrorex.ear.activity.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.activity.view.IViewNoticeDetail;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.model.bean.message.response.HttpReponseNoticeData;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

/**
 * 系统消息 详情
 */
public class NoticeDetailPresenter extends ProgressPresenter<IViewNoticeDetail> {

    /**
     * Raw "id" extra. It stays null when the intent is null or lacks the extra, and it must hold
     * decimal digits because getData parses it, e.g. "42" becomes 42.
     */
    String noticeId;

    public NoticeDetailPresenter(AppCompatActivity context, IViewNoticeDetail view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
        if (intent != null) {
            noticeId = intent.getStringExtra("id");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);

    }

    @Override
    public void onStart() {
        // Runs on each onStart, so the notice is fetched again whenever the screen comes back to
        // the foreground.
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        JsonObject object = new JsonObject();
        object.addProperty("noticeId", Integer.parseInt(noticeId));
        object.addProperty("userId", UserCache.userId);
        HttpUtil.doPost("https://api.service.example/chatApi/notice/getSystemNoticeInfo", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String data) {
                // The parse and the view update are posted through runOnUiThread, so the view is
                // touched on the main thread whatever thread delivers the callback.
                getContext().runOnUiThread(new Runnable() {
                    public void run() {
                        HttpReponseNoticeData bean = JsonUtil.getBean(data, HttpReponseNoticeData.class);
                        getView().showData(bean.getDataBean());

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
}
