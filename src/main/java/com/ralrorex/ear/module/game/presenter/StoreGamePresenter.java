/*
 * Fetches store data and submits payments for the game module, reporting results to the
 * StoreGameContract.View it was built with. Each request method builds a JSON body, posts it
 * through HttpUtil, and moves both callbacks onto the UI thread with the view's activity before
 * touching the view. Successful responses are parsed into beans and handed to matching view
 * callbacks. Category failures are shown as a toast, while payment failures go back to the view.
 */
package com.ralrorex.ear.module.game.presenter;

import com.ralrorex.ear.model.bean.store.response.HttpResponseCategory;
import com.ralrorex.ear.module.game.contract.StoreGameContract;
import com.ralrorex.ear.network.bean.CategoryDetail;
import com.ralrorex.ear.network.bean.PayBean;
import com.ralrorex.ear.network.bean.PayWriteBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;

public class StoreGamePresenter implements StoreGameContract.Presenter {
    /**
     * The only view this presenter reports to. Every callback calls getActivity() on it, so that
     * activity must still be available when a response arrives.
     */
    private StoreGameContract.View mView;

    public StoreGamePresenter(StoreGameContract.View view) {
        mView = view;
    }

    /**
     * Posts {"gameCode": gameCode} to the store category endpoint. The parsed HttpResponseCategory
     * is unwrapped with getDataBean() before it reaches the view.
     */
    public void categoryGoodList(int gameCode) {
        JsonObject body = new JsonObject();
        body.addProperty("gameCode", gameCode);
        HttpUtil.doPost("https://api.shop.example/orderApi/gameProp/storeCategory", body.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                // Parsing and the view update both run inside runOnUiThread, so the view is only
                // touched on the UI thread.
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpResponseCategory httpResponseGoodsBean = HttpUtil.parseData(response, HttpResponseCategory.class);
                        mView.categoryGoodListSuccess(httpResponseGoodsBean.getDataBean());
                    }
                });
            }
            @Override
            public void onFailure(String error) {
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Category errors go to a toast here; the view gets no failure callback.
                        ToastUtil.show(error);
                    }
                });
            }
        });
    }

    /**
     * Posts both categoryType and gameCode to the goods list endpoint. The whole CategoryDetail is
     * passed on, with an empty string as the second argument.
     */
    public void categoryDetail(int categoryType, int gameCode) {
        JsonObject body = new JsonObject();
        body.addProperty("categoryType", categoryType);
        body.addProperty("gameCode", gameCode);
        HttpUtil.doPost("https://api.shop.example/orderApi/gameProp/goodsList", body.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Parsed with JsonUtil.getBean rather than HttpUtil.parseData, so no
                        // getDataBean() unwrapping happens.
                        CategoryDetail httpResponseGoodsBean = JsonUtil.getBean(response, CategoryDetail.class);
                        mView.categoryDetailSuccess(httpResponseGoodsBean, "");
                    }
                });
            }
            @Override
            public void onFailure(String error) {
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(error);
                    }
                });
            }
        });
    }

    @Override
    public void payStore(String payType, PayWriteBean bean) {
        // The request body is the JSON serialization of bean; payType is not added to it.
        HttpUtil.doPost("https://api.shop.example/orderApi/payment/pricePayment", JsonUtil.getJson(bean), new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PayBean bean = JsonUtil.getBean(response, PayBean.class);
                        mView.payStoreSuccess(bean);
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the category calls, a payment failure is handed to the view so it
                        // can react, instead of showing a toast.
                        mView.payStoreFail(error);
                    }
                });
            }
        });
    }
}
