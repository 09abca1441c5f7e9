/*
 * Drives a game's backpack and purchase flow for the PackageGameContract view. categoryGoodList
 * loads the user's props for a game, payStore submits a payment, and consumption uses a backpack
 * item. Each method posts JSON, then switches to the view's activity UI thread to report success
 * or failure. Unlike GamePresenter, no callback checks mView or its activity, so both must still
 * exist when a reply arrives.
 */
package com.ralrorex.ear.module.game.presenter;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.model.bean.store.response.HttpResponseCategoryPack;
import com.ralrorex.ear.module.game.contract.PackageGameContract;
import com.ralrorex.ear.network.bean.ConsumptionWriteBean;
import com.ralrorex.ear.network.bean.PayBean;
import com.ralrorex.ear.network.bean.PayWriteBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;

public class PackageGamePresenter implements PackageGameContract.Presenter {

    /**
     * Set once in the constructor and used by every callback without a null check.
     */
    private PackageGameContract.View mView;

    public PackageGamePresenter(PackageGameContract.View view) {
        this.mView = view;
    }

    public void categoryGoodList(int gameCode) {
        JsonObject object = new JsonObject();
        // The backpack is requested for the cached user and the given gameCode. The data bean of
        // the parsed reply goes to categoryGoodListSuccess.
        object.addProperty("userId", UserCache.userId);
        object.addProperty("gameCode", gameCode);
        HttpUtil.doPost("https://api.example/orderApi/gameProp/backpack", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpResponseCategoryPack responseHttpShop = (HttpResponseCategoryPack) JsonUtil.getBean(result, HttpResponseCategoryPack.class);
                        mView.categoryGoodListSuccess(responseHttpShop.getDataBean());
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }

    @Override
    public void payStore(String type, PayWriteBean payWriteBean) {
        // The request body is payWriteBean serialized to JSON. The whole parsed PayBean, not just
        // its data, reaches payStoreSuccess, and failures go to payStoreFail with the message.
        HttpUtil.doPost("https://api.example/orderApi/payment/pricePayment", JsonUtil.getJson(payWriteBean), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PayBean bean = JsonUtil.getBean(result, PayBean.class);
                        mView.payStoreSuccess(bean);
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.payStoreFail(message);
                    }
                });
            }
        });
    }

    public void consumption(ConsumptionWriteBean consumptionWriteBean) {
        HttpUtil.doPost("https://api.example/orderApi/productBackpack/consumption", JsonUtil.getJson(consumptionWriteBean), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The reply body is not read; the view is only told that the consumption
                        // succeeded.
                        mView.consumptionSuccess();
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failure both toasts the message and calls consumptionFail, which
                        // receives no message of its own.
                        ToastUtil.show(message);
                        mView.consumptionFail();
                    }
                });
            }
        });
    }

}
