/*
 * Single callback through which the phone area presenter hands a PhoneAreaList to the view to
 * redisplay.
 */
package com.ralrorex.ear.module.login.view;

import com.ralrorex.ear.model.bean.active.PhoneAreaList;
import com.ralrorex.ear.module.login.presenter.PhoneAreaPresenter;
import com.module.uiframe.view.IViewProgress;

public interface IViewPhoneArea extends IViewProgress<PhoneAreaPresenter> {
    void refreshPhone(PhoneAreaList phoneAreaList);
}
