/*
 * Binds the prize pool grid, turning each DataBean into one inflated cell that shows an icon, a
 * name and a price. The adapter keeps the caller's list by reference, so the caller edits that
 * list in place and then notifies the adapter. A null list shows no cells.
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
import com.ralrorex.ear.network.bean.RoomWheelListBean;

import java.util.List;

/**
 * 魔法球奖池：礼物图标、名称和价格。没有礼物名的是占位格，留空。
 */
public class WheelPoolAdapter extends RecyclerView.Adapter<WheelPoolAdapter.PoolViewHolder> {
    private Context mContext;
    /**
     * This is the caller's list, not a copy. It is read only when counting items and binding
     * cells, so changes show up after the caller notifies the adapter.
     */
    private List<RoomWheelListBean.DataBean> mGiftListBean;

    public WheelPoolAdapter(Context context, List<RoomWheelListBean.DataBean> beanList) {
        this.mContext = context;
        this.mGiftListBean = beanList;
    }

    @NonNull
    @Override
    public PoolViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new PoolViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bottle_pool, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PoolViewHolder holder, int i) {
        RoomWheelListBean.DataBean bean = mGiftListBean.get(i);
        // An empty or null giftName marks a placeholder slot.
        boolean placeholder = TextUtils.isEmpty(bean.giftName);
        // INVISIBLE is used instead of GONE so the empty slot keeps its space and the grid stays
        // aligned. Visibility is set on every bind because holders are recycled: a placeholder
        // bound into a cell that last showed a gift must hide it, and a gift bound into a former
        // placeholder must show it again.
        holder.itemView.setVisibility(placeholder ? View.INVISIBLE : View.VISIBLE);
        if (placeholder) {
            // Placeholders skip the image load and the text updates. A recycled cell may still
            // hold old content, but it stays hidden.
            return;
        }
        ImageLoad.loadImage(mContext, bean.giftUrl, holder.mIvIcon);
        holder.mTvName.setText(bean.giftName);
        // giftPrice goes to setText as received, with no formatting.
        holder.mTvNum.setText(bean.giftPrice);
    }

    @Override
    public int getItemCount() {
        return mGiftListBean == null ? 0 : mGiftListBean.size();
    }

    static class PoolViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvIcon;
        TextView mTvName, mTvNum;

        PoolViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvIcon = itemView.findViewById(R.id.iv_award_icon);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvNum = itemView.findViewById(R.id.tv_num);
        }
    }
}
