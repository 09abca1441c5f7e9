/*
 * Loads the data for a recharge screen: the product list, the available payment types and the
 * user's base info. onCreate starts all three at once and nothing orders their replies, so each
 * one updates its own part of the view on its own. The two product requests are JSON POSTs whose
 * callbacks switch to the UI thread. They update the view only when the parsed result and its data
 * are both non-null. User info instead goes through a loader restarted under R.id.dialog_user.
 */
package com.ralrorex.ear.module.mine.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.R;
import com.ralrorex.ear.model.bean.user.reponse.HttpResponseRechargePlay;
import com.ralrorex.ear.model.loader.UserBaseInfoLoader;
import com.ralrorex.ear.module.mine.view.IViewWalletRecharge;
import com.ralrorex.ear.network.bean.CategoryDetailBean;
import com.ralrorex.ear.network.bean.CategoryDetailWriteBean;
import com.ralrorex.ear.network.bean.UserBaseInfoBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class WalletRechargePresenter extends ProgressPresenter<IViewWalletRecharge> {
    /**
     * Set in onCreate but not used by the request builders, which read the "user_id" preference
     * themselves.
     */
    String mUserId;

    public WalletRechargePresenter(AppCompatActivity context, IViewWalletRecharge view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        mUserId = SharedPreferenceUtil.getString("user_id");
        rechargeList();
        getUserInfo();
        rechargeType();
    }

    /**
     * Puts the userId JSON string under the bundle key "data" and restarts the loader with a new
     * UserBaseInfoLoader that is given this presenter.
     */
    public void getUserInfo() {
        Bundle bundle = new Bundle();
        JsonObject obj = new JsonObject();
        obj.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
        bundle.putString("data", obj.toString());
        restartLoader(R.id.dialog_user, bundle, new UserBaseInfoLoader(getContext(), this));
    }

    /**
     * Forwards the loaded user info to the view unchanged.
     */
    public void setUserInfo(UserBaseInfoBean userBaseInfoBean) {
        getView().setUserData(userBaseInfoBean);
    }

    /**
     * Requests only the first page of 20 products under one-category id "1". Products past the
     * first 20 are never asked for here.
     */
    public void rechargeList() {
        CategoryDetailWriteBean bean = new CategoryDetailWriteBean();
        bean.setPageNum(1);
        bean.setPageSize(20);
        bean.setOneCategoryId("1");
        HttpUtil.doPost("https://api.example/orderApi/product/getProductInfo", JsonUtil.getJson(bean), new BaseCallback() {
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
            public void onSuccess(String s) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CategoryDetailBean beanResult = JsonUtil.getBean(s, CategoryDetailBean.class);
                        // A null parse result or missing data skips the refresh, leaving the list
                        // as it was instead of clearing it.
                        if (beanResult != null && beanResult.getData() != null) {
                            getView().refreshRecharge(beanResult.getData());
                        }
                    }
                });
            }
        });
    }

    /**
     * Asks which payment types are available to this user and passes the parsed data bean to
     * refreshRechargeType.
     */
    public void rechargeType() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
        HttpUtil.doPost("https://api.example/orderApi/product/trade-pay-type", jsonObject.toString(), new BaseCallback() {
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
            public void onSuccess(String s) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpResponseRechargePlay beanResult = JsonUtil.getBean(s, HttpResponseRechargePlay.class);
                        if (beanResult != null && beanResult.getDataBean() != null) {
                            getView().refreshRechargeType(beanResult.getDataBean());
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onStart() {

    }
}
