/*
 * Binds a room entry to a rounded cover image and a name, and makes the whole row a shortcut into
 * that room through RoomInManager.
 */
package com.ralrorex.ear.module.voice.adapter;

import android.app.Activity;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrorex.ear.R;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.network.bean.RoomListBean;
import com.ralrorex.ear.tools.RoomInManager;

import java.util.List;

/**
 * 我关注的/我管理的房间（横排）：封面和房间名，点一个进入该房间。
 */
public class MineRoomListAdapter extends BaseQuickAdapter<RoomListBean.DataBean.ListBean, BaseViewHolder> {
    private static final String TAG = "MineRoomListAdapter";

    public MineRoomListAdapter(int layoutResId, @Nullable List<RoomListBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomListBean.DataBean.ListBean item) {
        ImageLoad.loadImageRound(mContext, item.getCoverUrl(), (ImageView) helper.getView(R.id.iv_cover), 8);
        helper.setText(R.id.tv_room_name, item.getName());
        helper.itemView.setOnClickListener(v -> {
            // A room id of 0 stands for no room, so tapping such a row does nothing.
            if (item.getRoomId() != 0) {
                // mContext is cast to Activity here, so this throws unless the list lives in an
                // Activity's context. TAG is passed along as the caller's tag.
                RoomInManager.getInstance((Activity) mContext).attemptEnterRoom(TAG, item.getRoomId(), null);
            }
        });
    }
}
