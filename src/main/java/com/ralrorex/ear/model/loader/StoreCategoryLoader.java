/*
 * Loads the store's category list from the product category endpoint and gives it to a
 * StoreNewPresenter through setStoreCategory.
 */
package com.ralrorex.ear.model.loader;

import android.content.Context;
import android.os.Bundle;

import com.ralrorex.ear.module.storedeco.presenter.StoreNewPresenter;
import com.ralrorex.ear.network.bean.CategoryGoodListBean;
import com.module.tools.network.HttpUtil;
import com.module.uiframe.model.loader.ProgressLoader;
import com.module.uiframe.presenter.IPresenterProgress;

public class StoreCategoryLoader extends ProgressLoader<CategoryGoodListBean, IPresenterProgress> {

    public StoreCategoryLoader(Context context, IPresenterProgress presenter) {
        super(context, presenter);
    }

    @Override
    public CategoryGoodListBean loadInBackground(Bundle bundle) {
        // The request payload is the bundle's "data" string; the reply is parsed as
        // CategoryGoodListBean, and a null return is treated as failure below.
        return HttpUtil.getResponse("/orderApi/product/getCategoryList", bundle.getString("data"), CategoryGoodListBean.class);
    }

    @Override
    public void onLoadFinished(CategoryGoodListBean t) {
        // Only a StoreNewPresenter receives the categories, and only when the response carries
        // data.
        if (null != t && null != t.data) {
            if (getPresenter() instanceof StoreNewPresenter) {
                ((StoreNewPresenter) getPresenter()).setStoreCategory(t.getData());
            }
        }
    }
}
