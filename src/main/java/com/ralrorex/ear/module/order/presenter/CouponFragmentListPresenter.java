/*
 * Fetches the coupons that can apply to one order, for a coupon list view. The caller sets type,
 * orderAmount and skillType and then calls getData. getData posts them with the user id and passes
 * the parsed data bean to refreshServer. A failure only shows the error text and leaves the list
 * as it was.
 */
package com.ralrorex.ear.module.order.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.model.bean.user.reponse.HttpResponseCoupon;
import com.ralrorex.ear.module.order.view.IViewCouponFragmentList;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class CouponFragmentListPresenter extends ProgressPresenter<IViewCouponFragmentList> {
    public CouponFragmentListPresenter(AppCompatActivity mContext, IViewCouponFragmentList view) {
        super(mContext, view);
    }

    /**
     * Sent as couponType. Together with skillType and orderAmount it decides which coupons the
     * server returns.
     */
    public int type;
    public int orderAmount;

    public int skillType;

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);

    }

    /**
     * Reads the three public fields when it is called, so values assigned later take effect only
     * on the next call.
     */
    public void getData() {
        JsonObject mJson = new JsonObject();
        mJson.addProperty("skillType", skillType);
        mJson.addProperty("orderAmount", orderAmount);
        mJson.addProperty("userId", UserCache.userId);

        mJson.addProperty("couponType", type);
        HttpUtil.doPost("https://api.app.example/userApi/player/order/coupon", mJson.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpResponseCoupon httpResponseCoupon = HttpUtil.parseData(result, HttpResponseCoupon.class);
                        getView().refreshServer(httpResponseCoupon.getDataBean());
                    }
                });


            }

            @Override
            public void onFailure(String error) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(error);
                    }
                });

            }
        });
    }

    @Override
    public void onStart() {

    }
}
