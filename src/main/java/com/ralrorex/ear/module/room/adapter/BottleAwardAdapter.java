/*
 * Shows a list of won gifts, one row each with an icon, a name and a quantity, inflated from
 * item_bottle_award. The constructor keeps the caller's list as is, so the caller must change that
 * list and then notify the adapter. A null list gives zero rows.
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
import com.module.tools.util.ChangeImgUrlRule;
import com.module.tools.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class BottleAwardAdapter extends RecyclerView.Adapter<BottleAwardAdapter.GiftViewHolder> {
    private Context mContext;
    /**
     * The constructor always overwrites this with its own argument, which may be null.
     */
    private List<RoomWheelListBean.DataBean> mGiftListBean = new ArrayList<>();

    public BottleAwardAdapter(Context context, List<RoomWheelListBean.DataBean> beanList) {
        this.mContext = context;
        this.mGiftListBean = beanList;
    }

    @NonNull
    @Override
    public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new GiftViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bottle_award, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GiftViewHolder giftViewHolder, final int i) {
        // On an emulator the gift URL is first passed through ChangeUrlWithRule with "100". On any
        // other device the raw URL is loaded into the icon.
        ImageLoad.loadImage(mContext, DeviceUtil.isEmulator() ? ChangeImgUrlRule.ChangeUrlWithRule(mGiftListBean.get(i).giftUrl, "100") : mGiftListBean.get(i).giftUrl, giftViewHolder.mIvIcon, -1);
        giftViewHolder.mTvGiftName.setText(mGiftListBean.get(i).giftName);
        // The leading space and "x" give text such as " x3" for a number of 3.
        giftViewHolder.tv_award_number.setText(" x" + mGiftListBean.get(i).number);
    }

    @Override
    public int getItemCount() {
        // Guards against a null list from the constructor, so onBindViewHolder is never called for
        // it.
        return mGiftListBean == null ? 0 : mGiftListBean.size();
    }


    class GiftViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIvIcon;
        private TextView mTvGiftName;
        private TextView tv_award_number;

        public GiftViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvIcon = itemView.findViewById(R.id.iv_award_icon);
            mTvGiftName = itemView.findViewById(R.id.tv_award);
            tv_award_number = itemView.findViewById(R.id.tv_award_number);

        }
    }
}
