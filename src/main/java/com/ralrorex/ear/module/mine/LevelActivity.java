/*
 * Shows the current user's overall, wealth and charm levels, and offers a one-tap claim of level
 * rewards. The levels come from the user-detail endpoint and are drawn by showLevel. A successful
 * claim calls getLevelInfo again, so the shown levels reflect any change after claiming.
 */
package com.ralrorex.ear.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseActivity;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.network.bean.PersonCenterBean;
import com.ralrorex.ear.network.bean.user.PersonCenterResponse;
import com.ralrorex.ear.utils.StringUtils;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.GetResourcesUtils;
import com.module.tools.util.ToastUtil;

/**
 * 我的等级：用户等级、财富等级、魅力等级，可一键领取等级奖励
 */
public class LevelActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These views are looked up once in initData. showLevel rewrites them every time level data
     * arrives.
     */
    private TextView mTvLevel;
    private TextView mTvWealth;
    private TextView mTvCharm;
    private ImageView mIvWealth;
    private ImageView mIvCharm;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LevelActivity.class));
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_level;
    }

    @Override
    public void initToolBar() {
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.mine_level_title));
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvLevel = findViewById(R.id.tv_level);
        mTvWealth = findViewById(R.id.tv_wealth);
        mTvCharm = findViewById(R.id.tv_charm);
        // The wealth image lives in the view with id iv_worth.
        mIvWealth = findViewById(R.id.iv_worth);
        mIvCharm = findViewById(R.id.iv_charm);
        // Only this button is throttled by the fast-click guard in onClick.
        findViewById(R.id.tv_get_all).setOnClickListener(this);
        getLevelInfo();
    }

    /**
     * 等级信息取自个人中心
     */
    private void getLevelInfo() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        // Only userId is sent, so the endpoint returns the current user's own detail.
        HttpUtil.doPost("https://api.example/userApi/user/getDetail", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PersonCenterResponse response = HttpUtil.parseData(result, PersonCenterResponse.class);
                        // If the response or its data is missing, nothing is shown and no message
                        // is given.
                        if (response != null && response.getData() != null) {
                            showLevel(response.getData());
                        }
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(error);
                    }
                });
            }
        });
    }

    private void showLevel(PersonCenterBean bean) {
        // For example, a level of 5 is shown as "Lv.5".
        mTvLevel.setText("Lv." + bean.getLevel());
        mTvWealth.setText(getString(R.string.mine_level_wealth, bean.getWealthLevel()));
        mTvCharm.setText(getString(R.string.mine_level_charm, bean.getCharmLevel()));
        // 0 级没有自己的图，显示 1 级的图
        ImageLoad.loadImage(mActivity, GetResourcesUtils.getDrawableId(mActivity, "level_dj_" + Math.max(1, bean.getWealthLevel())), mIvWealth);
        // Charm uses the same floor at 1 as wealth, but draws from the level_ml_ images.
        ImageLoad.loadImage(mActivity, GetResourcesUtils.getDrawableId(mActivity, "level_ml_" + Math.max(1, bean.getCharmLevel())), mIvCharm);
    }

    /**
     * 一键领取等级奖励
     */
    private void getAllAward() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        // The loading indicator is shown before the request and hidden in both callbacks, so it
        // always clears.
        showLoading();
        HttpUtil.doPost(HttpUtil.TOGETALL, jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        ToastUtil.show(getString(R.string.mine_get_success));
                        // The levels are fetched again after claiming, so the shown levels reflect
                        // any change the claim caused.
                        getLevelInfo();
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        ToastUtil.show(error);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_get_all && StringUtils.isNotFastClick()) {
            getAllAward();
        }
    }

    @Override
    public void onDestroyActivity() {

    }
}
