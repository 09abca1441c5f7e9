/*
 * Lists guard options to buy, each with name, price, remaining count and icon, and highlights the
 * option at index `select`. The highlight is worked out from the holder's adapter position each
 * time a row is converted, so changing `select` shows only after a refresh.
 */
package com.ralrorex.ear.module.room.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrorex.ear.R;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.model.bean.room.GuardType;

import java.util.List;

public class RoomGuardBuyAdapter extends BaseQuickAdapter<GuardType, BaseViewHolder> {

    /**
     * Adapter position of the highlighted option; it starts at 0.
     */
    public int select = 0;

    public RoomGuardBuyAdapter(int layoutResId, @Nullable List<GuardType> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuardType item) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_name, item.name);
        // Shows price and remaining count joined by " / ", so 30 and 5 give "30 / 5".
        helper.setText(R.id.tv_price, item.price + " / " + item.left);
        ImageLoad.loadImage(mContext, item.url, (ImageView) helper.getView(R.id.iv_type));
        LinearLayout ll_item = helper.getView(R.id.ll_item);
        // Compared with the adapter position, which can include any header rows the base adapter
        // adds.
        if (select == helper.getAdapterPosition()) {
            ll_item.setBackgroundResource(R.drawable.guard_item_s_bg);
        } else {
            ll_item.setBackgroundResource(R.drawable.guard_item_n_bg);
        }
    }
}
