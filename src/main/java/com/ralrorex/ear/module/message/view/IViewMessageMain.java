/*
 * Declares the view for the message/contacts tab host. MessageMainPresenter drives it, and
 * refreshTab replaces the tab labels with an array of strings.
 */
package com.ralrorex.ear.module.message.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.ear.module.message.presenter.MessageMainPresenter;

public interface IViewMessageMain extends IViewProgress<MessageMainPresenter> {

    void refreshTab(String[] strings);
}
