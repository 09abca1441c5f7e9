/*
 * Shows recommended rooms with cover, theme icon, name, heat, owner nickname and avatar. Tapping a
 * row asks `RoomInManager` to enter that room. All binding runs inside one try block, so a failure
 * only stops the rest of that row from being set up.
 */
package com.ralrorex.ear.module.room.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrorex.ear.R;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.network.bean.RoomListBean;
import com.ralrorex.ear.tools.RoomInManager;
import com.module.tools.util.ChangeImgUrlRule;
import com.module.tools.util.DeviceUtil;

import java.util.List;

/**
 * 进入房间的推荐房间列表
 */
public class RoomInRecommendAdapter extends BaseQuickAdapter<RoomListBean.DataBean.ListBean, BaseViewHolder> {

    public RoomInRecommendAdapter(int layoutResId, @Nullable List<RoomListBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomListBean.DataBean.ListBean data) {
        if (data == null) {
            return;
        }

        try {
            // On an emulator the cover URL is rewritten with the rule parameter "200".
            String url = DeviceUtil.isEmulator()?ChangeImgUrlRule.ChangeUrlWithRule(data.getCoverUrl(),"200"):data.getCoverUrl();
            ImageLoad.loadImage(mContext, url, (ImageView) helper.getView(R.id.iv_cover));
            // The theme icon is loaded only when a type URL exists, so a recycled row can keep an
            // earlier icon.
            if(!TextUtils.isEmpty(data.getRoomTypeUrl())) {
                ImageLoad.loadImage(mContext, data.getRoomTypeUrl(), (ImageView) helper.getView(R.id.iv_theme));
            }
            helper.setText(R.id.tv_room_name, data.getName());

            helper.setText(R.id.tv_number,data.getHeat()+"");
            helper.setText(R.id.tv_nick_name,data.getNickName());
            ImageLoad.loadImageCircle(mContext, data.getThumbIconUrl(), (ImageView) helper.getView(R.id.iv_head_portrait));

            // The lock icon is always hidden for recommended rooms.
            helper.getView(R.id.iv_lock).setVisibility(View.GONE);

            helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A room id of 0 is ignored, so the tap does nothing.
                    if (data != null && data.getRoomId() != 0) {
                        int roomId = data.getRoomId();
                        // Casts the adapter's context to Activity, so the list must be shown with
                        // an Activity context.
                        RoomInManager.getInstance((Activity) mContext).attemptEnterRoom(TAG, roomId,null);
                    }
                }
            });
        }catch (Exception e){
            // Any exception during binding is printed and swallowed, leaving the row partly bound.
            e.printStackTrace();
        }
    }
}
