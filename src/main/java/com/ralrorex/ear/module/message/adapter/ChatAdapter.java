/*
 * Binds chat records into one item_chat layout that holds a left row, a right row and a centred
 * tip, showing exactly one of them per record. bind picks the side by comparing the record's
 * userId with the logged-in id, chooses the avatar from mSocketUserInfoMine or
 * mSocketUserInfoOther, and passes that row's text and image views to showContent. The owner sets
 * the two user-info fields and stopAnimation directly. New messages go through addData, which
 * appends at the end.
 */
package com.ralrorex.ear.module.message.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.uiframe.adapter.QuickListAdapter;
import com.ralrorex.ear.R;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.network.bean.GetChatRecordBean;
import com.ralrorex.ear.network.socket.SocketChatEnterBean;
import com.ralrorex.ear.tools.MediaRecorderManager;

import java.util.List;

/**
 * 聊天消息列表：自己的消息在右，对方的在左，没有发送者的是居中的提示。
 * messageType 0 文字，1 表情，2 图片，3 语音，其它按文字显示。
 */
public class ChatAdapter extends QuickListAdapter<GetChatRecordBean.DataBean.ListBean> {

    /**
     * Avatar sources for the right and left rows. Either may be null, in which case a null URL is
     * passed to the image loader.
     */
    public SocketChatEnterBean.ESUserInfoBean mSocketUserInfoMine;
    public SocketChatEnterBean.ESUserInfoBean mSocketUserInfoOther;
    /**
     * 界面不可见时为 true，表情动图停止播放
     */
    public boolean stopAnimation = false;

    /**
     * Read once at construction and compared as a string with each record's numeric userId.
     */
    private final String mUserId;

    public ChatAdapter(AppCompatActivity activity, List<GetChatRecordBean.DataBean.ListBean> datas) {
        super(activity, datas);
        mUserId = SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_USER_ID);
    }

    /**
     * 追加一条消息到末尾（最新）
     */
    public void addData(GetChatRecordBean.DataBean.ListBean bean) {
        datas.add(bean);
        // Appending at the end means the new row, when bound, compares its minute with the
        // previous last row to decide whether its time shows.
        notifyItemInserted(datas.size() - 1);
    }

    @Override
    public int getLayoutId(int viewType) {
        // All message kinds share one layout, and visibility switches choose what shows. Because
        // rows are recycled, every bind must set every relevant view's visibility.
        return R.layout.item_chat;
    }

    @Override
    public void doInitCustomerViews(VH viewHolder) {

    }

    @Override
    public void bind(VH holder, List<GetChatRecordBean.DataBean.ListBean> list, int position) {
        GetChatRecordBean.DataBean.ListBean bean = list.get(position);
        // 与上一条不在同一分钟时显示时间
        String time = minute(bean.getCreateTime());
        TextView tvTime = holder.getView(R.id.tv_time);
        // Example: two records differing only in seconds (…12:03:10 and …12:03:55) both cut to
        // …12:03, so the second hides its label, while …12:04:00 differs and shows it. Position 0
        // always shows its time.
        tvTime.setVisibility(position == 0 || !TextUtils.equals(time, minute(list.get(position - 1).getCreateTime())) ? View.VISIBLE : View.GONE);
        tvTime.setText(time);

        View other = holder.getView(R.id.ll_other);
        View mine = holder.getView(R.id.ll_mine);
        TextView tvTip = holder.getView(R.id.tv_tip);
        // userId 0 marks a record with no sender, shown as a centred tip. Returning early leaves
        // both side rows hidden.
        if (bean.getUserId() == 0) {
            other.setVisibility(View.GONE);
            mine.setVisibility(View.GONE);
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(bean.getMessage());
            return;
        }
        tvTip.setVisibility(View.GONE);
        boolean isMine = String.valueOf(bean.getUserId()).equals(mUserId);
        other.setVisibility(isMine ? View.GONE : View.VISIBLE);
        mine.setVisibility(isMine ? View.VISIBLE : View.GONE);
        SocketChatEnterBean.ESUserInfoBean userInfo = isMine ? mSocketUserInfoMine : mSocketUserInfoOther;
        ImageView ivHead = holder.getView(isMine ? R.id.iv_mine_head : R.id.iv_other_head);
        ImageLoad.loadImageCircle(activity, userInfo == null ? null : userInfo.getIconURL(), ivHead);
        showContent(bean, holder.getView(isMine ? R.id.tv_mine_content : R.id.tv_other_content),
                holder.getView(isMine ? R.id.iv_mine_image : R.id.iv_other_image));
    }

    private void showContent(GetChatRecordBean.DataBean.ListBean bean, TextView tvContent, ImageView ivImage) {
        // Clears a voice listener left on a recycled row, since only the voice case sets a new
        // one.
        tvContent.setOnClickListener(null);
        switch (bean.getMessageType()) {
            case 1:
                tvContent.setVisibility(View.GONE);
                ivImage.setVisibility(View.VISIBLE);
                if (bean.getEmojiInfo() != null) {
                    ImageLoad.loadImage(activity, bean.getEmojiInfo().animURL, ivImage);
                }
                // Starts or stops the GIF according to stopAnimation when the view currently holds
                // a GifDrawable.
                if (ivImage.getDrawable() instanceof GifDrawable) {
                    if (stopAnimation) {
                        ((GifDrawable) ivImage.getDrawable()).stop();
                    } else {
                        ((GifDrawable) ivImage.getDrawable()).start();
                    }
                }
                break;
            case 2:
                tvContent.setVisibility(View.GONE);
                ivImage.setVisibility(View.VISIBLE);
                if (bean.getImageInfo() != null) {
                    // Prefers getLitimg and falls back to getImageURL when that is empty or null.
                    String url = TextUtils.isEmpty(bean.getImageInfo().getLitimg()) ? bean.getImageInfo().getImageURL() : bean.getImageInfo().getLitimg();
                    ImageLoad.loadImage(activity, url, ivImage);
                }
                break;
            case 3:
                ivImage.setVisibility(View.GONE);
                tvContent.setVisibility(View.VISIBLE);
                final GetChatRecordBean.DataBean.ListBean.VoiceInfoBean voice = bean.getVoiceInfo();
                // Example: a duration of 7 shows the chat_voice string, a space, 7 and a
                // double-quote mark. A missing voice shows 0.
                tvContent.setText(activity.getString(R.string.chat_voice) + " " + (voice == null ? 0 : voice.getDuration()) + "\"");
                tvContent.setOnClickListener(v -> {
                    // A tap with no voice or an empty URL does nothing.
                    if (voice != null && !TextUtils.isEmpty(voice.getVoiceURL())) {
                        MediaRecorderManager.getInstance().playMedia(voice.getVoiceURL());
                    }
                });
                break;
            default:
                ivImage.setVisibility(View.GONE);
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(bean.getMessage());
                break;
        }
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 取到分钟
     */
    private static String minute(String createTime) {
        // Null values and strings shorter than 16 characters are returned unchanged, so such times
        // compare as whole strings.
        if (createTime == null || createTime.length() < 16) {
            return createTime;
        }
        // The first 16 characters of yyyy-MM-dd HH:mm:ss end at the minutes.
        return createTime.substring(0, 16);
    }
}
