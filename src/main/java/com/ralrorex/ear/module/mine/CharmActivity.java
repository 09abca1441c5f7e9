/*
 * Shows one user's charm value and charm level. The target user id comes from the Intent and is
 * sent with the current user's id to the stranger-detail endpoint. The parsed StrangerBean then
 * fills the value text, the formatted level text and a level image picked by drawable name.
 */
package com.ralrorex.ear.module.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseActivity;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.network.bean.StrangerBean;
import com.ralrorex.ear.network.bean.user.StrangerResponse;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.GetResourcesUtils;
import com.module.tools.util.ToastUtil;

/**
 * 魅力值：某个用户的魅力值和魅力等级
 */
public class CharmActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This Intent extra key carries the target user id as a String.
     */
    private static final String KEY_USER_ID = "userId";

    private String mUserId;

    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, CharmActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        context.startActivity(intent);
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_charm;
    }

    @Override
    public void initToolBar() {
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.mine_charm_title));
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // This is null if the screen was started without the extra, and it is then sent as
        // toUserId unchanged.
        mUserId = getIntent().getStringExtra(KEY_USER_ID);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("toUserId", mUserId);
        HttpUtil.doPost(HttpUtil.GETSTRANGER, jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        StrangerResponse response = HttpUtil.parseData(result, StrangerResponse.class);
                        // When the response or its data is missing, nothing is shown and no error
                        // is reported.
                        if (response != null && response.getData() != null) {
                            showCharm(response.getData());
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

    private void showCharm(StrangerBean bean) {
        ((TextView) findViewById(R.id.tv_charm)).setText(String.valueOf(bean.getCharm()));
        ((TextView) findViewById(R.id.tv_level)).setText(getString(R.string.mine_level_charm, bean.getCharmLevel()));
        // Math.max floors the level at 1 for the drawable name. Level 0 loads level_ml_1, and
        // level 3 loads level_ml_3.
        ImageLoad.loadImage(mActivity, GetResourcesUtils.getDrawableId(mActivity, "level_ml_" + Math.max(1, bean.getCharmLevel())), (ImageView) findViewById(R.id.iv_charm));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onDestroyActivity() {

    }
}
