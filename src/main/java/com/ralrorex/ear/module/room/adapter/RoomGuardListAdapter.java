/*
 * Shows a room's guard list with rank, name, sex, level, guard tier and avatar. Each row is first
 * reset to a hidden state and then has its elements shown again. Rank, guard tier and level each
 * pick their icon or text from a value. Avatar and seat-action icons are registered as child click
 * targets for the screen that owns the adapter. The seat invite, up and down actions appear only
 * when the current user is the room host.
 */
package com.ralrorex.ear.module.room.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrorex.ear.R;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.custom_view.LevelView;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.model.bean.room.GuardUserBean;
import com.ralrorex.ear.module.room.NewRoomManager;
import com.ralrorex.ear.utils.StringUtils;

import java.util.List;

public class RoomGuardListAdapter extends BaseQuickAdapter<GuardUserBean, BaseViewHolder> {

    public RoomGuardListAdapter(int layoutResId, @Nullable List<GuardUserBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuardUserBean item) {
        if (item == null) {
            return;
        }
        ImageView iv_rank_num = helper.getView(R.id.iv_rank_num);
        TextView tv_rank_num = helper.getView(R.id.tv_rank_num);
        ImageView iv_type = helper.getView(R.id.iv_type);
        ImageView iv_up_seat = helper.getView(R.id.iv_up_seat);
        ImageView iv_down_seat = helper.getView(R.id.iv_down_seat);
        ImageView iv_invite_seat = helper.getView(R.id.iv_invite_seat);
        // Recycled rows may show earlier actions or rank views, so all of them are hidden before
        // this item decides which to show.
        iv_up_seat.setVisibility(View.GONE);
        iv_down_seat.setVisibility(View.GONE);
        iv_invite_seat.setVisibility(View.GONE);
        iv_rank_num.setVisibility(View.GONE);
        tv_rank_num.setVisibility(View.GONE);
        // The first three positions show a medal image; later ones show text, so position 4 shows
        // "5".
        if (helper.getAdapterPosition() < 3) {
            iv_rank_num.setVisibility(View.VISIBLE);
            ImageLoad.loadImage(mContext, helper.getAdapterPosition() == 0 ? R.mipmap.guard_top_1_ic : helper.getAdapterPosition() == 1 ?
                    R.mipmap.guard_top_2_ic : R.mipmap.guard_top_3_ic, iv_rank_num);
        } else {
            tv_rank_num.setVisibility(View.VISIBLE);
            tv_rank_num.setText((helper.getAdapterPosition() + 1) + "");
        }
        helper.setText(R.id.tv_name, item.nickName);
        StringUtils.setNickNameStyle((TextView) helper.getView(R.id.tv_name), item.vip);
        ImageLoad.loadImage(mContext, item.sex == 1?R.mipmap.ic_sex_man:R.mipmap.ic_sex_woman, (ImageView) helper.getView(R.id.iv_sex));
        LevelView levelView = helper.getView(R.id.level_view);
        // INVISIBLE keeps the level's space in the layout when the level is 0 or below.
        levelView.setVisibility(View.INVISIBLE);
        if (item.level > 0) {
            levelView.setLevelView(item.level);
            levelView.setVisibility(View.VISIBLE);
        }
        if (item.guardLevel > 0) {
            // Guard levels 1, 2 and 3 have their own icons, and any higher level uses the fourth
            // icon.
            ImageLoad.loadImage(mContext, item.guardLevel == 1 ? R.drawable.fm_qt_ic : item.guardLevel == 2 ? R.drawable.fm_by_ic :
                    item.guardLevel == 3 ? R.drawable.fm_hj_ic:R.drawable.fm_xy_ic, (ImageView) helper.getView(R.id.iv_type));
            iv_type.setVisibility(View.VISIBLE);
        } else {
            iv_type.setVisibility(View.GONE);
        }
        ImageLoad.loadImageCircle(mContext, item.thumbIconUrl, (ImageView) helper.getView(R.id.iv_thumb));
        // Taps on these child views are sent to the adapter's child-click listener, which the
        // owning screen sets.
        helper.addOnClickListener(R.id.iv_thumb);
        helper.addOnClickListener(R.id.iv_invite_seat);
        helper.addOnClickListener(R.id.iv_up_seat);
        helper.addOnClickListener(R.id.iv_down_seat);
        // `validAction` 1 shows invite, 2 shows the up-seat icon and 3 shows the down-seat icon;
        // any other value leaves all three hidden.
        if (NewRoomManager.getInstance().isHost(String.valueOf(UserCache.userId))) {//仅房主显示邀请/上下麦操作
            if (item.validAction == 1) {
                iv_invite_seat.setVisibility(View.VISIBLE);
            } else if (item.validAction == 2) {
                iv_up_seat.setVisibility(View.VISIBLE);
            } else if (item.validAction == 3) {
                iv_down_seat.setVisibility(View.VISIBLE);
            }
        }
    }
}
