/*
 * Binds the member-level list in the buy dialog: each row shows its name, icon and the price of
 * its 30-day opening package. The row whose position equals select gets the selected background.
 */
package com.ralrorex.ear.module.mine.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrorex.ear.R;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.model.bean.member.VipCategory;

import java.util.List;

/**
 * 开通会员弹窗里的贵族等级选择，选中项换背景
 */
public class MemberBuyAdapter extends BaseQuickAdapter<VipCategory, BaseViewHolder> {

    /**
     * 选中的等级所在位置，默认第一个
     */
    public int select = 0;

    public MemberBuyAdapter(int layoutResId, @Nullable List<VipCategory> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipCategory item) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_name, item.name);
        // 价格取开通套餐（productType 1）的价格
        String price = "";
        // Uses the first combo whose productType is 1. For example, combos [type 2 at 50, type 1
        // at 30] show "30元/30天". With no such combo, or a null list, the price text is empty.
        if (item.comboList != null) {
            for (int i = 0; i < item.comboList.size(); i++) {
                if (item.comboList.get(i).productType == 1) {
                    price = item.comboList.get(i).productPrice + "元/30天";
                    break;
                }
            }
        }
        helper.setText(R.id.tv_price, price);
        ImageLoad.loadImage(mContext, item.url, (ImageView) helper.getView(R.id.iv_type));
        LinearLayout ll_item = helper.getView(R.id.ll_item);
        // The background is set in both branches, so a recycled row never keeps the selected
        // background it had before.
        if (select == helper.getAdapterPosition()) {
            ll_item.setBackgroundResource(R.drawable.guard_item_s_bg);
        } else {
            ll_item.setBackgroundResource(R.drawable.guard_item_n_bg);
        }
    }
}
