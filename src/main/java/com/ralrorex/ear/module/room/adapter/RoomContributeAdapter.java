/*
 * Shows a ranked contribution list in a RecyclerView, drawing the first three rows differently
 * from the rest. Each row's layout holds two variants, `rl_top` and `rl_normal`.
 * `onBindViewHolder` shows one and hides the other based on position. The avatar, sex, name, value
 * and level are then written only into the visible variant's views. Tapping the avatar opens the
 * contributor's profile unless the entry is marked as a mystery user.
 */
package com.ralrorex.ear.module.room.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.ear.R;
import com.ralrorex.ear.custom_view.LevelView;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.module.mine.UserInfoActivity;
import com.ralrorex.ear.network.bean.RoomContributeBean;
import com.ralrorex.ear.utils.StringUtils;
import com.module.tools.util.GetResourcesUtils;

import java.util.List;

/**
 * 贡献榜 adapter
 */
public class RoomContributeAdapter extends RecyclerView.Adapter<RoomContributeAdapter.RoomContributeViewHolder> {
    /**
     * Keeps the list reference passed in; the adapter reads it on every bind and click.
     */
    private List<RoomContributeBean.DataBean> mBeanList;

    private Context mActivity;

    public RoomContributeAdapter(Context activity, List<RoomContributeBean.DataBean> beanList) {
        mBeanList = beanList;
        mActivity = activity;
    }

    @NonNull
    @Override
    public RoomContributeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row inflates the same `item_contribute` layout, whatever the view type.
        return new RoomContributeViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_contribute, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RoomContributeViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The avatar is loaded only when the thumbnail URL is non-empty; positions 0 to 2 use the
        // top-variant image view.
        if(!TextUtils.isEmpty(mBeanList.get(position).getThumbIconUrl())) {
            ImageLoad.loadImageCircle(mActivity,
                    mBeanList.get(position).getThumbIconUrl(), position < 3? holder.mIvIconTop:holder.mIvIcon);
        }
        // Positions from 3 on get a plain text rank, so position 3 shows "4".
        if(position > 2){
            holder.mTvRank.setText(position+1 +"");
            holder.mTvRank.setVisibility(View.VISIBLE);
            holder.iv_rank.setVisibility(View.GONE);
            holder.rl_normal.setVisibility(View.VISIBLE);
            holder.rl_top.setVisibility(View.GONE);
        }else {
            holder.mTvRank.setVisibility(View.GONE);
            holder.iv_rank.setVisibility(View.VISIBLE);
            holder.rl_normal.setVisibility(View.GONE);
            holder.rl_top.setVisibility(View.VISIBLE);
            // Each of the top three gets its own contribution-number color, chosen by position 0,
            // 1 or 2.
            holder.mTvContributeNumberTop.setTextColor(Color.parseColor(position == 0 ? "#FFF78959" : position == 1 ? "#FF9595FF" :
                    "#FFF08093"));
            // The background is found by name, so position 0 looks up "room_contribute_1_bg" and
            // position 2 looks up "room_contribute_3_bg".
            holder.rl_top.setBackgroundResource(GetResourcesUtils.getDrawableId(mActivity, "room_contribute_" + (position+1) + "_bg"));
            ImageLoad.loadImage(mActivity, position == 0 ? R.drawable.ic_contribute_one : position == 1 ? R.drawable.ic_contribute_two :
                    R.drawable.ic_contribute_three, holder.iv_rank);
        }
        // Only sex value 1 shows the male icon, and any other value shows the female icon.
        if(mBeanList.get(position).getSex() == 1){
            (position > 2 ? holder.mIvSex :holder.iv_sex_top).setBackgroundResource(R.mipmap.ic_sex_man);
        }else {
            (position > 2 ? holder.mIvSex :holder.iv_sex_top).setBackgroundResource(R.mipmap.ic_sex_woman);
        }

        (position > 2 ? holder.mTvContributeNumber : holder.mTvContributeNumberTop).setText(mBeanList.get(position).getCharmValue());
        (position > 2 ? holder.mTvName : holder.tv_name_top)
                .setText(mBeanList.get(position).getNickName());

        // The name style is applied after the text is set, to the same view that got the nickname.
        StringUtils.setNickNameStyle(position > 2 ?holder.mTvName : holder.tv_name_top, mBeanList.get(position).getVip());
        (position > 2 ? holder.mTvLevel : holder.mTvLevelTop).setLevelView(mBeanList.get(position).getLevel());

        (position > 2 ? holder.mIvIcon : holder.mIvIconTop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mystery entries ignore the tap, so no profile opens.
                if(mBeanList.get(position).isMysteryMan()){
                   return;
                }

                // A `giveUserId` of 0 falls back to `userId`, so an entry with giveUserId 0 and
                // userId 42 opens profile "42".
                UserInfoActivity.start(mActivity, mBeanList.get(position).getGiveUserId() == 0 ? mBeanList.get(position).getUserId()+"" : mBeanList.get(position).getGiveUserId()+"");
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return mBeanList == null ? 0 : mBeanList.size();
    }

    /**
     * Holds both the normal and the top-three views of one row, which the generated ViewBinding
     * fills.
     */
    class RoomContributeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_rank)
        ImageView iv_rank;
        @BindView(R.id.iv_sex_top)
        ImageView iv_sex_top;
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.iv_icon_top)
        ImageView mIvIconTop;
        @BindView(R.id.iv_sex)
        ImageView mIvSex;
        @BindView(R.id.tv_contribute_number)
        TextView mTvContributeNumber;
        @BindView(R.id.tv_contribute_number_top)
        TextView mTvContributeNumberTop;
        @BindView(R.id.level)
        LevelView mTvLevel;
        @BindView(R.id.tv_level_top)
        LevelView mTvLevelTop;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_name_top)
        TextView tv_name_top;
        @BindView(R.id.tv_rank)
        TextView mTvRank;
        @BindView(R.id.rl_normal)
        RelativeLayout rl_normal;
        @BindView(R.id.rl_top)
        RelativeLayout rl_top;

        public RoomContributeViewHolder(@NonNull View itemView) {
            super(itemView);
            // Runs the generated binding, which fails if any bound id is missing from the layout.
            ButterKnife.bind(this, itemView);
        }
    }
}
