/*
 * Defines the MVP contract for the package game screen. The view receives the category goods list,
 * the outcome of a store payment and the outcome of a consumption. The presenter adds only
 * payStore, which takes a payment type string and a PayWriteBean.
 */
package com.ralrorex.ear.module.game.contract;

import com.ralrorex.ear.base.IBasePresenter;
import com.ralrorex.ear.base.IBaseView;
import com.ralrorex.ear.network.bean.CategoryGoodListBean;
import com.ralrorex.ear.network.bean.PayBean;
import com.ralrorex.ear.network.bean.PayWriteBean;

import java.util.List;

public interface PackageGameContract {

    interface View extends IBaseView {

        void categoryGoodListSuccess(List<CategoryGoodListBean.DataBean> list);

        void payStoreSuccess(PayBean payBean);

        void payStoreFail(String msg);

        void consumptionSuccess();

        void consumptionFail();
    }

    interface Presenter extends IBasePresenter {

        void payStore(String type, PayWriteBean payWriteBean);
    }
}
