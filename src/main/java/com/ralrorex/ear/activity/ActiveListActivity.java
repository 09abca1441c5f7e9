/*
 * Fetches the first page of activities once on creation and shows each one as a full-width image
 * in a list. The adapter reads mList directly, so the network callback replaces that list and then
 * notifies the adapter. A tap opens the item's link, either in the in-app browser or through the
 * system. An empty result shows the empty view instead.
 */
package com.ralrorex.ear.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jaeger.library.StatusBarUtil;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.PXUtil;
import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseActivity;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.module.web.BrowserActivity;
import com.ralrorex.ear.network.bean.GetActivityBean;
import com.ralrorex.ear.network.bean.home.GetActivityResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表：每个活动一张图，点击打开活动链接。
 */
public class ActiveListActivity extends BaseActivity {

    /**
     * Backing data for the adapter; only the request callback rewrites it, and every change must
     * be followed by notifyDataSetChanged.
     */
    private final List<GetActivityBean.ListBean> mList = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    private View mEmpty;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ActiveListActivity.class));
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_active_list;
    }

    @Override
    public void initToolBar() {
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        mEmpty = findViewById(R.id.tv_empty_text);
        RecyclerView recyclerView = findViewById(R.id.rv_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adapter with a single view type: every row is a bare ImageView, so the holder needs no
        // fields of its own.
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView imageView = new ImageView(parent.getContext());
                // Each row is 140 dp high, converted to pixels, with a 10 dp top margin that
                // spaces the rows apart.
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PXUtil.dip2px(140));
                params.setMargins(0, PXUtil.dip2px(10), 0, 0);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return new RecyclerView.ViewHolder(imageView) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                GetActivityBean.ListBean bean = mList.get(position);
                ImageLoad.loadImage(ActiveListActivity.this, bean.getFileUrl(), (ImageView) holder.itemView);
                // The listener is reset on every bind, so a recycled row opens the link of the
                // item it now shows, not the one it showed before.
                holder.itemView.setOnClickListener(v -> openLink(bean.getLinkUrl()));
            }

            @Override
            public int getItemCount() {
                return mList.size();
            }
        };
        recyclerView.setAdapter(mAdapter);
        // The request is made after the adapter is attached, so the callback's notify call has a
        // target.
        getActiveList();
    }

    private void getActiveList() {
        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        object.addProperty("pageNum", 1);
        // Only page 1 is requested, with at most 20 items.
        object.addProperty("pageSize", 20);
        showLoading();
        HttpUtil.doPost(HttpUtil.GETACTIVITY, object.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                hideLoading();
                GetActivityResponse response = JsonUtil.getBean(result, GetActivityResponse.class);
                // If the body fails to parse or has no data, data stays null. The code then still
                // clears the list and shows the empty view.
                GetActivityBean data = response == null ? null : response.getData();
                // Clearing first means a repeated load replaces the rows instead of appending to
                // them.
                mList.clear();
                if (data != null && data.getList() != null) {
                    mList.addAll(data.getList());
                }
                mAdapter.notifyDataSetChanged();
                mEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoading();
                // On failure the list and the empty view are left as they were; only the message
                // is shown.
                showToast(msg);
            }
        });
    }

    /**
     * http 链接用内置浏览器打开，其它（love:// 等）交给系统
     */
    private void openLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Any url that starts with http, including https, goes to BrowserActivity; every other
        // scheme is handed to the system as ACTION_VIEW.
        if (url.startsWith("http")) {
            BrowserActivity.start(this, url);
        } else {
            // If no installed app handles the link, ActivityNotFoundException is swallowed and the
            // tap does nothing.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    @Override
    public void onDestroyActivity() {

    }
}
