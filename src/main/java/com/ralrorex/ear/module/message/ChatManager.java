/*
 * Keeps one current chat as process-wide state and filters socket chat events for it. Callers open
 * a chat by setting the public isInChat, mChatType and mTargetUserId fields and registering one
 * ChatMessageCallBack. setOnRoomListener must then be called once the room-and-chat socket client
 * exists, because it hooks that client's chat listener. Each socket event is reposted to the main
 * looper and the in-chat checks run there, so a leavelChat that lands before the post runs also
 * drops the event. Incoming messages are matched by isCurrentChat and turned by toListBean into
 * the list item type the chat history uses.
 */
package com.ralrorex.ear.module.message;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.ralrorex.ear.model.bean.message.MessageResult;
import com.ralrorex.ear.network.bean.GetChatRecordBean;
import com.ralrorex.ear.network.socket.SocketChatEnterBean;
import com.ralrorex.ear.network.socket.SocketChatReceiverBean;
import com.ralrorex.ear.socketmanager.WebSocketRoomAndChatClient;
import com.ralrorex.ear.socketmanager.WsManagerRoomAndChat;

/**
 * 当前聊天的管理：同一时间只有一个聊天对象。socket 的聊天回调转到主线程，
 * 只把属于当前聊天的消息交给界面。
 */
public class ChatManager {
    /**
     * Created on first use by getInstance and shared by every caller afterwards.
     */
    private static ChatManager sChatManager;

    /**
     * Read only inside the runnables posted below, on the main thread; callers set it together
     * with mTargetUserId and mChatType to open a chat.
     */
    public boolean isInChat;
    public int mChatType;
    public String mTargetUserId;
    private ChatMessageCallBack mChatMessageCallBack;
    /**
     * Bound to the main looper so every callback below reaches the UI thread, whatever thread the
     * socket client calls from.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface ChatMessageCallBack {
        void chatEnter(SocketChatEnterBean chatEnterBean);

        void finishChat();

        void reloadMessage();

        void addNewMessage(GetChatRecordBean.DataBean.ListBean bean);
    }

    private ChatManager() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static ChatManager getInstance() {
        if (sChatManager == null) {
            synchronized (ChatManager.class) {
                if (sChatManager == null) {
                    sChatManager = new ChatManager();
                }
            }
        }
        return sChatManager;
    }

    /**
     * Only one callback is held, so a later call replaces the earlier one; with null, every event
     * below is dropped.
     */
    public void setChatMessageCallBack(ChatMessageCallBack chatMessageCallBack) {
        mChatMessageCallBack = chatMessageCallBack;
    }

    /**
     * 离开当前聊天，之后收到的聊天消息不再交给界面
     */
    public void leavelChat() {
        isInChat = false;
        // Clearing the target also makes isCurrentChat reject everything, even if isInChat is set
        // again before a new target is given.
        mTargetUserId = null;
    }

    /**
     * 监听 socket 的聊天消息
     */
    public void setOnRoomListener() {
        WebSocketRoomAndChatClient ws = WsManagerRoomAndChat.getInstance().ws;
        // Without a client nothing is registered and nothing retries here, so this has to be
        // called again after the socket exists.
        if (ws == null) {
            return;
        }
        ws.setOnChatListener(new WebSocketRoomAndChatClient.onChatListener() {
            @Override
            public void chatEnter(final SocketChatEnterBean t) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the target id is compared here, not the chat type.
                        if (mChatMessageCallBack != null && isInChat && TextUtils.equals(t.getTargetId(), mTargetUserId)) {
                            mChatMessageCallBack.chatEnter(t);
                        }
                    }
                });
            }

            @Override
            public void chatSendResult(final MessageResult t) {
                // A result of 0 ends here without touching the UI; any other value is handled as a
                // failed send.
                if (t.result == 0) {
                    return;
                }
                // 发送失败：提示并重新拉取聊天记录，去掉本地已显示的消息
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(t.error)) {
                            ToastUtil.show(t.error);
                        }
                        // Unlike the other two callbacks, reloading needs no target match, only an
                        // open chat.
                        if (mChatMessageCallBack != null && isInChat) {
                            mChatMessageCallBack.reloadMessage();
                        }
                    }
                });
            }

            @Override
            public void chatMessageReceiver(final SocketChatReceiverBean t) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mChatMessageCallBack != null && isInChat && isCurrentChat(t)) {
                            mChatMessageCallBack.addNewMessage(toListBean(t));
                        }
                    }
                });
            }
        });
    }

    /**
     * 对方发来的私聊消息，或当前群聊的消息（sort 2、4 为群聊）；自己发的消息界面已显示。没有发送者的是聊天提示消息。
     */
    private boolean isCurrentChat(SocketChatReceiverBean t) {
        // No target means no chat to match, so even tip messages without a sender are rejected.
        if (TextUtils.isEmpty(mTargetUserId)) {
            return false;
        }
        // A message with no sender passes for whichever chat is open, private or group, before any
        // type check.
        if (TextUtils.isEmpty(t.getUserId())) {
            return true;
        }
        // Messages whose sender equals the stored logged-in user id are dropped.
        if (t.getUserId().equals(SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_USER_ID))) {
            return false;
        }
        boolean groupChat = mChatType == 2 || mChatType == 4;
        // The chat kind and the message kind must agree: with mChatType 1, a message with sort 2
        // returns false, and so does a sort 1 message while mChatType is 4.
        if (groupChat != (t.getSort() == 2 || t.getSort() == 4)) {
            return false;
        }
        // Group chats match on the group id as text, so target "8801" matches groupId 8801;
        // private chats match on the sender id.
        return groupChat ? mTargetUserId.equals(String.valueOf(t.getGroupId())) : t.getUserId().equals(mTargetUserId);
    }

    /**
     * Builds a history list item from a socket message so addNewMessage gets the same shape as
     * loaded records; only the ids, type, text, time, emoji, image and voice are carried over.
     */
    private GetChatRecordBean.DataBean.ListBean toListBean(SocketChatReceiverBean t) {
        GetChatRecordBean.DataBean.ListBean bean = new GetChatRecordBean.DataBean.ListBean();
        try {
            // An empty sender becomes user id 0; a non-numeric one throws, is printed, and leaves
            // the bean's default user id.
            bean.setUserId(TextUtils.isEmpty(t.getUserId()) ? 0 : Integer.parseInt(t.getUserId()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        bean.setMessageId(t.getMessageId());
        bean.setMessageType(t.getMessageType());
        bean.setMessage(t.getMessage());
        bean.setCreateTime(t.getCreateTime());
        bean.setEmojiInfo(t.getEmojiInfoBean());
        if (t.getImageInfo() != null) {
            // Image and voice details are copied field by field into new objects because the
            // socket and history beans use different nested types.
            GetChatRecordBean.DataBean.ListBean.ImageInfoBean image = new GetChatRecordBean.DataBean.ListBean.ImageInfoBean();
            image.setImageURL(t.getImageInfo().getImageURL());
            image.setLitimg(t.getImageInfo().getLitimg());
            image.setWidth(t.getImageInfo().getWidth());
            image.setHeight(t.getImageInfo().getHeight());
            bean.setImageInfo(image);
        }
        if (t.getVoiceInfo() != null) {
            GetChatRecordBean.DataBean.ListBean.VoiceInfoBean voice = new GetChatRecordBean.DataBean.ListBean.VoiceInfoBean();
            voice.setVoiceURL(t.getVoiceInfo().getVoiceURL());
            voice.setDuration(t.getVoiceInfo().getDuration());
            bean.setVoiceInfo(voice);
        }
        return bean;
    }
}
