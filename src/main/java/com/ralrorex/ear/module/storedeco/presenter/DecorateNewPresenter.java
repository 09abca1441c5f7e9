/*
 * Loads the user's backpack of decorations and the user's base info for an IViewDecorate screen,
 * and posts requests that consume an item. onCreate queries the backpack once, while onStart
 * reloads user info through a loader each time it runs. The backpack response becomes one tab
 * title and one DecorateFragment per named category, held in the public list and mFragmentList
 * fields. Each HTTP callback switches to the view's activity through runOnUiThread before it
 * touches the view or shows a toast.
 */
package com.ralrorex.ear.module.storedeco.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.model.loader.UserBaseInfoLoader;
import com.ralrorex.ear.module.storedeco.fragment.DecorateFragment;
import com.ralrorex.ear.module.storedeco.view.IViewDecorate;
import com.ralrorex.ear.network.bean.ConsumptionWriteBean;
import com.ralrorex.ear.network.bean.DecorateBean;
import com.ralrorex.ear.network.bean.UserBaseInfoBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.ArrayList;
import java.util.List;

public class DecorateNewPresenter extends ProgressPresenter<IViewDecorate> {

    /**
     * Category data from the latest successful backpack response, replaced on each success.
     */
    public List<DecorateBean.DataBean> list;
    /**
     * Rebuilt from scratch on every backpack response, so each fragment's index matches the tab
     * title at the same index.
     */
    public ArrayList<Fragment> mFragmentList;

    public DecorateNewPresenter(AppCompatActivity activity, IViewDecorate iView) {
        super(activity, iView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        // The backpack is fetched only on creation, not on every start.
        queryBackpack();
    }

    @Override
    public void onStart() {
        // User info is requested again each time onStart runs, so the view's diamond display is
        // refetched.
        getUserInfo();
    }

    private void getUserInfo() {
        Bundle bundle = new Bundle();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", Integer.valueOf(UserCache.userId));
        bundle.putString("data", jsonObject.toString());

        // restartLoader with the fixed R.id.user id replaces any earlier loader under that id and
        // starts a fresh request; the loader is given this presenter.
        restartLoader(R.id.user, bundle, new UserBaseInfoLoader(getContext(), this));
    }

    /**
     * Passes the loaded user info to the view's diamond display.
     */
    public void setUserInfo(UserBaseInfoBean userInfoBean) {
        getView().setDiamond(userInfoBean);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    /**
     * 查询背包
     */
    public void queryBackpack() {
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("userId", Integer.valueOf(UserCache.userId));
            // The request body carries only the user id.
            HttpUtil.doPost("https://app.example/orderApi/productBackpack/queryBackpack", jsonObject.toString(), new BaseCallback() {
                @Override
                public void onSuccess(String result) {
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A parse failure jumps to the catch below, and the tabs are left
                                // as they were.
                                DecorateBean decorateBean = HttpUtil.parseData(result, DecorateBean.class);

                                list = decorateBean.getData();
                                // Only categories with a non-empty name get a title and a
                                // fragment, which receives that category's item list as JSON.
                                List<String> titles = new ArrayList<>();
                                mFragmentList = new ArrayList<>();

                                for (int i = 0; i < list.size(); i++) {
                                    if (!TextUtils.isEmpty(list.get(i).getCategoryName())) {
                                        titles.add(list.get(i).getCategoryName());
                                        mFragmentList.add(DecorateFragment.newInstance(JsonUtil.getJson(list.get(i).getList())));
                                    }
                                }
                                // A zero-length array makes toArray allocate an array of the right
                                // size.
                                String[] mTitles = titles.toArray(new String[0]);

                                // Titles and fragments share indices: with three categories where
                                // the middle one has an empty name, the view gets two tabs, the
                                // first and third.
                                getView().setTabView(mTitles, mFragmentList);
                            } catch (Exception e) {
                                // Errors here are only logged; no toast is shown.
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String errorMessage) {
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure only a toast is shown; the tabs are not changed.
                            ToastUtil.show(errorMessage);
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Only exceptions raised while building or sending the request reach this point.
            e.printStackTrace();
        }
    }

    /**
     * lastPos and currentPos are not part of the request; after a successful call they go back to
     * the view along with writeBean so it can refresh those item positions.
     */
    public void consumption(int lastPos, int currentPos, ConsumptionWriteBean writeBean) {
        try {
            HttpUtil.doPost("https://app.example/orderApi/productBackpack/consumption", JsonUtil.getJson(writeBean), new BaseCallback() {
                @Override
                public void onSuccess(String result) {
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Order on success: hide the progress, refetch user info for the
                            // diamond display, then update the two item states.
                            getView().hideProgress();
                            getUserInfo();
                            getView().refreshItemState(lastPos, currentPos, writeBean);
                        }
                    });
                }

                @Override
                public void onFailure(String errorMessage) {
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure the item state and user info are left untouched, but the
                            // progress is still hidden.
                            ToastUtil.show(errorMessage);
                            getView().hideProgress();
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
