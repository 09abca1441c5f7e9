/*
 * Drives a screen that shows a balance-conversion summary and lets the user bind a WeChat payout
 * account, request a withdrawal or convert currency, each by POSTing a JSON body built from the
 * cached user id. Every network callback is handed back to the activity through runOnUiThread
 * before the view or a toast is touched. onStart calls convertInfo, so the summary is fetched
 * again each time the screen starts, and successful withdrawals and conversions call convertInfo
 * again so the view shows the new amounts. All requests parse UserCache.userId with
 * Integer.valueOf, which throws NumberFormatException if the cached id is not a decimal integer.
 */
package com.ralrorex.ear.module.guild.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.model.bean.user.reponse.HttpResponseConvertInfo;
import com.ralrorex.ear.module.guild.view.IViewGuildCrash;
import com.ralrorex.ear.wxapi.bean.WXUserInfo;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class GuildCrashPresenter extends ProgressPresenter<IViewGuildCrash> {
    public String id;

    public GuildCrashPresenter(AppCompatActivity context, IViewGuildCrash view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent data) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
    }
    /**
     * Fetches the conversion summary with happyDiamondType fixed at 2 and hands the parsed data
     * bean to refreshConverInfo; a failure only shows the server message. Neither branch calls
     * hideProgress, unlike the action methods below.
     */
    public void convertInfo(){
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("userId", Integer.valueOf(UserCache.userId));
        jsonObject.addProperty("happyDiamondType",2);

        HttpUtil.doPost("https://api.backend.example/orderApi/convert/info", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(@NonNull String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Parsing happens inside the runnable, so both the parse and the view
                        // update run on the main thread rather than on the HTTP callback thread.
                        HttpResponseConvertInfo info= HttpUtil.parseData(result,HttpResponseConvertInfo.class);
                        getView().refreshConverInfo(info.getDataBean());
                    }
                });
            }

            @Override
            public void onFailure(@NonNull String message) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(message);

                    }
                });
            }
        });
    }



    @Override
    public void onStart() {
        // Runs on every start, not just on creation, so coming back to the screen requests the
        // summary again.
        convertInfo();

    }

    /**
     * Sends the WeChat openid, unionid and nickname from the given WXUserInfo to bind the account
     * for payouts; a null argument fails with NullPointerException before any request is made.
     * Success and failure both call hideProgress, and only success refreshes the WeChat pay part
     * of the view.
     */
    public void bindWxPay( WXUserInfo wxUserInfo) {
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("userId", Integer.valueOf(UserCache.userId));
        jsonObject.addProperty("openId", wxUserInfo.openid);
        jsonObject.addProperty("unionId", wxUserInfo.unionid);
        jsonObject.addProperty("weChatNickName", wxUserInfo.nickname);
        HttpUtil.doPost("https://api.backend.example/userApi/weChat/bindPay", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(@NonNull String s) {
                getContext().runOnUiThread(new Runnable() {;
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show("绑定成功");
                        getView().refreshWxPayUI();
                    }

                });

            }

            @Override
            public void onFailure(@NonNull String message) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }


    /**
     * Submits a withdrawal of withdrawNum with the given target and type, again with
     * happyDiamondType 2. The integer arguments are sent as given, with no range check here.
     */
    public void withdraw(int withdrawNum,int withdrawalObject,int withdrawType) {
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("userId", Integer.valueOf(UserCache.userId));
        jsonObject.addProperty("withdrawNum",withdrawNum);
        jsonObject.addProperty("withdrawalObject",withdrawalObject);
        jsonObject.addProperty("withdrawType",withdrawType);
        jsonObject.addProperty("happyDiamondType",2);
        HttpUtil.doPost("https://api.backend.example/orderApi/convert/withdraw", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(@NonNull String s) {
                getContext().runOnUiThread(new Runnable() {;
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show("提现成功,请等待后台审核");
                        // Issues a fresh convertInfo request so the summary reflects the amount
                        // just withdrawn; this second request has its own callbacks.
                        convertInfo();
                    }

                });

            }

            @Override
            public void onFailure(@NonNull String message) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }

    /**
     * Converts convertNum with convertType fixed at 1 and happyDiamondType 2; on success it
     * fetches the summary again the same way withdraw does, and both outcomes hide the progress
     * indicator.
     */
    public void convertCurrency(int convertNum,int withdrawalObject) {
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("userId", Integer.valueOf(UserCache.userId));
        jsonObject.addProperty("convertNum", convertNum);
        jsonObject.addProperty("convertType",1);
        jsonObject.addProperty("withdrawalObject",withdrawalObject);
        jsonObject.addProperty("happyDiamondType",2);
        HttpUtil.doPost("https://api.backend.example/orderApi/convert/currency", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(@NonNull String s) {
                getContext().runOnUiThread(new Runnable() {;
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show("兑换成功");
                        convertInfo();
                    }

                });

            }

            @Override
            public void onFailure(@NonNull String message) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }

}
