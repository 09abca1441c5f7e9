/*
 * Shows selectable theme labels, each with an icon sized to its image's aspect ratio and a check
 * mark on the selected one. Selection lives in two public fields. mThemeLabelId is the selected
 * label's id and decides the check mark. current is the position refreshed when the selection
 * moves. A tap updates both fields and rebinds the old and new rows.
 */
package com.ralrorex.ear.module.room.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralrorex.ear.R;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.network.bean.RoomThemeBean;
import com.module.tools.util.PXUtil;

import java.util.List;

public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.ThemeViewHolder> {
    private List<RoomThemeBean.LabelBean> mRoomTheme;
    private Context mContext;
    /**
     * Starts at 0 whatever mThemeLabelId holds. It is used only to know which row to refresh when
     * the selection changes.
     */
    public int current;
    /**
     * Compared with each row's id on every bind. Because it is public, it can be set from outside
     * before binding.
     */
    public int mThemeLabelId;

    public LabelAdapter(Context context, List<RoomThemeBean.LabelBean> roomTheme) {
        this.mContext = context;
        this.mRoomTheme = roomTheme;
    }

    @NonNull
    @Override
    public ThemeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ThemeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_theme_label, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ThemeViewHolder themeViewHolder, @SuppressLint("RecyclerView") final int position) {
        themeViewHolder.mTvName.setText("");
        // A recycled holder may still have a bitmap load in flight for its earlier row. Clearing
        // that target and the ImageView first keeps an old image from landing in this row.
        if (themeViewHolder.iconTarget != null) {
            Glide.with(mContext).clear(themeViewHolder.iconTarget);
            themeViewHolder.iconTarget = null;
        }
        Glide.with(mContext).clear(themeViewHolder.iv_icon);
        themeViewHolder.iv_icon.setImageDrawable(null);
        if (!TextUtils.isEmpty(mRoomTheme.get(position).url)) {
            // Loading as a bitmap makes the image's pixel size known before it is shown.
            themeViewHolder.iconTarget = Glide.with(mContext).asBitmap().load(mRoomTheme.get(position).url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    ViewGroup.LayoutParams params = themeViewHolder.iv_icon.getLayoutParams();
                    params.height = PXUtil.dip2px(22);
                    // The width follows the bitmap's aspect ratio at a fixed 22 dp height. For
                    // example, a 120 x 40 bitmap with dip2px(22) = 66 gives a width of 3.0 * 66 =
                    // 198.
                    params.width = (int) (resource.getWidth() * 1.0 / resource.getHeight() * params.height);
                    themeViewHolder.iv_icon.setLayoutParams(params);
                    ImageLoad.loadImageBitmap(mContext, resource, themeViewHolder.iv_icon);
                }
            });
        }
        // The check mark uses INVISIBLE, not GONE, so its space stays in the row either way.
        if (mThemeLabelId == mRoomTheme.get(position).id){
            themeViewHolder.iv_select.setVisibility(View.VISIBLE);
        }else {
            themeViewHolder.iv_select.setVisibility(View.INVISIBLE);
        }

        themeViewHolder.mLll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Tapping the row that is already selected changes nothing.
                    if (mThemeLabelId == mRoomTheme.get(position).id)return;
                    int old = current;
                    current = position;
                    mThemeLabelId = mRoomTheme.get(position).id;
                    // Both rows are rebound: the old one loses its check mark and the new one
                    // gains it. On the first tap old is 0, so row 0 is refreshed as well.
                    notifyItemChanged(old);
                    notifyItemChanged(current);
                } catch (Exception e) {
                    // Any exception is printed and ignored. Fields assigned before it keep their
                    // new values.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mRoomTheme == null ? 0 : mRoomTheme.size();
    }

    class ThemeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.ll)
        RelativeLayout mLll;
        @BindView(R.id.iv_icon)
        ImageView iv_icon;
        @BindView(R.id.iv_select)
        ImageView iv_select;
        /**
         * Holds the pending Glide target so the next bind of this holder can cancel it.
         */
        SimpleTarget<Bitmap> iconTarget;

        public ThemeViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
