/*
 * Lets BankBindPresenter hand the selectable banks to the screen. The list may be null when the
 * response cannot be parsed.
 */
package com.ralrorex.ear.module.guild.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.ear.model.bean.guild.Bank;
import com.ralrorex.ear.module.guild.presenter.BankBindPresenter;

import java.util.List;

public interface IViewBankBind extends IViewProgress<BankBindPresenter> {

    void refreshBankList(List<Bank> bankList);
}
