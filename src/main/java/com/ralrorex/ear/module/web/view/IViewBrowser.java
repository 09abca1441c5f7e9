/*
 * Browser view contract: an IViewProgress tied to BrowserPresenter, with no methods of its own.
 */
package com.ralrorex.ear.module.web.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.ear.module.web.presenter.BrowserPresenter;

public interface IViewBrowser extends IViewProgress<BrowserPresenter> {
}
