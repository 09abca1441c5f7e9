/*
 * Lists draw records, one row per entry with a gift icon, a name, a time and a count, inflated
 * from item_bottle_recorder. The caller's list is used directly, and a null list gives zero rows.
 */
package com.ralrorex.ear.module.room.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.network.bean.RoomWheelListBean;
import com.module.tools.util.ChangeImgUrlRule;

import java.util.ArrayList;
import java.util.List;

public class BottleRecorderAdapter extends RecyclerView.Adapter<BottleRecorderAdapter.GiftViewHolder> {
    private Context mContext;
    /**
     * The constructor always replaces this with its argument.
     */
    private List<RoomWheelListBean.DataBean> mGiftListBean = new ArrayList<>();

    public BottleRecorderAdapter(Context context, List<RoomWheelListBean.DataBean> beanList) {
        this.mContext = context;
        this.mGiftListBean = beanList;
    }

    @NonNull
    @Override
    public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new GiftViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bottle_recorder, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GiftViewHolder giftViewHolder, final int i) {
        // Unlike the award and pool adapters, this one passes the URL through ChangeUrlWithRule
        // with "100" on every device, not only on emulators.
        ImageLoad.loadImage(mContext, ChangeImgUrlRule.ChangeUrlWithRule(mGiftListBean.get(i).giftUrl, "100"), giftViewHolder.mIvIcon, -1);
        giftViewHolder.mTvGiftName.setText(mGiftListBean.get(i).giftName);
        // ctime goes to setText unchanged, with no formatting here.
        giftViewHolder.tv_time.setText(mGiftListBean.get(i).ctime);
        // Gives text such as "x 2", with a space after the x, unlike the award rows' " x3".
        giftViewHolder.mTvGiftNum.setText("x " + mGiftListBean.get(i).giftNum);
    }

    @Override
    public int getItemCount() {
        // A null list gives a count of 0, so no row is ever bound.
        return mGiftListBean == null ? 0 : mGiftListBean.size();
    }


    class GiftViewHolder extends RecyclerView.ViewHolder {


        private ImageView mIvIcon;
        private TextView mTvGiftName;
        private TextView tv_time;
        private TextView mTvGiftNum;
        private RelativeLayout rl_item;

        public GiftViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvIcon = itemView.findViewById(R.id.iv_award_icon);
            mTvGiftName = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            mTvGiftNum = itemView.findViewById(R.id.tv_num);
            rl_item = itemView.findViewById(R.id.rl_item);

        }
    }
}
