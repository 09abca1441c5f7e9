/*
 * Binds conversation rows and keeps a running unread total that callers read and write directly. A
 * tap clears that row's unread count, subtracts it from the total and opens ChatActivity. A long
 * press reports the row to onItemLongClickListener, which the owner assigns. bind shows the unread
 * badge only for positive counts.
 */
package com.ralrorex.ear.module.message.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.module.uiframe.adapter.QuickListAdapter;
import com.ralrorex.ear.R;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.module.message.ChatActivity;
import com.ralrorex.ear.network.bean.MessageListBean;
import com.ralrorex.ear.utils.StringUtils;

import java.util.List;

/**
 * 会话列表（消息页和房间里的私信列表）：头像、昵称、最后一条消息、时间、未读数。点一条进入聊天。
 */
public class RoomMessageListAdapter extends QuickListAdapter<MessageListBean.DataBean.ChatListBean> {

    /**
     * 服务器给出的未读总数
     */
    public int unReadNum;
    /**
     * Left null until the owner assigns it, in which case long presses are not consumed.
     */
    public OnItemLongClickListener onItemLongClickListener;

    public RoomMessageListAdapter(AppCompatActivity activity, List<MessageListBean.DataBean.ChatListBean> datas) {
        super(activity, datas);
        setOnItemClickListener((view, position, data) -> {
            // Returns on a rapid repeat tap, so ChatActivity is started once.
            if (!StringUtils.isNotFastClick()) {
                return;
            }
            MessageListBean.DataBean.ChatListBean bean = (MessageListBean.DataBean.ChatListBean) data;
            // 进入聊天即已读
            unReadNum = Math.max(0, unReadNum - bean.getUnreadNum());
            bean.setUnreadNum(0);
            notifyItemChanged(position);
            ChatActivity.start(this.activity, bean);
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_message_list;
    }

    @Override
    public void doInitCustomerViews(VH viewHolder) {
        // Set once per view holder, reading the position at press time, so it stays correct after
        // rows are inserted or removed.
        viewHolder.itemView.setOnLongClickListener(v -> {
            int position = viewHolder.getAdapterPosition();
            // Returns false, leaving the press unhandled, when nobody listens or the holder has no
            // valid adapter position (NO_POSITION is -1).
            if (onItemLongClickListener == null || position < 0 || position >= datas.size()) {
                return false;
            }
            onItemLongClickListener.onItemLongClick(position, datas.get(position));
            return true;
        });
    }

    @Override
    public void bind(VH holder, List<MessageListBean.DataBean.ChatListBean> list, int position) {
        MessageListBean.DataBean.ChatListBean bean = list.get(position);
        ImageView ivHead = holder.getView(R.id.iv_head);
        ImageLoad.loadImageCircle(activity, bean.getThumbIconURL(), ivHead);
        holder.setText(R.id.tv_name, bean.getAlias());
        holder.setText(R.id.tv_content, bean.getMessage());
        holder.setText(R.id.tv_time, bean.getCreateTime());
        TextView tvUnread = holder.getView(R.id.tv_unread);
        tvUnread.setVisibility(bean.getUnreadNum() > 0 ? View.VISIBLE : View.GONE);
        // Counts above 99 show as 99+, and 0 or less hides the badge.
        tvUnread.setText(bean.getUnreadNum() > 99 ? "99+" : String.valueOf(bean.getUnreadNum()));
        // Hides the content line when the last message is empty or null.
        holder.getView(R.id.tv_content).setVisibility(TextUtils.isEmpty(bean.getMessage()) ? View.GONE : View.VISIBLE);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position, MessageListBean.DataBean.ChatListBean bean);
    }
}
