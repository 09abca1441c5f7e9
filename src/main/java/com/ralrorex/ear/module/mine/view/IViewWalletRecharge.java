/*
 * View contract for the wallet recharge screen: the presenter supplies recharge options, the
 * user's base info and the available recharge types as strings.
 */
package com.ralrorex.ear.module.mine.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.ear.module.mine.presenter.WalletRechargePresenter;
import com.ralrorex.ear.network.bean.CategoryDetailBean;
import com.ralrorex.ear.network.bean.UserBaseInfoBean;

public interface IViewWalletRecharge extends IViewProgress<WalletRechargePresenter> {

    void refreshRecharge(CategoryDetailBean.DataBean data);

    void setUserData(UserBaseInfoBean userBaseInfoBean);

    void refreshRechargeType(String[] types);
}
