/*
 * Shows one badge image per URL, loading each image through ImageLoad when its row is bound. The
 * adapter keeps the list reference it was constructed with.
 */
package com.ralrorex.ear.module.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.glide.ImageLoad;

import java.util.List;

/**
 * 勋章列表：每项一张勋章图片
 */
public class RoomBadgeAdapter extends RecyclerView.Adapter<RoomBadgeAdapter.BadgeViewHolder> {

    private Context mContext;
    private List<String> mBadgeUrls;

    public RoomBadgeAdapter(Context context, List<String> badgeUrls) {
        this.mContext = context;
        // The list is stored as given, so later changes made by the caller show up after a notify
        // call.
        this.mBadgeUrls = badgeUrls;
    }

    @NonNull
    @Override
    public BadgeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_room_badge, parent, false);
        return new BadgeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BadgeViewHolder holder, int position) {
        // The image is reloaded on every bind, so a recycled holder shows the badge for its new
        // position.
        ImageLoad.loadImage(mContext, mBadgeUrls.get(position), holder.ivBadge);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, which keeps onBindViewHolder from ever being called
        // against it.
        return mBadgeUrls == null ? 0 : mBadgeUrls.size();
    }

    static class BadgeViewHolder extends RecyclerView.ViewHolder {
        ImageView ivBadge;

        BadgeViewHolder(@NonNull View itemView) {
            super(itemView);
            ivBadge = itemView.findViewById(R.id.iv_badge);
        }
    }
}
