/*
 * Binds FollowFansBean rows: a circular avatar, the nickname, and a follow button. The button's
 * text and enabled state come from the follow status.
 */
package com.ralrorex.ear.fragment.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrorex.ear.R;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.model.bean.addressbook.FollowFansBean;

import java.util.List;

/**
 * 关注/粉丝（以及搜索到的用户）列表：头像、昵称和关注按钮（tv_follow，点击交给 OnItemChildClickListener）。
 * type 1 为我的关注列表，都已关注；其它按 isFollow 显示。
 */
public class FollowFansAdapter extends BaseQuickAdapter<FollowFansBean, BaseViewHolder> {
    private final int type;

    public FollowFansAdapter(int layoutResId, List<FollowFansBean> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowFansBean item) {
        ImageLoad.loadImageCircle(mContext, item.thumbIconUrl, (ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name, item.nickName);
        // type 1 marks every row as followed regardless of isFollow. For any other type, isFollow
        // 1 means followed. For example, type 2 with isFollow 0 shows an enabled follow button.
        boolean followed = type == 1 || item.isFollow == 1;
        helper.setText(R.id.tv_follow, mContext.getString(followed ? R.string.follow_fans_followed : R.string.room_attention));
        helper.getView(R.id.tv_follow).setEnabled(!followed);
        // Routes tv_follow taps to the adapter's child click callback, so follow actions are
        // handled outside this adapter. A followed row's button is disabled and sends no tap.
        helper.addOnClickListener(R.id.tv_follow);
    }
}
