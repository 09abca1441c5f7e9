/*
 * Shows one slot per GameRoomUser: a seated user appears as a circular avatar, and an empty slot
 * appears as its 1-based number.
 */
package com.ralrorex.ear.module.game.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrorex.ear.R;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.model.bean.game.GameRoomUser;

import java.util.List;

public class GameRoomIconAdapter extends BaseQuickAdapter<GameRoomUser, BaseViewHolder> {

    public GameRoomIconAdapter(@LayoutRes int layoutResId, @Nullable List<GameRoomUser> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GameRoomUser data) {
        if (data == null)
            return;
        // A slot counts as occupied only when it has both an avatar URL and a non-zero userId;
        // otherwise, for example, the item at adapter position 2 shows "3". Both branches set both
        // visibilities, so a recycled row never shows avatar and number together.
        if (data.thumbIconUrl != null && data.userId != 0){
            ImageLoad.loadImageCircle(mContext,data.thumbIconUrl,(ImageView) helper.getView(R.id.iv_icon));
            helper.getView(R.id.iv_icon).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_num).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.iv_icon).setVisibility(View.GONE);
            helper.getView(R.id.tv_num).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_num, helper.getAdapterPosition()+1+"");
        }
    }
}
