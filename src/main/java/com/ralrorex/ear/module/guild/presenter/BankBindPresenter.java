/*
 * Drives the bank card binding screen. When the presenter is created it requests the list of banks
 * the user can choose, and bindCard posts the holder's details to bind a card. Both requests post
 * JSON with the cached userId, and each callback switches to the UI thread through the view's
 * activity before touching the view. A successful bind shows a toast, posts BindCardSuccessEvent
 * on the default EventBus, and finishes the activity. The view should show progress before calling
 * bindCard, since both of its callbacks hide it.
 */
package com.ralrorex.ear.module.guild.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.event.BindCardSuccessEvent;
import com.ralrorex.ear.model.bean.guild.Bank;
import com.ralrorex.ear.module.guild.view.IViewBankBind;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 绑定银行卡P：进入时拉取可选银行列表，提交持卡人信息绑定银行卡
 */
public class BankBindPresenter extends ProgressPresenter<IViewBankBind> {

    public BankBindPresenter(AppCompatActivity context, IViewBankBind view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        // The bank list is fetched once per creation. onStart is empty, so returning to the screen
        // does not refresh it.
        getBankList();
    }

    @Override
    public void onStart() {

    }

    /**
     * 可选银行列表
     */
    private void getBankList() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        HttpUtil.doPost("https://api.app.example/orderApi/convert/bankList", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseHttpResponse response = HttpUtil.parseData(result, BaseHttpResponse.class);
                        // Gson's TypeToken keeps the generic List<Bank> type, which erasure would
                        // otherwise lose, when converting response.data.
                        List<Bank> list = response == null ? null : JsonUtil.getBean(response.data, new TypeToken<List<Bank>>() {
                        }.getType());
                        // If parsing fails the list is null, and it is still passed on, so
                        // refreshBankList must accept null.
                        getView().refreshBankList(list);
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Failure here only shows a toast. Unlike bindCard's callbacks, it does
                        // not call hideProgress.
                        ToastUtil.show(error);
                    }
                });
            }
        });
    }

    /**
     * 绑定银行卡，成功后通知钱包/银行卡页刷新并关闭本页
     *
     * @param trueName   持卡人姓名
     * @param cardNumber 持卡人身份证号
     * @param bankNo     银行卡号
     * @param bankCode   银行编码
     */
    public void bindCard(String trueName, String cardNumber, String bankNo, String bankCode) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("trueName", trueName);
        jsonObject.addProperty("idCard", cardNumber);
        jsonObject.addProperty("bankNo", bankNo);
        jsonObject.addProperty("bankCode", bankCode);
        HttpUtil.doPost("https://api.app.example/orderApi/convert/bindCard", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show("绑定成功");
                        // The event is how other pages learn of the new card. This presenter sets
                        // no activity result for its caller.
                        EventBus.getDefault().post(new BindCardSuccessEvent());
                        getView().getActivity_().finish();
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Progress is hidden on failure too, and the screen stays open so the user
                        // can correct the input and retry.
                        getView().hideProgress();
                        ToastUtil.show(error);
                    }
                });
            }
        });
    }
}
