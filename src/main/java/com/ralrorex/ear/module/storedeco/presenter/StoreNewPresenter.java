/*
 * Drives the store screen for an IViewStore view. On creation it starts a loader for the store
 * categories and requests campaigns for the banner; on every start it reloads user base info
 * through a second loader. setStoreCategory turns a category list into one tab title and one
 * StoreCategoryFragment per category, and setUserInfo passes user info to the diamond display.
 * payStore posts an exchange payment and refetches user info on success. Each HTTP callback runs
 * its work on the view's activity through runOnUiThread.
 */
package com.ralrorex.ear.module.storedeco.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.model.loader.StoreCategoryLoader;
import com.ralrorex.ear.model.loader.UserBaseInfoLoader;
import com.ralrorex.ear.module.storedeco.fragment.StoreCategoryFragment;
import com.ralrorex.ear.module.storedeco.view.IViewStore;
import com.ralrorex.ear.network.bean.CategoryGoodListBean;
import com.ralrorex.ear.network.bean.PayWriteBean;
import com.ralrorex.ear.network.bean.UserBaseInfoBean;
import com.ralrorex.ear.network.bean.home.GetActivityResponse;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.ArrayList;
import java.util.List;

public class StoreNewPresenter extends ProgressPresenter<IViewStore> {

    /**
     * Rebuilt on each setStoreCategory call and passed to the view with the titles.
     */
    public ArrayList<Fragment> mFragmentList;

    public StoreNewPresenter(AppCompatActivity activity, IViewStore iView) {
        super(activity, iView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        // Categories and campaigns are requested only once per creation.
        categoryGoodList();
        getActivtys();
    }

    /**
     * 获取商店分类
     */
    private void categoryGoodList() {
        Bundle bundle = new Bundle();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", Integer.valueOf(UserCache.userId));
        bundle.putString("data", jsonObject.toString());

        // R.id.store differs from the R.id.user loader id, so the category loader and the user
        // loader do not replace each other.
        restartLoader(R.id.store, bundle, new StoreCategoryLoader(getContext(), this));
    }

    @Override
    public void onStart() {
        // Runs on every start, so the diamond display is refetched each time.
        getUserInfo();
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        Bundle bundle = new Bundle();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", Integer.valueOf(UserCache.userId));

        bundle.putString("data", jsonObject.toString());

        // The fixed R.id.user id makes each call replace the previous user loader.
        restartLoader(R.id.user, bundle, new UserBaseInfoLoader(getContext(), this));
    }

    public void setUserInfo(UserBaseInfoBean userInfoBean) {
        getView().setDiamond(userInfoBean);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    /**
     * 设置视图
     */
    public void setStoreCategory(List<CategoryGoodListBean.DataBean> dataBeans) {
        // Every category gets a tab, even one with an empty name; with four categories,
        // titles[0..3] line up with four fragments at the same indices.
        String[] mTitles = new String[dataBeans.size()];
        mFragmentList = new ArrayList<>();

        for (int i = 0; i < dataBeans.size(); i++) {
            mTitles[i] = dataBeans.get(i).getCategoryName();
            // Each fragment receives only the category id, not any product data.
            mFragmentList.add(StoreCategoryFragment.newInstance(dataBeans.get(i).getId()));
        }

        getView().setTabView(mTitles, mFragmentList);
    }

    /**
     * 商店活动
     */
    public void getActivtys() {
        try {
            JsonObject jsonObject = new JsonObject();
            // Only the first page of up to 20 campaigns is requested; no later page is fetched.
            jsonObject.addProperty("pageNum", 1);
            jsonObject.addProperty("pageSize", 20);
            jsonObject.addProperty("type", 3);
            HttpUtil.doPost("https://app.example/manageApi/homeMessage/getCampaign", jsonObject.toString(), new BaseCallback() {
                @Override
                public void onSuccess(String result) {
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            GetActivityResponse activitys = HttpUtil.parseData(result, GetActivityResponse.class);
                            // The banner gets the campaign list from the response data.
                            getView().setBanner(activitys.getData().getList());
                        }
                    });
                }

                @Override
                public void onFailure(String errorMessage) {
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(errorMessage);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 商店兑换
     */
    public void payStore(PayWriteBean payWriteBean) {
        try {
            // The request body is payWriteBean serialized by JsonUtil.
            HttpUtil.doPost("https://app.example/orderApi/payment/pricePayment", JsonUtil.getJson(payWriteBean), new BaseCallback() {
                @Override
                public void onSuccess(String result) {
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On success: show a toast, hide the progress, then reload user info
                            // for the diamond display.
                            ToastUtil.show("兑换成功");
                            getView().hideProgress();
                            getUserInfo();
                        }
                    });
                }

                @Override
                public void onFailure(String errorMessage) {
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure the progress is hidden but user info is not reloaded.
                            ToastUtil.show(errorMessage);
                            getView().hideProgress();
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Only exceptions raised while building or sending the request reach this point.
            e.printStackTrace();
        }
    }
}
