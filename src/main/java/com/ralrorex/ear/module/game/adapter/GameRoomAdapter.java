/*
 * Binds each GameRoom item to a row showing its cover with rounded corners, the game name, a
 * labelled room number and the player count.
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
import com.ralrorex.ear.model.bean.game.GameRoom;

import java.util.List;

public class GameRoomAdapter extends BaseQuickAdapter<GameRoom, BaseViewHolder> {

    public GameRoomAdapter(@LayoutRes int layoutResId, @Nullable List<GameRoom> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GameRoom data) {
        // Null items are skipped, leaving whatever a recycled row last showed.
        if (data == null)
            return;
        //图片
        ImageLoad.loadImageRound(mContext,data.coverUrl,(ImageView) helper.getView(R.id.iv_icon),10);
        //游戏名称
        helper.setText(R.id.name,data.gameName);
        //ID
        helper.setText(R.id.ID,"房间号: "+data.roomId);
        //在线人数
        helper.setText(R.id.tv_online,String.valueOf(data.players));
    }
}
