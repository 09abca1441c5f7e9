/*
 * Shows room themes as a single-choice list whose selection is stored as a theme id in mThemeId,
 * not as a position. A screen sets mThemeId and notifies to preselect a theme, and reads it back
 * when saving, as RoomSetActivity does for typeId. Tapping a different theme updates the id and
 * redraws every row. When the context is RoomStartActivity, the tap also passes the row position
 * to refreshLabel.
 */
package com.ralrorex.ear.module.room.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.module.room.RoomStartActivity;
import com.ralrorex.ear.network.bean.RoomThemeBean;

import java.util.List;

/**
 * 房间主题单选列表，选中的是 id 等于 mThemeId 的一项
 */
public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {
    private List<RoomThemeBean.DataBean> mRoomTheme;
    private Context mContext;
    /**
     * Starts at 0 until a screen sets it. If no theme has the stored id, no row is highlighted.
     */
    public int mThemeId;

    public ThemeAdapter(Context context, List<RoomThemeBean.DataBean> roomTheme) {
        this.mContext = context;
        this.mRoomTheme = roomTheme;
    }

    @NonNull
    @Override
    public ThemeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ThemeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_room_theme, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ThemeViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        RoomThemeBean.DataBean bean = mRoomTheme.get(position);
        holder.tv_name.setText(bean.getName());
        // Comparing by id keeps the highlight correct after the list is replaced.
        holder.tv_name.setSelected(mThemeId == bean.getId());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the theme that is already selected does nothing, so there is no redraw
                // and no label refresh.
                if (mThemeId == bean.getId()) return;
                mThemeId = bean.getId();
                // Every row is redrawn because the previously selected row is not tracked by
                // position.
                notifyDataSetChanged();
                // 开启房间：换主题后标签跟着换
                if (mContext instanceof RoomStartActivity) ((RoomStartActivity) mContext).refreshLabel(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mRoomTheme == null ? 0 : mRoomTheme.size();
    }

    static class ThemeViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        ThemeViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
