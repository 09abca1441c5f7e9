/*
 * View contract for a coupon list page; its presenter hands the loaded coupons to refreshServer.
 */
package com.ralrorex.ear.module.order.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.ear.model.bean.user.reponse.HttpResponseCoupon.Coupon;
import com.ralrorex.ear.module.order.presenter.CouponFragmentListPresenter;

import java.util.List;

public interface IViewCouponFragmentList extends IViewProgress<CouponFragmentListPresenter> {

    void refreshServer(List<Coupon> list);
}
