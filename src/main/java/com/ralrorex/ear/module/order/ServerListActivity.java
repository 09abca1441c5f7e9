/*
 * Shows a list of recommended companion skills for one skill type. initData first sets up a
 * RecyclerView whose inner adapter reads mList directly. It then posts the stored user id and the
 * intent's skill type as JSON. A successful response replaces the list contents and toggles the
 * empty view on the UI thread; a failure only shows the message as a toast. Tapping a row opens
 * that user's profile page, with rapid taps ignored.
 */
package com.ralrorex.ear.module.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseActivity;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.model.bean.user.AuthPlayInfo;
import com.ralrorex.ear.model.bean.user.reponse.HttpResponseAuthPlay;
import com.ralrorex.ear.module.mine.UserInfoActivity;
import com.ralrorex.ear.utils.StringUtils;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 陪玩列表：推荐的陪玩技能，点击进入陪玩用户的主页
 */
public class ServerListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key written by start and read back in initData.
     */
    private static final String KEY_TYPE = "type";

    /**
     * The single backing list for the adapter; it is final so the adapter always reads the same
     * object, and each response clears and refills it.
     */
    private final List<AuthPlayInfo> mList = new ArrayList<>();
    private ServerAdapter mAdapter;
    private TextView mTvEmpty;

    /**
     * @param type 技能类型，0 为全部
     */
    public static void start(Activity activity, int type) {
        // initData reads the type back with a default of 0.
        Intent intent = new Intent(activity, ServerListActivity.class);
        intent.putExtra(KEY_TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_server_list;
    }

    @Override
    public void initToolBar() {
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.order_server_list_title));
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvEmpty = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_server);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new ServerAdapter();
        recyclerView.setAdapter(mAdapter);

        JsonObject object = new JsonObject();
        // The user id is sent as the string saved in shared preferences.
        object.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
        // A missing extra sends 0.
        object.addProperty("skillType", getIntent().getIntExtra(KEY_TYPE, 0));
        HttpUtil.doPost("https://api.example/userApi/player/recommend/skills", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                // Parsing and list changes run on the UI thread because the adapter reads mList
                // while laying out rows.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpResponseAuthPlay bean = HttpUtil.parseData(result, HttpResponseAuthPlay.class);
                        // Cleared before refilling, so a null or unparsable response shows an
                        // empty list rather than stale rows.
                        mList.clear();
                        if (bean != null && bean.getDataBean() != null) {
                            mList.addAll(bean.getDataBean());
                        }
                        mAdapter.notifyDataSetChanged();
                        // The empty view is shown exactly when the list is still empty after the
                        // refresh.
                        mTvEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The failure message is shown exactly as the callback passes it.
                        ToastUtil.show(message);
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
     * Keeps no copy of its own; positions and count come straight from the outer mList.
     */
    class ServerAdapter extends RecyclerView.Adapter<ServerAdapter.ServerViewHolder> {

        @NonNull
        @Override
        public ServerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ServerViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_server_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ServerViewHolder holder, int position) {
            // Captured as final so each row's click lambda opens the user bound to that row.
            final AuthPlayInfo info = mList.get(position);
            ImageLoad.loadImageCircle(mActivity, info.thumbIconUrl, holder.ivHead);
            holder.tvName.setText(info.nickName);
            holder.tvSkill.setText(info.skillName);
            // The price is passed as the format argument of a string resource.
            holder.tvPrice.setText(getString(R.string.mine_server_price, info.price));
            // The online badge is shown only when online equals 1.
            holder.tvOnline.setVisibility(info.online == 1 ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(v -> {
                // Debounces taps so one rapid double tap does not open two profile pages.
                if (StringUtils.isNotFastClick()) {
                    // The numeric user id is converted to a string for UserInfoActivity.
                    UserInfoActivity.start(mActivity, String.valueOf(info.userId));
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Looks up each child view once per inflated row, so binding does no further searches.
         */
        class ServerViewHolder extends RecyclerView.ViewHolder {
            ImageView ivHead;
            TextView tvName;
            TextView tvSkill;
            TextView tvPrice;
            TextView tvOnline;

            ServerViewHolder(@NonNull View itemView) {
                super(itemView);
                ivHead = itemView.findViewById(R.id.iv_head);
                tvName = itemView.findViewById(R.id.tv_name);
                tvSkill = itemView.findViewById(R.id.tv_skill);
                tvPrice = itemView.findViewById(R.id.tv_price);
                tvOnline = itemView.findViewById(R.id.tv_online);
            }
        }
    }
}
