/*
 * Base screen for the room's user lists. Subclasses supply the title, the per-row action text and
 * the action handler, and pass their presenter's result to showUsers. initData builds the title
 * bar, finds the shared views and attaches an adapter over mUsers. Subclasses must call it first,
 * because tv_right, et_search and the adapter are null until it runs. Each row is drawn by
 * bindUser and then given the subclass's action button.
 */
package com.ralrorex.ear.module.room;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.module.uiframe.adapter.QuickListAdapter;
import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseActivity;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.network.bean.RoomUserListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间设置里的用户列表界面（管理员、添加管理员、黑名单）共用的部分：标题栏（返回、标题、右侧按钮）、
 * 搜索框（添加管理员时显示）、用户列表（头像、昵称、身份、每行的操作按钮）和空列表提示。
 */
public abstract class RoomUserListActivity extends BaseActivity {
    /**
     * This is the adapter's backing list. showUsers replaces its contents in place, so the adapter
     * keeps holding the same list object.
     */
    protected final List<RoomUserListBean.UserBean> mUsers = new ArrayList<>();
    protected TextView tv_right;
    protected EditText et_search;
    private TextView tv_empty;
    private QuickListAdapter<RoomUserListBean.UserBean> mAdapter;

    /**
     * 标题
     */
    protected abstract int titleRes();

    /**
     * 这一行的操作按钮文字，null 为不显示
     */
    protected abstract String actionText(RoomUserListBean.UserBean user);

    /**
     * Called when a row's action button is tapped, with the user bound to that row.
     */
    protected abstract void onAction(RoomUserListBean.UserBean user);

    @Override
    public int setContentLayout() {
        return R.layout.activity_room_user_list;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void onDestroyActivity() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText(titleRes());
        tv_right = findViewById(R.id.tv_right);
        et_search = findViewById(R.id.et_search);
        tv_empty = findViewById(R.id.tv_empty);
        RecyclerView rv_item = findViewById(R.id.rv_item);
        rv_item.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new QuickListAdapter<RoomUserListBean.UserBean>(this, mUsers) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_room_user;
            }

            @Override
            public void doInitCustomerViews(VH viewHolder) {
            }

            @Override
            public void bind(VH viewHolder, List<RoomUserListBean.UserBean> list, int position) {
                RoomUserListBean.UserBean user = list.get(position);
                bindUser(activity, viewHolder, user);
                TextView action = viewHolder.getView(R.id.tv_action);
                // The action text is requested on every bind, so it can differ from row to row
                // depending on the user.
                String text = actionText(user);
                // A null text sets the button to GONE, and a GONE view receives no taps.
                action.setVisibility(text == null ? View.GONE : View.VISIBLE);
                action.setText(text);
                // The listener captures this bind's user and is replaced on each rebind, so a
                // recycled row always acts on the user it currently shows.
                action.setOnClickListener(v -> onAction(user));
            }
        };
        rv_item.setAdapter(mAdapter);
    }

    /**
     * 房间用户行（item_room_user）：头像、昵称、房主/管理标记
     */
    public static void bindUser(Activity activity, QuickListAdapter.VH viewHolder, RoomUserListBean.UserBean user) {
        ImageLoad.loadImageCircle(activity, user.thumbIconUrl, (ImageView) viewHolder.getView(R.id.iv_head));
        viewHolder.setText(R.id.tv_name, user.nickName);
        // Role 1 shows the room_master label and role 2 the room_manager label. Any other value
        // sets an empty string, so a recycled row keeps no old label.
        viewHolder.setText(R.id.tv_role, user.role == 1 ? activity.getString(R.string.room_master)
                : user.role == 2 ? activity.getString(R.string.room_manager) : "");
    }

    protected String roomId() {
        // The room id is read from NewRoomManager each time it is needed, rather than from the
        // intent.
        return NewRoomManager.getInstance().getRoomId();
    }

    protected void showUsers(RoomUserListBean bean) {
        // A null bean, a missing page or a missing list all end as an empty list with the empty
        // hint, instead of failing.
        RoomUserListBean.PageBean page = bean == null ? null : bean.getData();
        mUsers.clear();
        if (page != null && page.list != null) {
            mUsers.addAll(page.list);
        }
        mAdapter.notifyDataSetChanged();
        tv_empty.setVisibility(mUsers.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
