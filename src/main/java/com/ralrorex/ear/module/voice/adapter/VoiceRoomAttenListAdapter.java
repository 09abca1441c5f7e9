/*
 * Plain RecyclerView adapter over a list of rooms owned by the caller. onCreateViewHolder inflates
 * one row layout, and the holder looks up its four views once. onBindViewHolder fills those views
 * from the entry at the given position and installs a click handler that enters the room. The list
 * is held by reference, so the caller's changes show only after it notifies the adapter.
 */
package com.ralrorex.ear.module.voice.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.network.bean.RoomListBean;
import com.ralrorex.ear.tools.RoomInManager;
import com.ralrorex.ear.utils.StringUtils;

import java.util.List;

/**
 * 房间列表（搜索结果）：封面、房间名、ID 和热度，点一行进入该房间。
 */
public class VoiceRoomAttenListAdapter extends RecyclerView.Adapter<VoiceRoomAttenListAdapter.RoomViewHolder> {
    private static final String TAG = "VoiceRoomAttenListAdapter";

    private final AppCompatActivity mActivity;
    /**
     * The list is not copied. A null list makes getItemCount report zero items.
     */
    private final List<RoomListBean.DataBean.ListBean> mList;

    public VoiceRoomAttenListAdapter(AppCompatActivity activity, List<RoomListBean.DataBean.ListBean> list) {
        mActivity = activity;
        mList = list;
    }

    @NonNull
    @Override
    public RoomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching it, so it gets the parent's
        // layout params, as RecyclerView expects.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_voice_room_atten, parent, false);
        return new RoomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RoomViewHolder holder, int position) {
        RoomListBean.DataBean.ListBean bean = mList.get(position);
        ImageLoad.loadImageRound(mActivity, bean.getCoverUrl(), holder.mIvCover, 8);
        holder.mTvRoomName.setText(bean.getName());
        // For room id 1234 this shows ID：1234, with a full-width colon in the prefix.
        holder.mTvRoomId.setText("ID：" + bean.getRoomId());
        holder.mTvHeat.setText(String.valueOf(bean.getHeat()));
        // A new listener is set on every bind and captures this position's bean, so a recycled row
        // always opens the room it currently shows.
        holder.itemView.setOnClickListener(v -> {
            // The room is entered only when isNotFastClick passes and the id is nonzero. An id of
            // 0 leaves the tap without effect.
            if (StringUtils.isNotFastClick() && bean.getRoomId() != 0) {
                RoomInManager.getInstance(mActivity).attemptEnterRoom(TAG, bean.getRoomId(), null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Holds the row's views so each bind skips findViewById.
     */
    static class RoomViewHolder extends RecyclerView.ViewHolder {
        final ImageView mIvCover;
        final TextView mTvRoomName;
        final TextView mTvRoomId;
        final TextView mTvHeat;

        RoomViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvCover = itemView.findViewById(R.id.iv_cover);
            mTvRoomName = itemView.findViewById(R.id.tv_room_name);
            mTvRoomId = itemView.findViewById(R.id.tv_room_id);
            mTvHeat = itemView.findViewById(R.id.tv_heat);
        }
    }
}
