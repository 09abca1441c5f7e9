/*
 * Binds each game entry of a GameListBean list to a row with its name and cover image, skipping
 * null items.
 */
package com.ralrorex.ear.module.game.adapter;

import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrorex.ear.R;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.network.bean.GameListBean;

import java.util.List;

public class GameRoomListAdapter  extends BaseQuickAdapter<GameListBean.ListBean, BaseViewHolder> {

    public GameRoomListAdapter(@LayoutRes int layoutResId, @Nullable List<GameListBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GameListBean.ListBean data) {
        if (data == null)
            return;
        //标题
        helper.setText(R.id.tv_name,data.getGameName());
        //图片路径
        ImageView img = (ImageView) helper.getView(R.id.iv_icon);
        // The ImageView is fetched from the holder on every bind, so the recycled row receives the
        // current item's cover URL.
        ImageLoad.loadImage(mContext, data.getCoverUrl(), img);
    }
}
