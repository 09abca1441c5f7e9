/*
 * Fetches one page of products for a store subcategory and hands the response data to an
 * IViewStoreCategory view. The category comes from the public categoryId field, so it must be
 * assigned before getCategoryList is called. setList pushes data that was already loaded to the
 * same view method without a request. The success and failure callbacks run on the view's activity
 * through runOnUiThread.
 */
package com.ralrorex.ear.module.storedeco.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.module.storedeco.view.IViewStoreCategory;
import com.ralrorex.ear.network.bean.CategoryDetailBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class StoreCategoryPresenter extends ProgressPresenter<IViewStoreCategory> {
    /**
     * Sent as oneCategoryId; it stays 0 until it is assigned.
     */
    public int categoryId;
    /**
     * Neither written nor read in this class.
     */
    public int mAllPages;
    public StoreCategoryPresenter(AppCompatActivity activity, IViewStoreCategory iView) {
        super(activity, iView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);

    }

    @Override
    public void onStart() {

    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    /**
     * 商店子分类
     */
    public void getCategoryList(int pageNum) {
        try {
            JsonObject jsonObject = new JsonObject();

            jsonObject.addProperty("userId", Integer.valueOf(UserCache.userId));
            jsonObject.addProperty("oneCategoryId", categoryId);
            // pageNum is sent unchanged, so the first page number is whatever the server expects.
            jsonObject.addProperty("pageNum", pageNum);
            // Each request asks for at most 50 products.
            jsonObject.addProperty("pageSize", 50);
            HttpUtil.doPost("https://app.example/orderApi/product/getProductInfo", jsonObject.toString(), new BaseCallback() {
                @Override
                public void onSuccess(String result) {
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CategoryDetailBean categoryDetailBean = HttpUtil.parseData(result, CategoryDetailBean.class);
                            // The data is handed over as is, so the view gets only the requested
                            // page.
                            getView().refreshData(categoryDetailBean.getData());
                        }
                    });
                }

                @Override
                public void onFailure(String errorMessage) {
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure only a toast is shown; the view's data is not changed.
                            ToastUtil.show(errorMessage);
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Only exceptions raised while building or sending the request are logged here.
            e.printStackTrace();
        }
    }

    /**
     * Same view update as a successful fetch, with no network call.
     */
    public void setList(CategoryDetailBean.DataBean data) {
        getView().refreshData(data);
    }
}
