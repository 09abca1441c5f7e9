/*
 * Shows game combat records for the user named by the intent's "userId" extra: a summary and pages
 * of recent matches. Both requests send the signed-in UserCache.userId as userId and the viewed
 * user as toUserId. onCreate fires both together and loads page 1. Replies are posted through
 * mHandler before the view is refreshed, so view updates run on the handler's thread rather than
 * the network callback's thread.
 */
package com.ralrorex.ear.module.mine.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.model.bean.user.VipInfo;
import com.ralrorex.ear.model.bean.user.reponse.HttpResponseWarRecorderInfo;
import com.ralrorex.ear.model.bean.user.reponse.HttpResponseWarRecorderTotal;
import com.ralrorex.ear.module.mine.view.IViewWarRecorder;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class WarRecorderPresenter extends ProgressPresenter<IViewWarRecorder> {

    /**
     * The profile being viewed, taken from the "userId" extra. It is sent as toUserId, never as
     * the requesting user.
     */
    private String userId;
    VipInfo mVipInfo;

    public WarRecorderPresenter(AppCompatActivity context, IViewWarRecorder view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
        userId = intent.getStringExtra("userId");
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        getTotalWar();
        // Starts at page 1. Later pages come only from calling getRecently again with a higher
        // number.
        getRecently(1);
    }

    @Override
    public void onStart() {

    }

    /**
     * A no-argument Handler binds to the looper of the thread that constructs the presenter, since
     * this field is set during construction.
     */
    Handler mHandler = new Handler();

    /**
     * 获取战绩汇总
     */
    public void getTotalWar() {
        // Requests the combat summary for toUserId and passes the parsed data bean to
        // refreshTotal.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("toUserId", userId);
        HttpUtil.doPost("https://api.example/gameApi/personal/combatInfo", jsonObject.toString(), new BaseStringCallback() {

            @Override
            public void onFailure(int code, String errorMsg) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(errorMsg);
                    }
                });
            }

            @Override
            public void onSuccess(String data) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        HttpResponseWarRecorderTotal total = HttpUtil.parseData(data, HttpResponseWarRecorderTotal.class);
                        getView().refreshTotal(total.getDataBean());
                    }
                });

            }
        });
    }

    /**
     * 分页获取最近战绩
     */
    public void getRecently(int pageNum) {
        // Each page holds 30 records, so pageNum 2 asks for the second block of 30. The reply goes
        // to refreshRecently as it is, so whether it is appended or replaces the list is up to the
        // view.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("toUserId", userId);
        jsonObject.addProperty("pageNum", pageNum);
        jsonObject.addProperty("pageSize", 30);
        HttpUtil.doPost("https://api.example/gameApi/personal/recentCombat", jsonObject.toString(), new BaseStringCallback() {

            @Override
            public void onFailure(int code, String errorMsg) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(errorMsg);
                    }
                });
            }

            @Override
            public void onSuccess(String data) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        HttpResponseWarRecorderInfo recorderInfo = HttpUtil.parseData(data, HttpResponseWarRecorderInfo.class);
                        getView().refreshRecently(recorderInfo.getDataBean());
                    }
                });

            }
        });
    }
}
