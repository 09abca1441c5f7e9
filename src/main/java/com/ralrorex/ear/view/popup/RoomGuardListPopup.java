/*
 * Lists the room's guards with a count and an empty label; the room screen fills it through
 * setData. Each row's child views are told apart by id: the avatar opens the user card, the
 * down-seat button removes the guard from whatever seat they hold, and any other child invites
 * them to the mic. Every branch dismisses first. The open button closes this popup and shows
 * RoomGuardBuyPopup.
 */
package com.ralrorex.ear.view.popup;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.model.bean.room.GuardBean;
import com.ralrorex.ear.model.bean.room.GuardUserBean;
import com.ralrorex.ear.model.bean.room.MicStatus;
import com.ralrorex.ear.module.room.NewRoomManager;
import com.ralrorex.ear.module.room.RoomActivity;
import com.ralrorex.ear.module.room.adapter.RoomGuardListAdapter;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 房间守护榜：本房间的守护，点头像看资料卡；房主可邀请守护上麦或抱下麦；“开通守护”打开购买弹窗。
 */
public class RoomGuardListPopup extends BasePopupWindow {
    private final List<GuardUserBean> mGuards = new ArrayList<>();
    private final RoomGuardListAdapter mAdapter;
    private final TextView tv_num, tv_empty;

    public RoomGuardListPopup(RoomActivity activity) {
        super(activity);
        tv_num = findViewById(R.id.tv_num);
        tv_empty = findViewById(R.id.tv_empty);
        RecyclerView rv_item = findViewById(R.id.rv_item);
        rv_item.setLayoutManager(new LinearLayoutManager(activity));
        mAdapter = new RoomGuardListAdapter(R.layout.item_room_guard, mGuards);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Converted to a string because the room calls below take string user ids.
            String userId = String.valueOf(mGuards.get(position).userId);
            dismiss();
            if (view.getId() == R.id.iv_thumb) {
                activity.getPresenter().roomUserInfo(userId);
            } else if (view.getId() == R.id.iv_down_seat) {
                // A guard who holds no seat gets no down-seat call; the seat id string is parsed
                // into the number downMc takes.
                MicStatus seat = NewRoomManager.getInstance().checkUserInMic(userId);
                if (seat != null) {
                    activity.downMc(Integer.parseInt(seat.seatId), userId);
                }
            } else {
                // Any child view other than the avatar and the down-seat button ends up here and
                // invites the guard.
                activity.upMc(-1, userId);
            }
        });
        rv_item.setAdapter(mAdapter);
        findViewById(R.id.iv_back).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_open).setOnClickListener(v -> {
            dismiss();
            new RoomGuardBuyPopup(activity).showPopupWindow();
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_room_guard_list);
    }

    public void setData(GuardBean bean, int totalNum) {
        mGuards.clear();
        // A null at any level of the response leaves the list empty, which then shows tv_empty.
        if (bean != null && bean.pageInfo != null && bean.pageInfo.list != null) {
            mGuards.addAll(bean.pageInfo.list);
        }
        mAdapter.notifyDataSetChanged();
        // The count comes from totalNum, not from the list size, so it can exceed the number of
        // rows shown.
        tv_num.setText(getContext().getString(R.string.room_guard_num, totalNum));
        tv_empty.setVisibility(mGuards.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
