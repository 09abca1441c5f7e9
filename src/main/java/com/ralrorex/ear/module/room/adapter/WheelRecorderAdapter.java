/*
 * Binds the draw record list, turning each DataBean into a row with a gift icon, name, time and
 * count. The adapter reads the caller's list by reference and reports zero rows when that list is
 * null.
 */
package com.ralrorex.ear.module.room.adapter;

import android.content.Context;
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
 * 抽奖记录：礼物图标、名称、时间和数量
 */
public class WheelRecorderAdapter extends RecyclerView.Adapter<WheelRecorderAdapter.RecorderViewHolder> {
    private Context mContext;
    private List<RoomWheelListBean.DataBean> mGiftListBean;

    public WheelRecorderAdapter(Context context, List<RoomWheelListBean.DataBean> beanList) {
        this.mContext = context;
        this.mGiftListBean = beanList;
    }

    @NonNull
    @Override
    public RecorderViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new RecorderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bottle_recorder, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecorderViewHolder holder, int i) {
        // There is no placeholder check here, unlike the pool adapter, so every entry is bound in
        // full and any empty field shows as empty text.
        RoomWheelListBean.DataBean bean = mGiftListBean.get(i);
        ImageLoad.loadImage(mContext, bean.giftUrl, holder.mIvIcon);
        holder.mTvName.setText(bean.giftName);
        // ctime is shown exactly as received, with no date parsing or formatting.
        holder.mTvTime.setText(bean.ctime);
        // The count gets an "x " prefix, so a giftNum of 3 reads "x 3". A null giftNum would read
        // "x null".
        holder.mTvNum.setText("x " + bean.giftNum);
    }

    @Override
    public int getItemCount() {
        return mGiftListBean == null ? 0 : mGiftListBean.size();
    }

    static class RecorderViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvIcon;
        TextView mTvName, mTvNum, mTvTime;

        /**
         * The views are looked up once per holder, so binding does no view searches.
         */
        RecorderViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvIcon = itemView.findViewById(R.id.iv_award_icon);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvNum = itemView.findViewById(R.id.tv_num);
            mTvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
