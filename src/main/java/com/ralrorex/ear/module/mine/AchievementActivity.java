/*
 * Shows the current user's badges in a four-column grid. It requests the stranger-detail endpoint
 * for the user's own id, reads the badgeList array out of the raw data JSON into mBadgeList, and
 * refreshes the adapter. A placeholder text appears whenever the list ends up empty.
 */
package com.ralrorex.ear.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseActivity;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.module.mine.adapter.RoomBadgeAdapter;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的勋章：用户资料里的勋章（badgeList，勋章图片地址）
 */
public class AchievementActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This same list instance is handed to RoomBadgeAdapter. Clearing and refilling it here, then
     * calling notifyDataSetChanged, is how the grid updates.
     */
    private final List<String> mBadgeList = new ArrayList<>();
    private RoomBadgeAdapter mAdapter;
    private TextView mTvEmpty;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AchievementActivity.class));
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_achievement;
    }

    @Override
    public void initToolBar() {
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.mine_achievement_title));
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvEmpty = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_badge);
        // The grid has four badges per row.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        mAdapter = new RoomBadgeAdapter(mActivity, mBadgeList);
        recyclerView.setAdapter(mAdapter);
        getBadges();
    }

    private void getBadges() {
        JsonObject jsonObject = new JsonObject();
        // userId and toUserId are both the current user, so the stranger-detail endpoint returns
        // the user's own profile.
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("toUserId", UserCache.userId);
        HttpUtil.doPost(HttpUtil.GETSTRANGER, jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list is cleared before parsing. If parsing throws, the grid and
                        // empty text show an empty list, not stale badges.
                        mBadgeList.clear();
                        try {
                            BaseHttpResponse response = HttpUtil.parseData(result, BaseHttpResponse.class);
                            // response.data is parsed as a JSON object string. optJSONArray
                            // returns null when badgeList is absent, and the loop condition then
                            // skips adding anything.
                            JSONArray badges = new JSONObject(response.data).optJSONArray("badgeList");
                            for (int i = 0; badges != null && i < badges.length(); i++) {
                                mBadgeList.add(badges.getString(i));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This runs after both the normal and exception paths, so the grid and the
                        // empty text always match mBadgeList.
                        mAdapter.notifyDataSetChanged();
                        mTvEmpty.setVisibility(mBadgeList.isEmpty() ? View.VISIBLE : View.GONE);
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
