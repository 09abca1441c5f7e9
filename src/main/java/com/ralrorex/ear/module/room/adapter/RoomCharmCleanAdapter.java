/*
 * Shows the seats after seat 0 as a grid and collects, in selectIds, the ids of users picked for
 * the charm clean. Grid position p is bound to list entry p + 1, so a list of 9 statuses gives 8
 * cells, with cell 0 showing seat 1. A seat counts as empty when its userId is empty or "0". Empty
 * seats show a placeholder icon and their seat number, and ignore taps. Tapping an occupied seat
 * toggles its user id in selectIds and redraws that cell.
 */
package com.ralrorex.ear.module.room.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.model.bean.room.MicStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 清除魅力值弹窗的麦位网格。0 号麦在弹窗上方单独显示，网格从 1 号麦开始；
 * 点有人的麦位把该用户 id 加入/移出 selectIds。
 */
public class RoomCharmCleanAdapter extends RecyclerView.Adapter<RoomCharmCleanAdapter.SeatViewHolder> {
    private Context mContext;
    private List<MicStatus> mMicStatusList;
    /**
     * 选中的用户 id，按选中顺序
     */
    public List<String> selectIds = new ArrayList<>();

    public RoomCharmCleanAdapter(Context context, List<MicStatus> micStatusList) {
        this.mContext = context;
        this.mMicStatusList = micStatusList;
    }

    @NonNull
    @Override
    public SeatViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new SeatViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_room_charm_clean, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SeatViewHolder holder, int position) {
        // The +1 skips seat 0; getItemCount subtracts one to match.
        MicStatus status = mMicStatusList.get(position + 1);
        boolean empty = TextUtils.isEmpty(status.userId) || status.userId.equals("0");
        // The seat number shown equals position + 1, the same index used to read the list.
        holder.tv_name.setText(empty ? mContext.getString(R.string.room_seat_no, position + 1) : status.nickName);
        if (empty) {
            holder.iv_icon.setImageResource(R.mipmap.ic_room_mc_add);
        } else {
            ImageLoad.loadImageCircle(mContext, status.thumbIconUrl, holder.iv_icon);
        }
        // Tick visibility is derived from selectIds, so it stays correct after recycling.
        // INVISIBLE keeps the tick's space in the layout.
        holder.iv_select.setVisibility(!empty && selectIds.contains(status.userId) ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (empty) {
                    return;
                }
                if (selectIds.contains(status.userId)) {
                    // The argument is a String, so this removes by value, not by index.
                    selectIds.remove(status.userId);
                } else {
                    selectIds.add(status.userId);
                }
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives no cells; a list holding only seat 0 also gives none.
        return mMicStatusList == null || mMicStatusList.isEmpty() ? 0 : mMicStatusList.size() - 1;
    }

    static class SeatViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon, iv_select;
        TextView tv_name;

        SeatViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_select = itemView.findViewById(R.id.iv_select);
            // The tick is held in its selected state; only its visibility changes when a cell is
            // bound.
            iv_select.setSelected(true);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
