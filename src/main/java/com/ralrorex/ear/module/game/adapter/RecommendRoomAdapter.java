/*
 * Binds recommended rooms into BaseQuickAdapter rows. Each row has a circular cover, a card one
 * third of the screen width less dip2px(40), the name, the heat and a voice animation, and opens
 * the room on tap. The animation is decoded from assets by one SVGAParser, created on first use
 * and then shared by all rows. Partial rebinds with the payload "stopAnimation" or
 * "startAnimation" stop or restart only the animation. Any exception while binding is printed, and
 * the rest of that row stays as it was.
 */
package com.ralrorex.ear.module.game.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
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
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 推荐房间等Adapter
 */
public class RecommendRoomAdapter extends BaseQuickAdapter<RoomListBean.DataBean.ListBean, BaseViewHolder> {

    SVGAParser mParser;

    public RecommendRoomAdapter(int layoutResId, @Nullable List<RoomListBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomListBean.DataBean.ListBean item) {
        // A null item leaves the recycled row untouched.
        if (null == item) {
            return;
        }
        try {
            String coverUrl = DeviceUtil.isEmulator() ? ChangeImgUrlRule.ChangeUrlWithRule(item.getCoverUrl(), "200") : item.getCoverUrl();
            ImageView cover = helper.getView(R.id.iv_cover);
            ImageLoad.loadImageCircle(mContext, coverUrl, cover);

            CardView cardView = helper.getView(R.id.card_view);
            cardView.setRadius(15);
            cardView.setCardElevation(0);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cardView.getLayoutParams();
            // The cast covers only the difference, so the division by 3 is integer division. For
            // example, a 1081-pixel screen where dip2px(40) returns 120 gives 961 / 3 = 320, and
            // the remainder is dropped.
            layoutParams.width = (int) (ScreenUtils.getScreenWidth(mContext) * 1.0 - PXUtil.dip2px(40))/3 ;

            cardView.setLayoutParams(layoutParams);

            helper.setText(R.id.tv_room_name, item.getName());
            helper.setText(R.id.tv_number, item.getHeat() + "");

            SVGAImageView svgaImageView = helper.getView(R.id.sv_play);
            playSvga(svgaImageView);

            helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Entry needs a non-zero room id and StringUtils.isNotFastClick() to return
                    // true. mContext must be an Activity for the cast.
                    if (item != null && item.getRoomId() != 0 && StringUtils.isNotFastClick()) {
                        int roomId = item.getRoomId();
                        RoomInManager.getInstance((Activity) mContext).attemptEnterRoom(TAG, roomId, null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playSvga(SVGAImageView svgaImageView) {
        try {
            // The parser is built from mContext only once and reused for every later decode.
            if (null == mParser) mParser = new SVGAParser(mContext);
            svgaImageView.setClearsAfterDetached(true);
            // Results come through the callback. onComplete wraps the entity in an SVGADrawable
            // and starts it on the view captured here, while onError leaves the view without an
            // animation.
            mParser.decodeFromAssets("voice/voice_item.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                    if (svgaImageView != null) {
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                        svgaImageView.setImageDrawable(drawable);
                        svgaImageView.startAnimation();
                    }
                }

                @Override
                public void onError() {

                }
            }, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder helper, int position) {
        super.onBindViewHolder(helper, position);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        try {
            // Empty payloads mean a full bind through the base class, which calls convert.
            // Non-empty payloads touch only sv_play, and a payload matching neither string is
            // ignored.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                for (Object object : payloads) {
                    if (object.toString().equals("stopAnimation")) {
                        SVGAImageView svgaImageView = holder.getView(R.id.sv_play);
                        svgaImageView.stopAnimation(true);
                    } else if (object.toString().equals("startAnimation")) {
                        SVGAImageView svgaImageView = holder.getView(R.id.sv_play);
                        playSvga(svgaImageView);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
