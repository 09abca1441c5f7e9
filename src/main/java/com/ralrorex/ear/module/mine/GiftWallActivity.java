/*
 * Shows the gifts a user has received in a four-column grid. The target user id arrives as an int
 * extra and goes to the stranger-detail endpoint with the current user's id. Each entry of the
 * data JSON's giftList array is kept as a raw JSONObject. The inner GiftAdapter reads those
 * objects directly from mGiftList, so this Activity and its adapter share one list.
 */
package com.ralrorex.ear.module.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseActivity;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.glide.ImageLoad;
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
 * 礼物墙：用户资料里收到的礼物（giftList：giftName、giftUrl、giftNum）
 */
public class GiftWallActivity extends BaseActivity implements View.OnClickListener {

    private static final String KEY_USER_ID = "userId";

    /**
     * This list holds the raw gift JSON objects and is owned by the Activity. GiftAdapter reads it
     * by position and never keeps a copy.
     */
    private final List<JSONObject> mGiftList = new ArrayList<>();
    private GiftAdapter mAdapter;
    private TextView mTvEmpty;

    /**
     * Unlike CharmActivity, the user id here is an int extra, so callers must pass a number.
     */
    public static void start(Context context, int userId) {
        Intent intent = new Intent(context, GiftWallActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        context.startActivity(intent);
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_gift_wall;
    }

    @Override
    public void initToolBar() {
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.mine_gift_wall_title));
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvEmpty = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_gift);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        mAdapter = new GiftAdapter();
        recyclerView.setAdapter(mAdapter);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        // If the extra is missing, getIntExtra falls back to 0, and 0 is sent as toUserId.
        jsonObject.addProperty("toUserId", getIntent().getIntExtra(KEY_USER_ID, 0));
        HttpUtil.doPost(HttpUtil.GETSTRANGER, jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list is cleared first, so a parse exception leaves the grid empty
                        // with the empty text showing, not stale gifts.
                        mGiftList.clear();
                        try {
                            BaseHttpResponse response = HttpUtil.parseData(result, BaseHttpResponse.class);
                            // optJSONArray returns null when giftList is absent, and the loop
                            // guard then adds nothing.
                            JSONArray gifts = new JSONObject(response.data).optJSONArray("giftList");
                            for (int i = 0; gifts != null && i < gifts.length(); i++) {
                                mGiftList.add(gifts.getJSONObject(i));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This runs after both the success and exception paths, so the adapter and
                        // empty text always match mGiftList.
                        mAdapter.notifyDataSetChanged();
                        mTvEmpty.setVisibility(mGiftList.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }

            // Failure only shows a toast, and the grid keeps its previous contents.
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

    /**
     * This is a non-static inner class so it can read the Activity's mGiftList and mActivity
     * directly. Its item count is always the current list size.
     */
    class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftViewHolder> {

        @NonNull
        @Override
        public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GiftViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_gift_wall, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull GiftViewHolder holder, int position) {
            JSONObject gift = mGiftList.get(position);
            // optString falls back to an empty string when a key is missing, so a gift with no
            // giftUrl or giftName does not throw here.
            ImageLoad.loadImage(mActivity, gift.optString("giftUrl"), holder.ivGift);
            holder.tvName.setText(gift.optString("giftName"));
            // optInt returns 0 for a missing count. For example, giftNum 3 shows "x3", and a
            // missing giftNum shows "x0".
            holder.tvNum.setText("x" + gift.optInt("giftNum"));
        }

        @Override
        public int getItemCount() {
            return mGiftList.size();
        }

        /**
         * This caches the three child views of item_gift_wall once per holder, so binding does not
         * look them up again.
         */
        class GiftViewHolder extends RecyclerView.ViewHolder {
            ImageView ivGift;
            TextView tvName;
            TextView tvNum;

            GiftViewHolder(@NonNull View itemView) {
                super(itemView);
                ivGift = itemView.findViewById(R.id.iv_gift);
                tvName = itemView.findViewById(R.id.tv_name);
                tvNum = itemView.findViewById(R.id.tv_num);
            }
        }
    }
}
