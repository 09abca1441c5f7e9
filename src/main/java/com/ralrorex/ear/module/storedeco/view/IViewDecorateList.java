/*
 * View for DecorateListPresenter; it adds nothing beyond IViewProgress.
 */
package com.ralrorex.ear.module.storedeco.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.ear.module.storedeco.presenter.DecorateListPresenter;

public interface IViewDecorateList extends IViewProgress<DecorateListPresenter> {
}
