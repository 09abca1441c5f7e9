/*
 * View contract for the wallet exchange screen: the presenter supplies conversion info and tells
 * the view to hide or refresh its popup.
 */
package com.ralrorex.ear.module.mine.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.ear.model.bean.user.ConvertInfo;
import com.ralrorex.ear.module.mine.presenter.WalletExchangePresenter;

public interface IViewWalletExchange extends IViewProgress<WalletExchangePresenter> {

    void refreshConvertInfo(ConvertInfo convertInfo);

    void hidePopup();

    void refreshPopup();
}
