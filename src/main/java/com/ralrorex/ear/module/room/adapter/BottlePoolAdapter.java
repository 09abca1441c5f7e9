/*
 * Shows the prize pool as grid cells of a computed size, each with a gift icon, a name and a
 * price, inflated from item_bottle_pool. Cell and icon sizes are recomputed from the screen width
 * on every bind, not from the parent's measured size. Entries whose giftName is null still take up
 * a cell but show nothing.
 */
package com.ralrorex.ear.module.room.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.network.bean.RoomWheelListBean;
import com.module.tools.util.ChangeImgUrlRule;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class BottlePoolAdapter extends RecyclerView.Adapter<BottlePoolAdapter.GiftViewHolder> {
    private Context mContext;
    private List<RoomWheelListBean.DataBean> mGiftListBean = new ArrayList<>();

    public BottlePoolAdapter(Context context, List<RoomWheelListBean.DataBean> beanList) {
        this.mContext = context;
        this.mGiftListBean = beanList;
    }

    @NonNull
    @Override
    public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new GiftViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bottle_pool, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GiftViewHolder giftViewHolder, int i) {
        int scrWidth = ScreenUtils.getScreenWidth(mContext);
        // Worked example: take a 1080 px screen where dip2px gives 60, 150 and 30 for 20, 50 and
        // 10. Then bottleHeight is (int)(1020 * 900 / 690.0) - 150 = 1330 - 150 = 1180.
        int bottleHeight = (int) ((scrWidth - PXUtil.dip2px(20)) * 900 / 690.0) - PXUtil.dip2px(50);
        ViewGroup.LayoutParams params = giftViewHolder.ll_content.getLayoutParams();
        // Dividing by 3 and by 4 sizes each cell so three fit across and four rows fill
        // bottleHeight. In the example the width is 930 / 3.0 - 30 = 280 and the height is 1180 /
        // 4.0 - 30 = 265.
        params.width = (int) ((scrWidth - PXUtil.dip2px(50)) / 3.0 - PXUtil.dip2px(10));
        params.height = (int) (bottleHeight / 4.0 - PXUtil.dip2px(10));
        giftViewHolder.ll_content.setLayoutParams(params);

        // icon height follows the cell height, width keeps a 68:50 ratio
        ViewGroup.LayoutParams iconParams = giftViewHolder.mIvIcon.getLayoutParams();
        iconParams.height = params.height - PXUtil.dip2px(18);
        // Continuing the example, if dip2px(18) gives 54, the icon is 211 high and (int)(211 *
        // 68.0 / 50) = 286 wide.
        iconParams.width = (int) (iconParams.height * 68.0 / 50);
        giftViewHolder.mIvIcon.setLayoutParams(iconParams);
        if (mGiftListBean.get(i).giftName == null) {
            // INVISIBLE rather than GONE keeps the cell's space. The icon and texts from an
            // earlier bind are hidden, not cleared.
            giftViewHolder.ll_item.setVisibility(View.INVISIBLE);
        } else {
            giftViewHolder.ll_item.setVisibility(View.VISIBLE);
            ImageLoad.loadImage(mContext, DeviceUtil.isEmulator() ? ChangeImgUrlRule.ChangeUrlWithRule(mGiftListBean.get(i).giftUrl, "100") : mGiftListBean.get(i).giftUrl, giftViewHolder.mIvIcon);
            giftViewHolder.mTvGiftName.setText(mGiftListBean.get(i).giftName);
            // Concatenating with "" turns the price into text, so 520 becomes "520". A bare int
            // passed to setText would be read as a resource id instead.
            giftViewHolder.mTvGiftNum.setText("" + mGiftListBean.get(i).giftPrice);
        }
    }

    @Override
    public int getItemCount() {
        return mGiftListBean == null ? 0 : mGiftListBean.size();
    }


    class GiftViewHolder extends RecyclerView.ViewHolder {


        private ImageView mIvIcon;
        private TextView mTvGiftName;
        private TextView mTvGiftNum;
        private RelativeLayout ll_content;
        private LinearLayout ll_item;

        public GiftViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvIcon = itemView.findViewById(R.id.iv_award_icon);
            mTvGiftName = itemView.findViewById(R.id.tv_name);
            mTvGiftNum = itemView.findViewById(R.id.tv_num);
            ll_content = itemView.findViewById(R.id.ll_content);
            ll_item = itemView.findViewById(R.id.ll_item);

        }
    }
}
