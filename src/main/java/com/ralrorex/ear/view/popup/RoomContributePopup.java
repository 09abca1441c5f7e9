/*
 * Shows the room's contribution ranking as a vertical list with an empty-state label. It fetches
 * nothing itself: the owner pushes data in through setList, which can be called repeatedly on the
 * same popup.
 */
package com.ralrorex.ear.view.popup;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.module.room.RoomActivity;
import com.ralrorex.ear.module.room.adapter.RoomContributeAdapter;
import com.ralrorex.ear.network.bean.RoomContributeBean;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 房间贡献榜：本房间内送礼的用户，多者在前；房间在进房和每次送礼后经 refreshRankPopup 刷新它。
 */
public class RoomContributePopup extends BasePopupWindow {
    /**
     * Shared with RoomContributeAdapter, so setList edits it in place instead of replacing it.
     */
    private final List<RoomContributeBean.DataBean> mList = new ArrayList<>();
    private final RoomContributeAdapter mAdapter;
    private final TextView tv_empty;

    public RoomContributePopup(RoomActivity activity) {
        super(activity);
        tv_empty = findViewById(R.id.tv_empty);
        RecyclerView rv_item = findViewById(R.id.rv_item);
        rv_item.setLayoutManager(new LinearLayoutManager(activity));
        mAdapter = new RoomContributeAdapter(activity, mList);
        rv_item.setAdapter(mAdapter);
        findViewById(R.id.iv_back).setOnClickListener(v -> dismiss());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_room_contribute);
    }

    public void setList(List<RoomContributeBean.DataBean> list) {
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        // Checked after the refill, so an empty ranking shows tv_empty and a non-empty one hides
        // it.
        tv_empty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
