/*
 * Renders hot rooms as cards one third of the screen wide, less a margin, and controls GIF
 * playback in their cover and avatar images. A full bind (no payload) goes through convert(),
 * which loads images, sizes the card and sets the click handler. A bind with any payload skips
 * convert() and only starts or stops GIF drawables already shown in iv_cover and iv_thumb, based
 * on the public stopAnimation flag. That flag must therefore be set before such a notify to take
 * effect. Attach and detach events restart and stop those GIFs as rows scroll in and out.
 */
package com.ralrorex.ear.module.game.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrorex.ear.R;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.network.bean.RoomListBean;
import com.ralrorex.ear.tools.RoomInManager;
import com.ralrorex.ear.utils.StringUtils;
import com.module.tools.util.ChangeImgUrlRule;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.Logger;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;

import java.util.List;

public class HomeHotRoomAdapter extends BaseQuickAdapter<RoomListBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * Read only during payload binds: true stops and false starts the GIFs of the rebound rows. It
     * has no effect on restarts at attach time.
     */
    public boolean stopAnimation = false;

    public HomeHotRoomAdapter(int layoutResId, @Nullable List<RoomListBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder helper, int position, @NonNull List<Object> payloads) {
        try {
            // An empty payload list means a full rebind, which the base class turns into a
            // convert() call.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(helper, position, payloads);
                Logger.d("HomeHotRoomAdapter==>payloads.isEmpty()==>" + position);
            } else {
                // With a non-empty payload nothing is reloaded. Only the drawables already shown
                // are touched, and views without a GIF are left alone.
                ImageView ivCover = helper.getView(R.id.iv_cover);
                ImageView ivHh = helper.getView(R.id.iv_thumb);
                if (stopAnimation) {
                    //停止动画
                    if (ivCover != null && ivCover.getDrawable() instanceof GifDrawable) {
                        ((GifDrawable) ivCover.getDrawable()).stop();
                        Logger.d("HomeHotRoomAdapter==>stopAnimation==>" + position);
                    }
                    if (ivHh != null && ivHh.getDrawable() instanceof GifDrawable) {
                        ((GifDrawable) ivHh.getDrawable()).stop();
                        Logger.d("HomeHotRoomAdapter==>stopAnimation==>" + position);
                    }

                } else {
                    //播放动画
                    if (ivCover != null && ivCover.getDrawable() instanceof GifDrawable) {
                        ((GifDrawable) ivCover.getDrawable()).start();
                        Logger.d("HomeHotRoomAdapter==>startAnimation==>" + position);
                    }
                    if (ivHh != null && ivHh.getDrawable() instanceof GifDrawable) {
                        ((GifDrawable) ivHh.getDrawable()).start();
                        Logger.d("HomeHotRoomAdapter==>startAnimation==>" + position);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, RoomListBean.DataBean.ListBean data) {
        if (data == null)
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

            // A null or empty room URL hides iv_cover2, which also resets recycled rows.
            if (!TextUtils.isEmpty(roomUrl)){
                helper.getView(R.id.iv_cover2).setVisibility(View.VISIBLE);
                ImageLoad.loadImage(mContext, roomUrl, (ImageView)helper.getView(R.id.iv_cover2));
            }else {
                helper.getView(R.id.iv_cover2).setVisibility(View.GONE);
            }

            ImageLoad.loadImageCircle(mContext, data.getThumbIconUrl(), (ImageView) helper.getView(R.id.iv_thumb));
            if (!TextUtils.isEmpty(data.getRoomTypeUrl())){
                ImageLoad.loadImage(mContext, data.getRoomTypeUrl(), (ImageView) helper.getView(R.id.iv_theme));
            }

            CardView cardView = helper.getView(R.id.card_view);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cardView.getLayoutParams();
            // The cast applies before the integer division by 3. Example: for a 1080 px screen and
            // dip2px(40) = 120, the width is (1080 − 120) / 3 = 320 and the height is 320 / 110 ×
            // 79 = 229.8, truncated to 229, keeping a 110:79 shape. The cast to
            // LinearLayout.LayoutParams requires the card's parent to be a LinearLayout.
            layoutParams.width = (int) (ScreenUtils.getScreenWidth(mContext) * 1.0 - PXUtil.dip2px(40.0f)) / 3;
            layoutParams.height = (int) (layoutParams.width / 110.0 * 79.0);

            cardView.setLayoutParams(layoutParams);


            //名称
            helper.setText(R.id.tv_room_name, data.getName());
            //热度
            helper.setText(R.id.tv_number, data.getHeat()+"");

            //新开 0否 1是
            helper.getView(R.id.iv_new).setVisibility(data.getIsNewHall()==1?View.VISIBLE:View.INVISIBLE);

            //房间点击
            helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Entering also needs StringUtils.isNotFastClick() to pass, which filters
                    // rapid repeated taps. Room id 0 is ignored, and mContext must be an Activity
                    // for the cast.
                    if (data!=null && data.getRoomId() != 0 && StringUtils.isNotFastClick()){
                        int roomId = data.getRoomId();
                        RoomInManager.getInstance((Activity) mContext).attemptEnterRoom(TAG, roomId, null);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Restarts GIFs when a row comes back on screen, whatever stopAnimation says. The position
     * check skips holders with no adapter position (-1) or a position past the end of the data.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (getData() != null && getData().size() > 0) {
            if (holder.getAdapterPosition() > -1 && holder.getAdapterPosition() < getData().size()) {
                ImageView ivCover = holder.getView(R.id.iv_cover);
                ImageView ivHh = holder.getView(R.id.iv_thumb);
                if (ivCover != null && ivCover.getDrawable() instanceof GifDrawable) {
                    ((GifDrawable) ivCover.getDrawable()).start();
                    Logger.d("HomeHotRoomAdapter==>startAnimation==>" + holder.getAdapterPosition());
                }
                if (ivHh != null && ivHh.getDrawable() instanceof GifDrawable) {
                    ((GifDrawable) ivHh.getDrawable()).start();
                    Logger.d("HomeHotRoomAdapter==>startAnimation==>" + holder.getAdapterPosition());
                }
            }
        }
    }

    /**
     * Stops GIFs as the row leaves the screen so that rows off screen do not keep animating. It
     * uses the same position range check, wrapped in a catch.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        try {
            if (holder.getAdapterPosition() > -1 && holder.getAdapterPosition() < getData().size()) {
                ImageView ivCover = holder.getView(R.id.iv_cover);
                ImageView ivHh = holder.getView(R.id.iv_thumb);
                if (ivCover != null && ivCover.getDrawable() instanceof GifDrawable) {
                    ((GifDrawable) ivCover.getDrawable()).stop();
                    Logger.d("HomeHotRoomAdapter==>stopAnimation==>" + holder.getAdapterPosition());
                }
                if (ivHh != null && ivHh.getDrawable() instanceof GifDrawable) {
                    ((GifDrawable) ivHh.getDrawable()).stop();
                    Logger.d("HomeHotRoomAdapter==>stopAnimation==>" + holder.getAdapterPosition());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
