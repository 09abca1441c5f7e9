/*
 * Shows a list of nearby users, fetched when the screen opens, and lets the user open a profile or
 * send a friend request from each row. mList is the adapter's backing list: getCommendList
 * replaces its contents and addFriend removes one entry, both on the UI thread after the network
 * callback. Both requests show loading first and hide it on either outcome. Failures only show the
 * server message as a toast.
 */
package com.ralrorex.ear.module.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.adapter.QuickListAdapter;
import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseActivity;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.module.mine.UserInfoActivity;
import com.ralrorex.ear.network.bean.AddFriendWriteBean;
import com.ralrorex.ear.network.bean.PeopleNearbyBean;
import com.ralrorex.ear.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐好友：附近的人（与广场“附近的人”同一接口），点头像看资料，点“加好友”发送好友申请。
 */
public class CommendFriendActivity extends BaseActivity {

    @BindView(R.id.rv_item)
    RecyclerView mRvItem;
    @BindView(R.id.empty)
    RelativeLayout empty;
    @BindView(R.id.tv_empty_text)
    TextView tv_empty_text;

    /**
     * Shared with CommendAdapter, which reads it directly, so it is only changed in place and each
     * change is followed by an adapter notify.
     */
    private final List<PeopleNearbyBean.DataBean> mList = new ArrayList<>();
    private CommendAdapter mAdapter;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CommendFriendActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_commend_friend;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mAdapter = new CommendAdapter(mActivity, mList);
        // A tap passes only when StringUtils.isNotFastClick allows it, and the row's user id is
        // handed over as a string.
        mAdapter.setOnItemClickListener((view, position, data) -> {
            if (StringUtils.isNotFastClick()) {
                UserInfoActivity.start(mActivity, String.valueOf(((PeopleNearbyBean.DataBean) data).getUserId()));
            }
        });
        mRvItem.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvItem.setAdapter(mAdapter);
        tv_empty_text.setText(getString(R.string.no_date));
        // Loaded once here; nothing else on this screen requests the list again.
        getCommendList();
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        finish();
    }

    private void getCommendList() {
        showLoading();
        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        HttpUtil.doPost("https://api.app.example/userApi/user/nearbyList", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                // Views and mList are touched only inside runOnUiThread, so the callback's thread
                // does not matter.
                runOnUiThread(() -> {
                    hideLoading();
                    PeopleNearbyBean bean = HttpUtil.parseData(response, PeopleNearbyBean.class);
                    // The old list is cleared even when the response has no data, so a null bean
                    // or missing data leaves an empty list and shows the empty view.
                    mList.clear();
                    if (bean != null && bean.getData() != null) {
                        mList.addAll(bean.getData());
                    }
                    mAdapter.notifyDataSetChanged();
                    if (empty != null) {
                        empty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                runOnUiThread(() -> {
                    hideLoading();
                    ToastUtil.show(error);
                });
            }
        });
    }

    private void addFriend(int position, PeopleNearbyBean.DataBean bean) {
        AddFriendWriteBean writeBean = new AddFriendWriteBean();
        writeBean.setFriendId(String.valueOf(bean.getUserId()));
        writeBean.setUserId(String.valueOf(UserCache.userId));
        writeBean.setType(1);
        showLoading();
        HttpUtil.doPost("https://api.app.example/userApi/friend/makeFriend", JsonUtil.getJson(writeBean), new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                runOnUiThread(() -> {
                    hideLoading();
                    // Afterwards, the position captured at tap time must still be in range and
                    // still point at the same bean object; if the list was reloaded or changed
                    // before the response arrived, nothing is removed.
                    ToastUtil.show(getString(R.string.message_add_friend_success));
                    // 已申请的人从推荐里去掉
                    if (position < mList.size() && mList.get(position) == bean) {
                        mList.remove(position);
                        mAdapter.notifyItemRemoved(position);
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                runOnUiThread(() -> {
                    hideLoading();
                    ToastUtil.show(error);
                });
            }
        });
    }

    @Override
    public void onDestroyActivity() {

    }

    class CommendAdapter extends QuickListAdapter<PeopleNearbyBean.DataBean> {

        CommendAdapter(AppCompatActivity activity, List<PeopleNearbyBean.DataBean> datas) {
            super(activity, datas);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_nearby;
        }

        @Override
        public void doInitCustomerViews(VH viewHolder) {

        }

        @Override
        public void bind(VH holder, List<PeopleNearbyBean.DataBean> list, int position) {
            PeopleNearbyBean.DataBean bean = list.get(position);
            ImageLoad.loadImageCircle(activity, bean.getThumbIconUrl(), (ImageView) holder.getView(R.id.iv_icon));
            // Sex 1 shows the male icon; every other value shows the female icon.
            ImageLoad.loadImage(activity, bean.getSex() == 1 ? R.mipmap.ic_sex_man : R.mipmap.ic_sex_woman, (ImageView) holder.getView(R.id.iv_sex));
            holder.setText(R.id.tv_name, bean.getNickName());
            // Example: 2.7 shows "2 km" because the cast truncates; 0.35 shows "350 m"; exactly 1
            // is not greater than 1 and shows "1000 m".
            holder.setText(R.id.tv_distance, bean.getDistance() > 1 ? (int) bean.getDistance() + " km" : Math.round(bean.getDistance() * 1000) + " m");
            holder.setText(R.id.tv_add_friend, getString(R.string.commend_add_friend));
            // The listener is replaced on every bind and reads the holder's adapter position at
            // tap time, not the position it was bound with.
            holder.getView(R.id.tv_add_friend).setOnClickListener(v -> {
                if (StringUtils.isNotFastClick()) {
                    addFriend(holder.getAdapterPosition(), bean);
                }
            });
        }
    }
}
