package com.ralrorex.ear.module.order.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.module.order.view.IViewCouponList;
import com.module.uiframe.presenter.impl.ProgressPresenter;

/**
 * Empty presenter for the coupon list screen. It passes construction and onCreate to
 * ProgressPresenter, leaves argument reading and onStart empty, and makes no requests of its own.
 */
public class CouponListPresenter extends ProgressPresenter<IViewCouponList> {
    public CouponListPresenter(AppCompatActivity mContext, IViewCouponList view) {
        super(mContext, view);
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

    }
}
