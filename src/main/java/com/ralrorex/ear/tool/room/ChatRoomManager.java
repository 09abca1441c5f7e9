/*
 * Builds binary frames and sends them over the shared WsManagerRoomAndChat socket. Public methods
 * convert string ids with parseId, fill a protobuf builder and hand it to send. send asks the
 * client for the frame header (channel, subtype, current user id), appends the serialised body and
 * sends the bytes. Chat messages all pass through chatMessage and sendChat, which refuse a target
 * id that does not parse to a non-zero number. The picture and voice senders read the whole file
 * into memory and embed it as Base64.
 */
package com.ralrorex.ear.tool.room;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Base64;

import com.google.protobuf.MessageLite;
import com.module.tools.util.Logger;
import com.module.tools.util.SharedPreferenceUtil;
import com.ralrorex.ear.module.message.ChatManager;
import com.ralrorex.ear.socketmanager.WebSocketRoomAndChatClient;
import com.ralrorex.ear.socketmanager.WsManagerRoomAndChat;
import com.ralrorex.ear.utils.StringUtils;
import com.ralrorex.live.proto.c10002msg.C10002;
import com.ralrorex.live.proto.c20001msg.C20001;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import io.netty.buffer.ByteBuf;

/**
 * 通过 socket 发送房间和聊天消息。每帧为 22 字节帧头（int 频道、short 子类型、long 用户 id、long 1）
 * 加 protobuf 消息体，消息体沿用同一频道/子类型下发消息的结构，只填客户端知道的字段：
 * 登录 10000/1 无消息体；进入聊天 10002/0 C100020s2c(sort, targetId)；
 * 发聊天 10002/1 C100022s2c(sort, groupId=聊天对象 id, userId, messageId, messageType, 内容)；
 * 修改房间信息 20001/4 C200019s2c(roomId)；退出房间 20001/8 C200018s2c(roomId, userId)。
 * 发送方法在 socket 未连接时返回失败。
 */
public class ChatRoomManager {
    // 聊天消息类型
    private static final int MESSAGE_TEXT = 0;
    private static final int MESSAGE_EMOJI = 1;
    private static final int MESSAGE_IMAGE = 2;
    private static final int MESSAGE_VOICE = 3;
    private static final int MESSAGE_DIAMOND = 5;

    /**
     * socket 连上后登录，服务端回复 10000/1 后发出 WsLoginSuccess
     */
    public static void login() {
        // The body is null, so the frame is the header alone.
        send(10000, 1, null);
    }

    public static void joinChatRoom(int chatType, String targetUserId) {
        long targetId = parseId(targetUserId);
        // An unparseable or zero target means nothing is sent, and the caller is not told.
        if (targetId == 0) {
            return;
        }
        send(10002, 0, C10002.C100020s2c.newBuilder().setSort(chatType).setTargetId(targetId).build());
    }

    public static void leavelRoom(String roomId) {
        long id = parseId(roomId);
        if (id == 0) {
            return;
        }
        // The sender id comes from preferences. If none is stored, send refuses the frame anyway.
        send(20001, 8, C20001.C200018s2c.newBuilder().setRoomId(id).setUserId(parseId(userId())).build());
    }

    /**
     * 通知房间内其他人房间信息已修改
     */
    public static void updateRoomInfo(int roomId) {
        // Unlike leavelRoom, there is no zero check, so roomId 0 is sent as it is.
        send(20001, 4, C20001.C200019s2c.newBuilder().setRoomId(roomId).build());
    }

    public static boolean chatSendText(String messageId, String targetId, String text) {
        // The chat sort defaults to ChatManager's current mChatType.
        return chatSendText(messageId, targetId, text, ChatManager.getInstance().mChatType);
    }

    public static boolean chatSendText(String messageId, String targetId, String text, int sort) {
        // Returns false when the target does not parse, the socket is not open, or sending throws.
        return sendChat(chatMessage(sort, messageId, targetId, MESSAGE_TEXT).setMessage(text));
    }

    public static boolean sendChatEnjoyMessage(String messageId, String animUrl, String emName, int sort, String targetId) {
        // Null strings become empty because protobuf setters reject null.
        C10002.ESEmojiInfo emoji = C10002.ESEmojiInfo.newBuilder().setAnimURL(nonNull(animUrl)).setEmName(nonNull(emName)).build();
        return sendChat(chatMessage(sort, messageId, targetId, MESSAGE_EMOJI).setEmojiInfo(emoji));
    }

    /**
     * 赠送钻石，message 为数量
     */
    public static void sendDiamond(String text, String targetId) {
        // An empty amount sends nothing. The result of sendChat is discarded, so a failed send is
        // silent.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // A new message id is generated from the current user id for every gift.
        String messageId = StringUtils.sendMessageId(userId());
        sendChat(chatMessage(ChatManager.getInstance().mChatType, messageId, targetId, MESSAGE_DIAMOND).setMessage(text));
    }

