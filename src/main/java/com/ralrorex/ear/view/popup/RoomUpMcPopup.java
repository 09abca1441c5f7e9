/*
 * Lists room users, either online or queued for the mic, depending on the type given at
 * construction; the title follows the same type. Every show calls refresh, which asks
 * RoomUpMcPresenter for page 1 of up to 100 users, and the presenter answers through
 * roomUserListSuccess or roomUserListFail. A row tap closes the popup and opens that user's card
 * through the room activity's presenter.
 */
package com.ralrorex.ear.view.popup;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.module.tools.util.ToastUtil;
import com.module.uiframe.adapter.QuickListAdapter;
import com.ralrorex.ear.R;
import com.ralrorex.ear.module.room.NewRoomManager;
import com.ralrorex.ear.module.room.RoomActivity;
import com.ralrorex.ear.module.room.RoomUserListActivity;
import com.ralrorex.ear.module.room.contract.RoomUpMcContract;
import com.ralrorex.ear.module.room.presenter.RoomUpMcPresenter;
import com.ralrorex.ear.network.bean.RoomUserListBean;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 房间用户列表：在线用户（TYPE_ONLINE）或排麦队列（TYPE_QUEUE）。点一位用户打开他的资料卡，
 * 房主和房管在资料卡上点“上麦”即邀请他上麦。排麦队列变更时由房间界面刷新。
 */
public class RoomUpMcPopup extends BasePopupWindow implements RoomUpMcContract.View {
    /**
     * Passed to the presenter as the list type; any type other than TYPE_QUEUE gets the online
     * title.
     */
    public static final int TYPE_ONLINE = 0;
    public static final int TYPE_QUEUE = 2;

    private final RoomActivity mActivity;
    private final int mType;
    /**
     * Created with this view, so results come back to the methods below.
     */
    private final RoomUpMcPresenter mPresenter = new RoomUpMcPresenter(this);
    private final List<RoomUserListBean.UserBean> mUsers = new ArrayList<>();
    private final QuickListAdapter<RoomUserListBean.UserBean> mAdapter;
    private final TextView tv_empty;

    public RoomUpMcPopup(RoomActivity activity, int type) {
        super(activity);
        mActivity = activity;
        mType = type;
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(type == TYPE_QUEUE ? R.string.room_queue_title : R.string.room_online_title);
        tv_empty = findViewById(R.id.tv_empty);
        RecyclerView rv_item = findViewById(R.id.rv_item);
        rv_item.setLayoutManager(new LinearLayoutManager(activity));
        mAdapter = new QuickListAdapter<RoomUserListBean.UserBean>(activity, mUsers) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_room_user;
            }

            @Override
            public void doInitCustomerViews(VH viewHolder) {
            }

            @Override
            public void bind(VH viewHolder, List<RoomUserListBean.UserBean> list, int position) {
                // Row binding reuses RoomUserListActivity.bindUser.
                RoomUserListActivity.bindUser(activity, viewHolder, list.get(position));
            }
        };
        mAdapter.setOnItemClickListener((view, position, data) -> {
            // The popup is dismissed first, then the card is requested with the tapped user's id.
            dismiss();
            mActivity.getPresenter().roomUserInfo(((RoomUserListBean.UserBean) data).userId);
        });
        rv_item.setAdapter(mAdapter);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_room_up_mc);
    }

    @Override
    public void onShowing() {
        super.onShowing();
        // Reloads on every show, so a reopened popup shows the current list rather than the last
        // one.
        refresh();
    }

    public void refresh() {
        // Only the first 100 users are requested, and the first argument is sent empty.
        mPresenter.roomUserList("", NewRoomManager.getInstance().getRoomId(), mType, 1, 100);
    }

    /**
     * True only for TYPE_QUEUE.
     */
    public boolean isQueue() {
        return mType == TYPE_QUEUE;
    }

    @Override
    public void roomUserListSuccess(RoomUserListBean roomUserListBean) {
        // A null response or page clears the list and shows tv_empty.
        RoomUserListBean.PageBean page = roomUserListBean == null ? null : roomUserListBean.getData();
        mUsers.clear();
        if (page != null && page.list != null) {
            mUsers.addAll(page.list);
        }
        mAdapter.notifyDataSetChanged();
        tv_empty.setVisibility(mUsers.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void roomUserListFail(String msg) {
        // The previous rows stay on screen.
        ToastUtil.show(msg);
    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }
}
