/*
 * Turns each public-screen socket message into a single line of text, and the message type decides
 * how that line is built. The static continuousFlag and countAgain lists are shared by every
 * instance and by anything else that uses the class; the code here never reads them.
 */
package com.ralrorex.ear.module.room.adapter;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.module.tools.im.chat_room.bean.PresentAnimationInfo;
import com.module.uiframe.adapter.QuickListAdapter;
import com.ralrorex.ear.R;
import com.ralrorex.ear.network.socket.SocketRoomBottle;
import com.ralrorex.ear.network.socket.SocketRoomChatBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间公屏消息：进场（5）、礼物（6）、漂流瓶（83）和聊天消息（表情显示为 [表情名]）各显示一行文字
 */
public class RoomChatAdapter extends QuickListAdapter<SocketRoomChatBean> {

    /**
     * 连送礼物的 continuousFlag 与它已送出的次数，两个列表按下标一一对应（NewRoomManager 维护）
     */
    public static List<String> continuousFlag = new ArrayList<>();
    public static List<Integer> countAgain = new ArrayList<>();

    public RoomChatAdapter(AppCompatActivity activity, List<SocketRoomChatBean> datas) {
        super(activity, datas);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_room_chat;
    }

    @Override
    public void doInitCustomerViews(VH viewHolder) {
    }

    @Override
    public void bind(VH viewHolder, List<SocketRoomChatBean> list, int position) {
        // The text is rebuilt on every bind, so nothing is cached per row.
        viewHolder.setText(R.id.tv_content, getContent(list.get(position)));
    }

    private String getContent(SocketRoomChatBean bean) {
        switch (bean.getMessageType()) {
            case 5:
                return activity.getString(R.string.room_chat_enter, bean.getSocketRoomEnterBean().getAlias());
            case 6: {
                PresentAnimationInfo gift = bean.getGiftInfo();
                // A repeat count above zero replaces the gift count. For example, againNum 3 with
                // giftNum 1 shows 3, and againNum 0 with giftNum 5 shows 5.
                long num = gift.againNum > 0 ? gift.againNum : gift.giftNum;
                return activity.getString(R.string.room_chat_gift, gift.fromNickName, gift.toNickName, gift.giftName, num);
            }
            case 83: {
                SocketRoomBottle bottle = bean.getSocketRoomBottle();
                // The notice is shown when present; otherwise the line is the nickname alone.
                return TextUtils.isEmpty(bottle.notice) ? bottle.nickName : bottle.notice;
            }
            default:
                // An emoji that has a name is shown as that name in brackets, so emName "smile"
                // becomes "[smile]". Otherwise the plain message text is used.
                String message = bean.getEmojiInfo() != null && !TextUtils.isEmpty(bean.getEmojiInfo().emName)
                        ? "[" + bean.getEmojiInfo().emName + "]" : bean.getMessage();
                // With no alias the line is the message alone. With an alias, the alias and a
                // full-width colon come before the message.
                if (TextUtils.isEmpty(bean.getAlias())) {
                    return message;
                }
                return bean.getAlias() + "：" + message;
        }
    }
}
