/*
 * View for StoreCategoryPresenter: refreshData delivers one category's goods, and null data or a
 * null list shows the empty state.
 */
package com.ralrorex.ear.module.storedeco.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.ear.module.storedeco.presenter.StoreCategoryPresenter;
import com.ralrorex.ear.network.bean.CategoryDetailBean;

public interface IViewStoreCategory extends IViewProgress<StoreCategoryPresenter> {

    void refreshData(CategoryDetailBean.DataBean data);
}
