/*
 * Drives a wallet screen that converts a currency balance, withdraws it, and binds a WeChat
 * payment account. On creation it reads the stored user id and asks the server whether the user is
 * in a guild, keeping the returned guild id in joinGuildId. Each request is a JSON POST through
 * HttpUtil. Each callback moves back to the UI thread with runOnUiThread before it touches the
 * view or shows a toast. On success, conversion, withdrawal and info requests pass the parsed
 * convert-info data to refreshConvertInfo, so the view redraws from the server's figures.
 */
package com.ralrorex.ear.module.mine.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.model.bean.guild.response.HttpReponseGuildInfo;
import com.ralrorex.ear.model.bean.user.reponse.HttpResponseConvertInfo;
import com.ralrorex.ear.module.mine.view.IViewWalletExchange;
import com.ralrorex.ear.wxapi.bean.WXUserInfo;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class WalletExchangePresenter extends ProgressPresenter<IViewWalletExchange> {
    /**
     * Guild id from the isJoinGuild reply. It stays at Java's default 0 until that request
     * succeeds, and it is written on the UI thread.
     */
    public int joinGuildId;
    /**
     * Read once in onCreate and used only by isJoinGuild. The other requests read the "user_id"
     * preference again on each call, and bindWxPay uses UserCache.userId instead.
     */
    String mUserId;

    public WalletExchangePresenter(AppCompatActivity context, IViewWalletExchange view) {
        super(context, view);
    }


    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        // Must run before isJoinGuild, because that method puts mUserId into its request body.
        // Swapping the two lines would post the request before the id is set.
        mUserId = SharedPreferenceUtil.getString("user_id");
        isJoinGuild();
    }

    /**
     * Posts the user id and, on success, parses the reply as guild info and keeps its guildId. A
     * failure only hides progress and shows the server message.
     */
    private void isJoinGuild() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", mUserId);
        String json = jsonObject.toString();
        HttpUtil.doPost("https://api.example/userApi/guild/isJoinGuild", json, new BaseCallback() {
            @Override
            public void onFailure(String errorMsg) {
                // Network callbacks may arrive off the main thread, so view calls and toasts are
                // posted to the activity's UI thread here and in every callback below.
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show(errorMsg);
                    }
                });
            }

            @Override
            public void onSuccess(String data) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        HttpReponseGuildInfo reponseGuildInfo = HttpUtil.parseData(data, HttpReponseGuildInfo.class);
                        joinGuildId = reponseGuildInfo.getDataBean().guildId;
                    }
                });
            }
        });
    }

    @Override
    public void onStart() {

    }

    /**
     * Fetches the current conversion figures for happyDiamondType 1 and hands the parsed data bean
     * to the view. A failure shows the error message as a toast.
     */
    public void convertInfo() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
        jsonObject.addProperty("happyDiamondType", 1);
        HttpUtil.doPost("https://api.example/orderApi/convert/info", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onFailure(String errorMsg) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(errorMsg);
                    }
                });
            }

            @Override
            public void onSuccess(String data) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpResponseConvertInfo reponseGuildInfo = HttpUtil.parseData(data, HttpResponseConvertInfo.class);
                        getView().refreshConvertInfo(reponseGuildInfo.getDataBean());
                    }
                });
            }
        });
    }

    /**
     * Converts convertNum units with a fixed convertType of 1 and happyDiamondType of 1, and
     * passes withdrawalObject through unchanged. On success the balance shown comes from the
     * returned convert info, not from subtracting convertNum locally.
     */
    public void convertCurrency(int convertNum, int withdrawalObject) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
        jsonObject.addProperty("convertNum", convertNum);
        jsonObject.addProperty("convertType", 1);
        jsonObject.addProperty("withdrawalObject", withdrawalObject);
        jsonObject.addProperty("happyDiamondType", 1);
        HttpUtil.doPost("https://api.example/orderApi/convert/currency", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onFailure(String errorMsg) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show(errorMsg);
                    }
                });
            }

            @Override
            public void onSuccess(String data) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        // Progress is hidden before parsing, so the indicator clears even if
                        // parsing the body then throws.
                        ToastUtil.show("兑换成功");
                        HttpResponseConvertInfo convertInfo = HttpUtil.parseData(data, HttpResponseConvertInfo.class);
                        getView().refreshConvertInfo(convertInfo.getDataBean());
                    }
                });
            }
        });
    }

    /**
     * Submits a withdrawal. The success toast says the request awaits back-office review, so
     * success here means accepted, not paid out. The popup is closed before the view is refreshed
     * with the returned convert info.
     */
    public void withdraw(int withdrawNum, int withdrawalObject, int withdrawType) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
        jsonObject.addProperty("withdrawNum", withdrawNum);
        jsonObject.addProperty("withdrawalObject", withdrawalObject);
        jsonObject.addProperty("withdrawType", withdrawType);
        jsonObject.addProperty("happyDiamondType", 1);
        HttpUtil.doPost("https://api.example/orderApi/convert/withdraw", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onFailure(String s) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show(s);
                    }
                });
            }

            @Override
            public void onSuccess(String data) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show("提现成功,请等待后台审核");
                        getView().hidePopup();
                        HttpResponseConvertInfo convertInfo = HttpUtil.parseData(data, HttpResponseConvertInfo.class);
                        getView().refreshConvertInfo(convertInfo.getDataBean());
                    }
                });

            }
        });
    }

    /**
     * Sends the openid, unionid and nickname from wxUserInfo under UserCache.userId. On success
     * only refreshPopup is called; the response body is not parsed.
     */
    public void bindWxPay(WXUserInfo wxUserInfo) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("openId", wxUserInfo.openid);
        jsonObject.addProperty("unionId", wxUserInfo.unionid);
        jsonObject.addProperty("weChatNickName", wxUserInfo.nickname);
        HttpUtil.doPost("https://api.example/userApi/weChat/bindPay", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onFailure(String s) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show(s);
                    }
                });
            }

            @Override
            public void onSuccess(String s) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show("绑定成功");
                        getView().refreshPopup();
                    }
                });
            }
        });
    }
}
