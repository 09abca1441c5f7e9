/*
 * Loads product details for a store category from the product info endpoint and passes the parsed
 * data to a StoreCategoryPresenter through setList.
 */
package com.ralrorex.ear.model.loader;

import android.content.Context;
import android.os.Bundle;

import com.ralrorex.ear.module.storedeco.presenter.StoreCategoryPresenter;
import com.ralrorex.ear.network.bean.CategoryDetailBean;
import com.module.tools.network.HttpUtil;
import com.module.uiframe.model.loader.ProgressLoader;
import com.module.uiframe.presenter.IPresenterProgress;

public class StoreCategoryDetailInfoLoader extends ProgressLoader<CategoryDetailBean, IPresenterProgress> {

    public StoreCategoryDetailInfoLoader(Context context, IPresenterProgress presenter) {
        super(context, presenter);
    }

    @Override
    public CategoryDetailBean loadInBackground(Bundle bundle) {
        return HttpUtil.getResponse("/orderApi/product/getProductInfo", bundle.getString("data"), CategoryDetailBean.class);
    }

    @Override
    public void onLoadFinished(CategoryDetailBean categoryDetailBean) {
        // A null response or null data means setList is not called; a presenter of another type is
        // also ignored.
        if (null != categoryDetailBean && null != categoryDetailBean.data) {
            if (getPresenter() instanceof StoreCategoryPresenter) {
                ((StoreCategoryPresenter) getPresenter()).setList(categoryDetailBean.getData());
            }
        }
    }
}
