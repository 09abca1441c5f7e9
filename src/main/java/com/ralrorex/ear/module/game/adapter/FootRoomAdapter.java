/*
 * Fills one room card per RoomListBean item: cover, optional second cover and theme badge, host
 * avatar, lock icon, ID, name, heat and host nickname. On emulators the cover and room URLs first
 * pass through ChangeImgUrlRule with "200"; elsewhere they are used as given. Tapping the card
 * asks RoomInManager to enter that room.
 */
package com.ralrorex.ear.module.game.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrorex.ear.R;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.network.bean.RoomListBean;
import com.ralrorex.ear.tools.RoomInManager;
import com.ralrorex.ear.utils.StringUtils;
import com.module.tools.util.ChangeImgUrlRule;
import com.module.tools.util.DeviceUtil;

import java.util.List;

public class FootRoomAdapter extends BaseQuickAdapter<RoomListBean.DataBean.ListBean, BaseViewHolder> {

    public FootRoomAdapter(int layoutResId, @Nullable List<RoomListBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomListBean.DataBean.ListBean data) {
        if(data == null)
            return;
        try {
            String url = (DeviceUtil.isEmulator()) ? ChangeImgUrlRule.ChangeUrlWithRule(data.getCoverUrl(), "200") : data.getCoverUrl();
            String roomUrl = "";
            if (DeviceUtil.isEmulator()){
                roomUrl = ChangeImgUrlRule.ChangeUrlWithRule(data.getRoomUrl(), "200");

            }else {
                roomUrl = data.getRoomUrl();
            }

            ImageLoad.loadImage(mContext, url, (ImageView) helper.getView(R.id.iv_cover));

            // TextUtils.isEmpty treats null and "" alike, so a missing room URL hides iv_cover2.
            // The explicit GONE also resets a recycled row that showed one before.
            if (!TextUtils.isEmpty(roomUrl)){
                helper.getView(R.id.iv_cover2).setVisibility(View.VISIBLE);
                ImageLoad.loadImage(mContext, roomUrl, (ImageView)helper.getView(R.id.iv_cover2));
            }else {
                helper.getView(R.id.iv_cover2).setVisibility(View.GONE);
            }

            // The theme badge follows the same show-or-hide reset.
            if (!TextUtils.isEmpty(data.getRoomTypeUrl())){
                helper.getView(R.id.iv_theme).setVisibility(View.VISIBLE);
                ImageLoad.loadImage(mContext, data.getRoomTypeUrl(), (ImageView) helper.getView(R.id.iv_theme));
            }else {
                helper.getView(R.id.iv_theme).setVisibility(View.GONE);
            }

            ImageLoad.loadImageCircle(mContext, data.getThumbIconUrl(), (ImageView) helper.getView(R.id.iv_head_portrait));
            CardView cardView = helper.getView(R.id.card_view);
            // Radius and elevation are forced on every bind, overriding the layout's values.
            cardView.setRadius(15.0f);
            cardView.setCardElevation(0);

            // The lock icon shows only when isLock is exactly 1.
            helper.getView(R.id.iv_lock).setVisibility(data.getIsLock()==1?View.VISIBLE:View.GONE);

            //id
            helper.setText(R.id.tv_mine_party_id,"ID："+data.getRoomId());
            //name
            helper.setText(R.id.tv_room_name,data.getName());

            //热度
            helper.setText(R.id.tv_number, data.getHeat()+"");


            helper.setText(R.id.tv_name, data.getNickName());
            TextView nickName = helper.getView(R.id.tv_name);
            StringUtils.setNickNameStyle(nickName, data.getVip());

            //房间点击
            helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data!=null && data.getRoomId() != 0){
                        int roomId = data.getRoomId();
                        RoomInManager.getInstance((Activity) mContext).attemptEnterRoom(TAG, roomId, null);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
