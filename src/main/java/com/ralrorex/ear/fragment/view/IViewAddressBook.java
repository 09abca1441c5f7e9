/*
 * View contract for the address book screen. Its presenter hands the loaded address book to
 * addressBookSuccess.
 */
package com.ralrorex.ear.fragment.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.ear.fragment.present.AddressBookPresenter;
import com.ralrorex.ear.network.bean.AddressBookBean;

public interface IViewAddressBook extends IViewProgress<AddressBookPresenter> {

    void addressBookSuccess(AddressBookBean bean);
}
