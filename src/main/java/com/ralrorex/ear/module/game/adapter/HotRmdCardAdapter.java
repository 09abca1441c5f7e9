/*
 * Feeds a card list of rooms. Each card shows a room's cover, an optional second cover, a theme
 * image, a new-hall badge, the name and the heat, and tapping it asks RoomInManager to enter that
 * room. Create and bind both hand the item view to one AdapterMeasureHelper, configured once in
 * the constructor, so its handling applies to every card. The list is kept as the reference passed
 * in, and getItemCount treats a null list as empty.
 */
package com.ralrorex.ear.module.game.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.ear.R;
import com.ralrorex.ear.custom_view.recyclerview_gallery.AdapterMeasureHelper;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.network.bean.RoomListBean;
import com.ralrorex.ear.tools.MySVGAParser;
import com.ralrorex.ear.tools.RoomInManager;
import com.module.tools.util.ChangeImgUrlRule;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.List;

/**
 * 滚动卡片信息
 */
public class HotRmdCardAdapter extends RecyclerView.Adapter<HotRmdCardAdapter.ViewHolder> {

    private static final String TAG = "HotRmdCardAdapter";

    private Context mContext;
    private List<RoomListBean.DataBean.ListBean> mList;

    /**
     * Configured in the constructor, before RecyclerView can create or bind any card through it.
     */
    private AdapterMeasureHelper mCardAdapterHelper = new AdapterMeasureHelper();

    public HotRmdCardAdapter(Context mContext, List<RoomListBean.DataBean.ListBean> mList) {
        this.mList = mList;
        this.mContext = mContext;
        mCardAdapterHelper.setPagePadding(10);
        mCardAdapterHelper.setShowLeftCardWidth(80);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voice_home_card, parent, false);
        mCardAdapterHelper.onCreateViewHolder(parent, view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The helper gets the item view, the position and getItemCount() on every bind, not only
        // on create.
        mCardAdapterHelper.onBindViewHolder(holder.itemView, position, getItemCount());

        RoomListBean.DataBean.ListBean data = mList.get(position);

        // On an emulator both image URLs are rewritten by ChangeUrlWithRule with the rule argument
        // "200". On a device the URLs from the bean are used unchanged.
        String coverUrl = DeviceUtil.isEmulator() ? ChangeImgUrlRule.ChangeUrlWithRule(data.getCoverUrl(),"200") : data.getCoverUrl();
        String roomTypeUrl = DeviceUtil.isEmulator() ? ChangeImgUrlRule.ChangeUrlWithRule(data.getRoomUrl(),"200") : data.getRoomUrl();
        // 封面图
        ImageLoad.loadImage(mContext, coverUrl, holder.iv_cover);
        // 宽高
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.card_view.getLayoutParams();
        // The card width is the screen width minus dip2px(200), and the height is that width
        // scaled by 79/110. The inner int cast truncates the width before the division. For
        // example, on a 1080-pixel screen where dip2px(200) returns 600, the width is 480 and the
        // height is 480 / 110 * 79 ≈ 344.7, stored as 344.
        layoutParams.height = (int) ((int) (ScreenUtils.getScreenWidth(mContext) * 1.0 - PXUtil.dip2px(200)) / 110.0 * 79.0);
        layoutParams.width = (int) (ScreenUtils.getScreenWidth(mContext) * 1.0 - PXUtil.dip2px(200));

        holder.card_view.setLayoutParams(layoutParams);

        // 背景更换
        if (!TextUtils.isEmpty(roomTypeUrl)) {
            // Visibility is set in both branches because holders are recycled, so a card without
            // this URL does not keep the previous room's second cover showing.
            holder.iv_cover2.setVisibility(View.VISIBLE);
            ImageLoad.loadImage(mContext, roomTypeUrl, holder.iv_cover2);
        } else {
            holder.iv_cover2.setVisibility(View.GONE);
        }

        // 房间主题
        if (!TextUtils.isEmpty(data.getRoomTypeUrl())) {
            ImageLoad.loadImage(mContext, data.getRoomTypeUrl(), holder.iv_theme);
        }

        // 新标志
        holder.iv_new.setVisibility(data.getIsNewHall() == 1 ? View.VISIBLE : View.INVISIBLE);

        // 名称
        holder.tv_room_name.setText(data.getName());

        // 人气
        holder.tv_number.setText(data.getHeat() + "");

        // The listener captures this bind's data, and each rebind replaces it, so a recycled card
        // opens the room it currently shows.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 进房间
                if (data != null && data.getRoomId() != 0) {
                    int roomId = data.getRoomId();
                    // mContext is cast to Activity, so the adapter must be built with an Activity
                    // context or the tap throws ClassCastException. A room id of 0 is skipped.
                    RoomInManager.getInstance((Activity) mContext).attemptEnterRoom(TAG, roomId, null);
                }
            }
        });
    }

    /**
     * svga动画播放
     */
    private void playSvga(SVGAImageView svgaImageView) {
        // Clears the SVGA drawing when the view detaches, then plays voice_item.svga from assets
        // through MySVGAParser.getInstance().
        svgaImageView.setClearsAfterDetached(true);
        // 显示语音动画
        MySVGAParser.getInstance().playSvgFromAssets("voice/voice_item.svga", svgaImageView);
    }


    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cover)
        ImageView iv_cover;
        @BindView(R.id.iv_cover2)
        ImageView iv_cover2;
        @BindView(R.id.iv_theme)
        ImageView iv_theme;
        @BindView(R.id.iv_new)
        ImageView iv_new;
        @BindView(R.id.card_view)
        CardView card_view;
        @BindView(R.id.tv_room_name)
        TextView tv_room_name;
        @BindView(R.id.tv_number)
        TextView tv_number;
        @BindView(R.id.ll_item)
        LinearLayout ll_item;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills every @BindView field from itemView and throws if a required
            // id is missing.
            ButterKnife.bind(this, itemView);
        }
    }
}