    /**
     * 图片内容以 base64 放在 imageFile 中
     *
     * @return {宽, 高}，发送失败时为 {"0", "0"}
     */
    public static String[] chatSendPicture(int sort, String messageId, String targetId, String path) {
        String[] failed = {"0", "0"};
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating a bitmap. A file
        // that is not an image leaves them non-positive, and the check below rejects it.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        byte[] data = readFile(path);
        if (data == null || options.outWidth <= 0 || options.outHeight <= 0) {
            return failed;
        }
        C10002.ESImageInfo image = C10002.ESImageInfo.newBuilder()
                .setImageFile(Base64.encodeToString(data, Base64.NO_WRAP))
                .setImageExt(extension(path))
                .setWidth(options.outWidth)
                .setHeight(options.outHeight)
                .build();
        if (!sendChat(chatMessage(sort, messageId, targetId, MESSAGE_IMAGE).setImageInfo(image))) {
            return failed;
        }
        // Dimensions are returned as strings, for example {"1080", "1920"}.
        return new String[]{String.valueOf(options.outWidth), String.valueOf(options.outHeight)};
    }

    /**
     * 语音内容以 base64 放在 voiceFile 中
     *
     * @return 时长（秒），发送失败时为 0
     */
    public static int chatSendAudio(String messageId, String targetId, String path) {
        int duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!TextUtils.isEmpty(ms)) {
                // Rounds up to whole seconds. For example, 1200 ms gives 2 and 0 ms gives 0, which
                // is rejected below.
                duration = (int) Math.ceil(Long.parseLong(ms) / 1000.0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Release runs in finally, so the retriever is freed even when setDataSource throws.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        byte[] data = readFile(path);
        // Missing or zero duration metadata, or an unreadable file, means nothing is sent and 0 is
        // returned.
        if (duration <= 0 || data == null) {
            return 0;
        }
        C10002.ESVoiceInfo voice = C10002.ESVoiceInfo.newBuilder()
                .setVoiceFile(Base64.encodeToString(data, Base64.NO_WRAP))
                .setVoiceExt(extension(path))
                .setDuration(duration)
                .build();
        // Voice always uses ChatManager's current chat type, because this method has no sort
        // parameter.
        return sendChat(chatMessage(ChatManager.getInstance().mChatType, messageId, targetId, MESSAGE_VOICE).setVoiceInfo(voice)) ? duration : 0;
    }

    private static C10002.C100022s2c.Builder chatMessage(int sort, String messageId, String targetId, int messageType) {
        // groupId carries the chat target's id, and userId carries the sender's id.
        return C10002.C100022s2c.newBuilder()
                .setSort(sort)
                .setGroupId(parseId(targetId))
                .setUserId(parseId(userId()))
                .setMessageId(nonNull(messageId))
                .setMessageType(messageType);
    }

    private static boolean sendChat(C10002.C100022s2c.Builder message) {
        // A zero groupId means the target id did not parse, so the message is refused before any
        // socket check.
        if (message.getGroupId() == 0) {
            return false;
        }
        return send(10002, 1, message.build());
    }

    private static boolean send(int channel, int child, MessageLite body) {
        WebSocketRoomAndChatClient ws = WsManagerRoomAndChat.getInstance().ws;
        String userId = userId();
        // Sending requires an open socket and a stored user id, because the header names the
        // sender.
        if (ws == null || !ws.isOpen() || TextUtils.isEmpty(userId)) {
            return false;
        }
        try {
            ByteBuf buf = ws.setSocketHeader(channel, child, userId);
            if (body != null) {
                buf.writeBytes(body.toByteArray());
            }
            // Copies the buffer's readable bytes into an array because the client's send takes a
            // byte array.
            byte[] frame = new byte[buf.readableBytes()];
            buf.readBytes(frame);
            ws.send(frame);
            Logger.d("socket发送==>" + channel + "," + child);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static String userId() {
        return SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_USER_ID);
    }

    private static long parseId(String id) {
        try {
            // Null or non-numeric input makes parseLong throw, and that maps to 0. For example,
            // "123" gives 123 and "abc" gives 0.
            return Long.parseLong(id);
        } catch (Exception e) {
            return 0;
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private static String extension(String path) {
        int dot = path.lastIndexOf('.');
        // Takes the text after the last dot, in lower case. For example, "photo.JPG" gives "jpg"
        // and a name with no dot gives "".
        return dot < 0 ? "" : path.substring(dot + 1).toLowerCase();
    }

    private static byte[] readFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        // A missing path, a directory or an empty file all give null.
        if (!file.isFile() || file.length() == 0) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            // Loops because one read may return fewer bytes than requested.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                // The stream ended before the expected length, so the partial data is discarded.
                if (n < 0) {
                    return null;
                }
                read += n;
            }
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
