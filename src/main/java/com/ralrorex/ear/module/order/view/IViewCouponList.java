/*
 * Ties CouponListPresenter to the progress-view base and adds no callbacks of its own.
 */
package com.ralrorex.ear.module.order.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.ear.module.order.presenter.CouponListPresenter;

public interface IViewCouponList extends IViewProgress<CouponListPresenter> {
}
