/*
 * Wraps a Java-WebSocket client that carries one binary protocol for voice rooms, private chat and
 * app-wide notices. Each incoming binary frame starts with an int channel and a short child.
 * onMessage reads both and passes the rest of the frame to a private handler, which parses a
 * protobuf message, copies it into an app bean and hands it to the registered room or chat
 * listener or posts it on EventBus. Outgoing packets use the same header followed by a long user
 * id and a long 1. onOpen sends that header packet, marks the shared WsManagerRoomAndChat as
 * connected and calls ChatRoomManager.login(), while onClose hands abnormal closes back to the
 * same manager for reconnection. Several handlers read shared state in NewRoomManager,
 * SharedPreferenceUtil and UserCache to drop frames that do not concern the current room or user.
 */
package com.ralrorex.ear.socketmanager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.event.CallState;
import com.ralrorex.ear.event.FinishRoomViewEvent;
import com.ralrorex.ear.event.HearsayEvent;
import com.ralrorex.ear.event.LoginInvalidEvent;
import com.ralrorex.ear.event.RoomKickOutEvent;
import com.ralrorex.ear.event.ShowGlobalBottleEvent;
import com.ralrorex.ear.event.ShowGlobalEvent;
import com.ralrorex.ear.event.ShowGlobalRedPacketEvent;
import com.ralrorex.ear.event.ShowRoomRedPacketEvent;
import com.ralrorex.ear.event.WarnUnreadEvent;
import com.ralrorex.ear.event.WsLoginSuccess;
import com.ralrorex.ear.model.bean.main.ActiveBean;
import com.ralrorex.ear.model.bean.main.ActiveJumpBean;
import com.ralrorex.ear.model.bean.main.HotChatRoom;
import com.ralrorex.ear.model.bean.message.MessageResult;
import com.ralrorex.ear.model.bean.room.BottleAnimationInfo;
import com.ralrorex.ear.model.bean.room.Hearsay;
import com.ralrorex.ear.model.bean.room.MicStatus;
import com.ralrorex.ear.model.bean.room.VipGlobal;
import com.ralrorex.ear.model.bean.room.VipGlobalEvent;
import com.ralrorex.ear.module.room.NewRoomManager;
import com.ralrorex.ear.network.bean.ActivityInfo;
import com.ralrorex.ear.network.bean.EmojiInfoBean;
import com.ralrorex.ear.network.bean.VoiceInvite;
import com.ralrorex.ear.network.socket.FloatRoomEnterBean;
import com.ralrorex.ear.network.socket.SocketChatEnterBean;
import com.ralrorex.ear.network.socket.SocketChatReceiverBean;
import com.ralrorex.ear.network.socket.SocketHeadBean;
import com.ralrorex.ear.network.socket.SocketInteractionBean;
import com.ralrorex.ear.network.socket.SocketPersionPkInfo;
import com.ralrorex.ear.network.socket.SocketPkInfo;
import com.ralrorex.ear.network.socket.SocketRoomBottle;
import com.ralrorex.ear.network.socket.SocketRoomChatBean;
import com.ralrorex.ear.network.socket.SocketRoomEnjoyBean;
import com.ralrorex.ear.network.socket.SocketRoomEnterBean;
import com.ralrorex.ear.network.socket.SocketRoomGameSeat;
import com.ralrorex.ear.network.socket.SocketRoomGiftInfo;
import com.ralrorex.ear.network.socket.SocketRoomLeavel;
import com.ralrorex.ear.network.socket.SocketRoomManagerSet;
import com.ralrorex.ear.network.socket.SocketRoomRedPackageBean;
import com.ralrorex.ear.network.socket.SocketRoomUpMic;
import com.ralrorex.ear.tool.room.ChatRoomManager;
import com.ralrorex.ear.utils.StringUtils;
import com.ralrorex.live.proto.c10001msg.C10001;
import com.ralrorex.live.proto.c10002msg.C10002;
import com.ralrorex.live.proto.c10004msg.C10004;
import com.ralrorex.live.proto.c20001msg.C20001;
import com.ralrorex.live.proto.c20002msg.C20002;
import com.ralrorex.live.proto.c30000msg.C30000;
import com.google.protobuf.InvalidProtocolBufferException;
import com.module.tools.im.chat_room.bean.ESRoomUserInfo;
import com.module.tools.im.chat_room.bean.PresentAnimationInfo;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.Logger;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.TimeUtils;
import com.module.tools.util.ToastUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.SocketFactory;
import javax.net.ssl.SSLParameters;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ServerHandshake;

/**
 * @Description :房间
 */

public class WebSocketRoomAndChatClient extends WebSocketClient {
    /**
     * Log tag for the connection lifecycle only; the text-frame log and several handlers use their
     * own literal tags instead.
     */
    private String TAG = "JWebSocketClientRoom";


    //房间
    public interface onRoomListener {
        /**
         * Room-side callbacks, set through setOnRoomListener. Each call site in this class checks
         * mOnRoomListener for null first, so a frame that arrives while no listener is registered
         * is parsed and then dropped. roomEnter receives a bean built from the room-entry
         * broadcast, with numeric ids already turned into strings.
         */
        void roomEnter(SocketRoomEnterBean roomEnter);

        /**
         * isOk is true only when the server result code is 0. It is delivered only for the
         * acknowledgement whose message id matches the one stored under ROOM_MESSAGE_ID.
         */
        void roomSendMessageResult(boolean isOk, String errorMsg);

        /**
         * Receives both real chat broadcasts for the current room and the synthetic
         * manager-appointment notice that roomSetManager builds with message type 4, so
         * implementations see both through one path.
         */
        void roomSendMessageAll(SocketRoomChatBean message);

        void roomAudienceLeave(SocketRoomLeavel message);

        /**
         * Takes no data. It fires for a room-information change (child 4) and after every parsed
         * manager-setting frame, so any refresh has to come from the listener's own lookup.
         */
        void roomModify();

        void clearAllScreen();//清除屏幕

        /**
         * roomQueueMcListChange passes the room id from the frame here, as a string, whatever the
         * parameter is called.
         */
        void roomQueueMcListChange(String ownerId);

        void roomEnjoy(SocketRoomEnjoyBean message);

        /**
         * Receives only the target user id of a seat change as a string, not the new seat
         * contents.
         */
        void roomSeatListChange(String targetUserId);

        void showOpenVip(VipGlobal t);

        void showGift(PresentAnimationInfo t);

        void showQueryUpMic(SocketRoomUpMic t);

        void roomBottleMessage(SocketRoomBottle t);

        void roomPKMessage(SocketPkInfo t);

        void roomPersionPKMessage(SocketPersionPkInfo t);

        /**
         * Receives either the pool value from child 16 or the fixed value -1 from child 17, so a
         * listener tells a pool switch apart from a pool update by the value -1.
         */
        void activeMessage(int billie);
    }

    //聊天
    public interface onChatListener {
        /**
         * Private-chat callbacks set through setOnChatListener. chatMessageReceiver receives both
         * full chat messages and the notice beans built for channel 10002 child 10, whose only
         * filled fields are the message text and the creation time.
         */
        void chatEnter(SocketChatEnterBean t);

        void chatSendResult(MessageResult t);

        void chatMessageReceiver(SocketChatReceiverBean t);
    }

    /**
     * Callbacks typed for the three warning protobufs. In this class those same parsed messages
     * are posted as WarnUnreadEvent on EventBus rather than passed to a listener of this type.
     */
    public interface OnWarnListener {
        void chatWarn(C10001.C100012s2c m);

        void interactionWarn(C10001.C100011s2c m);

        void appWarn(C10001.C100013s2c m);
    }

    public interface OnRoomAndChatLoginSuccess {
        void roomAndChatLoginSuccess();
    }

    public interface onExitLoginListener {
        void exitLogin();
    }

    /**
     * Runs the library's SSL parameter setup only on API level 24 and above, and leaves the
     * parameters untouched on older Android versions. Any exception from it is printed and
     * swallowed, so the connection attempt goes on either way.
     */
    @Override
    protected void onSetSSLParameters(SSLParameters p) {
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                super.onSetSSLParameters(p);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setSocketFactory(SocketFactory socketFactory) {
        super.setSocketFactory(socketFactory);
    }


    /**
     * Both listeners are public, nullable and replaced wholesale by their setters. Handlers read
     * them from the library's receiving thread without any synchronization.
     */
    public onRoomListener mOnRoomListener;
    public onChatListener mOnChatListener;

    public void setOnChatListener(onChatListener onChatListener) {
        mOnChatListener = onChatListener;
    }

    public void setOnRoomListener(onRoomListener onRoomListener) {
        mOnRoomListener = onRoomListener;
    }


    /**
     * Builds an RFC 6455 client with the given handshake headers and a 30000 ms connect timeout.
     * Nothing is opened here; the connection starts only when the caller invokes connect, and
     * success then arrives at onOpen.
     */
    public WebSocketRoomAndChatClient(Context context, URI serverUri, Map<String, String> httpHeaders) {
        super(serverUri, new Draft_6455(), httpHeaders, 30000);
    }


    /**
     * Time in ms of the last accepted onOpen. It starts at 0, so the first open always passes the
     * 100 ms check below.
     */
    long openTime;

    /**
     * Ignores an onOpen that comes within 100 ms of the previously accepted one, so the header
     * packet, status change and login run once per burst. For example, with openTime 1,000,000 a
     * call at 1,000,050 is skipped, while one at 1,000,150 runs and resets openTime. Order
     * matters: the packet is sent first, then any pending reconnect is cancelled, the shared
     * status is set to CONNECT_SUCCESS and ChatRoomManager.login() is called.
     */
    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Log.e(TAG, "onOpen()");
        // 初始化成功
        if (System.currentTimeMillis() - openTime > 100) {
            openTime = System.currentTimeMillis();
            NewRoomManager.getInstance().print("onOpen()");
            initConnectSocket();
            WsManagerRoomAndChat.getInstance().cancelReconnect();
            WsManagerRoomAndChat.getInstance().setStatus(WsRoomAndChatStatus.CONNECT_SUCCESS);
            ChatRoomManager.login();
        }
    }

    //初始化交换数据
    public void initConnectSocket() {
        // Sends the heartbeat/opening packet: channel 10000, child 0, the stored user id and a
        // trailing long 1, written big-endian by Netty (4+2+8+8 = 22 header bytes). It returns
        // silently when no user_id is stored, so nothing goes out before login. Only
        // WebsocketNotConnectedException is caught here; a stored id that is not a decimal long
        // makes Long.valueOf throw out of this method. It is called from onOpen and again whenever
        // the server sends channel 10000 child 3.
        try {
            mUserId = SharedPreferenceUtil.getString("user_id");
            if (TextUtils.isEmpty(mUserId)) return;
            SocketHeadBean socketHeadBean = new SocketHeadBean();
            socketHeadBean.setChannel(10000);
            socketHeadBean.setChild((short) 0);
            socketHeadBean.setUserId(Long.valueOf(mUserId));
            ByteBuf heartPacketBuf = Unpooled.buffer();
            heartPacketBuf.writeInt(socketHeadBean.getChannel());
            heartPacketBuf.writeShort(socketHeadBean.getChild());
            heartPacketBuf.writeLong(socketHeadBean.getUserId());
            heartPacketBuf.writeLong(1L);
            send(heartPacketBuf.array());
            Logger.d("发送心跳==>");
        } catch (WebsocketNotConnectedException e) {
            e.printStackTrace();
        }

    }

    /**
     * User id last read from preferences by initConnectSocket, and written only there;
     * setSocketHeader takes its id as a parameter instead.
     */
    private String mUserId;

    /**
     * Text frames are only logged. The whole protocol is handled by the binary overload.
     */
    @Override
    public void onMessage(String message) {
        Log.e("JWebSocketClient", "onMessage()");
    }

    /**
     * Runs super.onMessage first, then copies the frame into a fresh heap ByteBuf and reads the
     * 4-byte channel and 2-byte child from its start. The buffer, now positioned just after those
     * six bytes, is what each handler parses. A channel or child that matches no case falls
     * through every switch and is ignored without logging beyond the line below.
     */
    @Override
    public void onMessage(ByteBuffer bytes) {
        super.onMessage(bytes);
        ByteBuf byteBuf = Unpooled.buffer().writeBytes(bytes);
        int channel = byteBuf.readInt();
        short child = byteBuf.readShort();
        Logger.d("JWebSocketClientRoom===>channel" + channel + ",child" + child);
        if (channel == 10000) {
            //心跳包
            switch (child) {
                case 0: //心跳
                    // A heartbeat reply is handed to the shared manager through keepHeader;
                    // nothing is sent back for it here.
                    WsManagerRoomAndChat.getInstance().keepHeader();
                    break;

                case 1: //登录
                    // Login confirmation is broadcast as WsLoginSuccess to any EventBus
                    // subscriber, not through a listener of this class.
                    EventBus.getDefault().post(new WsLoginSuccess());
                    Logger.d("chatMessage(logined)" + channel + ",child" + child);
                    break;

                case 2://被踢下线回调
                    Logger.d("KickedOutEvent===>");
                    // A kick-out shows a toast and posts LoginInvalidEvent. The socket itself is
                    // not closed here, so it stays open until the server or another class closes
                    // it.
                    ToastUtil.show("登录被踢下线，请重新登录");
                    EventBus.getDefault().post(new LoginInvalidEvent());
                    break;

                case 3: //保活
                    Logger.d("保活确认===>");
                    // On a keepalive confirmation the client answers by sending the same 22-byte
                    // header packet again, so the exchange keeps repeating for as long as the
                    // server keeps confirming.
                    initConnectSocket();
                    break;
            }
        } else if (channel == 10001) {
            switch (child) {
                case 1:
                    // Every child of this channel ends in an EventBus post and never touches the
                    // room or chat listener.
                    interactionWarn(byteBuf);
                    break;
                case 2://用户聊天通知
                    warnChat(byteBuf);
                    break;
                case 3://系统消息提醒
                    appWarn(byteBuf);
                    break;
                case 4://热聊
                    hotChatRoom(byteBuf);
                    break;
                case 5://活动弹框
                    activePopup(byteBuf);
                    break;
                case 6://公共跳转
                    jumpPopup(byteBuf);
                    break;
            }
        } else if (channel == 10002) {
            switch (child) {
                //进入聊天
                case 0:
                    enterChat(byteBuf);
                    break;
                //发送聊天反馈
                case 1:
                    chatMessageSendResult(byteBuf);
                    break;
                //接收聊天
                case 2:
                    chatMessageReceiver(byteBuf);
                    break;
                case 10://聊天提示消息
                    C10002.C1000210s2c c1000210s2c = null;
                    try {
                        // The notice text is wrapped in a receiver bean stamped with the device's
                        // current time in yyyy-MM-dd HH:mm:ss, not a server time. It then goes
                        // through the ordinary chatMessageReceiver callback, so the listener sees
                        // it like a chat message.
                        c1000210s2c = C10002.C1000210s2c.parseFrom(StringUtils.changeReadableByteBuf(byteBuf));
                        SocketChatReceiverBean bean = new SocketChatReceiverBean();
                        bean.setMessage(c1000210s2c.getNoticeMessage());
                        bean.setCreateTime(TimeUtils.getCurDataTime("yyyy-MM-dd HH:mm:ss"));
                        if (mOnChatListener != null) mOnChatListener.chatMessageReceiver(bean);
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } else if (channel == 10004) {
            switch (child) {
                case 1://全服通知
                    // Channel 10004 notices are app-wide. Each of these handlers posts on
                    // EventBus, and only the VIP handler also calls the room listener.
                    globelNtoice(byteBuf);
                    break;
                case 5://漂流瓶
                    globelBottle(byteBuf);
                    break;
                case 6://自定义通知
                    globelCustom(byteBuf);
                    break;
                case 7://全服红包
                    globelRedPack(byteBuf);
                    break;
                case 10://显示开通/赠送Vip服务通知
                    globelVip(byteBuf);
                    break;
            }

        } else if (channel == 20001) {
            switch (child) {
                case 1: //进入房间
                    roomEnter(byteBuf);
                    break;

                case 2: //刷新房间发送聊天消息回调
                    roomSendMessageResult(byteBuf);
                    break;
                case 3:  //刷新房间聊天消息
                    roomSendMessageAll(byteBuf);
                    break;

                case 4: //修改房间信息通知
                    // Children 4, 5, 8 and 9 are acted on only while a room listener exists and
                    // the stored current_room_id is positive, so they are dropped when no room is
                    // open; e.g. a stored id of 0 skips them.
                    if (mOnRoomListener != null && SharedPreferenceUtil.getInt("current_room_id") > 0) {
                        mOnRoomListener.roomModify();
                    }
                    break;

                case 5: //修改房间麦位信息通知
                    if (mOnRoomListener != null && SharedPreferenceUtil.getInt("current_room_id") > 0) {
                        roomSeatListChange(byteBuf);
                    }
                    break;

                case 8: //用户退出房间通知
                    if (mOnRoomListener != null && SharedPreferenceUtil.getInt("current_room_id") > 0) {
                        roomAudienceLeave(byteBuf);
                    }
                    break;

                case 9: //排麦列表变更通知
                    if (mOnRoomListener != null && SharedPreferenceUtil.getInt("current_room_id") > 0) {
                        roomQueueMcListChange(byteBuf);
                    }
                    break;
                case 10://被踢出房间
                    // The room screen is closed only if one is showing, but quitRoom always runs
                    // and RoomKickOutEvent is always posted. roomHide follows the same order with
                    // the server's tip text.
                    if (NewRoomManager.getInstance().isInRoom()) {
                        EventBus.getDefault().post(new FinishRoomViewEvent());
                    }
                    NewRoomManager.getInstance().quitRoom();
                    EventBus.getDefault().post(new RoomKickOutEvent("你已经被踢出房间"));
                    NewRoomManager.getInstance().print("你已经被踢出房间==>");
                    break;
                case 12:
                    // Clear-screen carries no payload that is read and skips the current_room_id
                    // check used by children 4 to 9.
                    if (mOnRoomListener != null) {
                        mOnRoomListener.clearAllScreen();
                    }
                    break;

            }
        } else if (channel == 20002) {
            switch (child) {
                case 2://播放礼物效果
                    // Room-interaction children. Unlike 4, 5, 8 and 9 on channel 20001 there is no
                    // current_room_id gate at this level, so any filtering happens inside each
                    // handler or in the listener.
                    showGiftAnimation(byteBuf);
                    break;
                case 3://摇骰子
                    roomEnjoy(byteBuf);
                    break;
                case 9://设置房间管理员
                    roomSetManager(byteBuf);
                    break;
                case 10://播放主持上麦邀请
                    roomShowQueryUpMic(byteBuf);
                    break;
                case 11://处理主持上麦邀请结果
                    roomShowQueryUpMicAgree(byteBuf);
                    break;
                case 12://房间隐藏
                    roomHide(byteBuf);
                    break;
                case 14://房间漂流瓶消息广播
                    roomBottleMessage(byteBuf);
                    break;
                case 15://房间PK
                    roomPKMessage(byteBuf);
                    break;
                case 16://中秋节奖池通知
                    roomActiveMessage(byteBuf);
                    break;
                case 17://中秋节奖池切换
                    roomActiveChangeMessage(byteBuf);
                    break;
                case 18://一对一PK状态
                    roomPersionPkStatus(byteBuf);
                    break;
                case 19://传音筒
                    roomHearsay(byteBuf);
                    break;
                case 20://房间红包
                    roomRedPackage(byteBuf);
                    break;
            }

        }

    }

    //聊天发送消息反馈
    private void chatMessageSendResult(ByteBuf byteBuf) {
        // Forwards the send acknowledgement as a MessageResult of result, record id, message id
        // and error. Unlike roomSendMessageResult, nothing is matched against a stored id, so
        // every acknowledgement reaches the chat listener.
        C10002.C100021s2c c100021s2c = null;
        try {
            c100021s2c = C10002.C100021s2c.parseFrom(StringUtils.changeReadableByteBuf(byteBuf));
            MessageResult messageResult = new MessageResult(c100021s2c.getResult(), c100021s2c.getRecordId(), c100021s2c.getMessageId(), c100021s2c.getError());
            if (mOnChatListener != null) mOnChatListener.chatSendResult(messageResult);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * Code 1000 is the normal closure code of RFC 6455 and is left alone. Any other code cancels a
     * pending reconnect, marks the shared status CONNECT_FAIL and requests a new reconnect, in
     * that order, so an earlier scheduled attempt is cancelled before a new one is asked for.
     */
    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.e(TAG, "onClose()" + code + "," + reason + "," + remote);
        NewRoomManager.getInstance().print("onClose()");
        if (code != 1000) {
            WsManagerRoomAndChat.getInstance().cancelReconnect();
            WsManagerRoomAndChat.getInstance().setStatus(WsRoomAndChatStatus.CONNECT_FAIL);
            WsManagerRoomAndChat.getInstance().reconnect();
        }
    }

    /**
     * Errors are only logged. Reconnection in this class is driven solely by onClose.
     */
    @Override
    public void onError(Exception ex) {
        Log.e(TAG, "onError()" + ex.getMessage());
    }

    /**
     * The library measures this timeout in seconds; the override only delegates.
     */
    @Override
    public void setConnectionLostTimeout(int connectionLostTimeout) {
        super.setConnectionLostTimeout(connectionLostTimeout);
    }

    /**
     * Builds the 22-byte header for outgoing frames: int channel, short child, long user id and a
     * long 1. child is cast to short, so values above 32767 wrap; for example 40000 becomes
     * -25536. The caller appends its protobuf body and sends the buffer. userId must be a decimal
     * long string, or Long.valueOf throws NumberFormatException.
     */
    public ByteBuf setSocketHeader(int channel, int child, String userId) {
        SocketHeadBean socketHeadBean = new SocketHeadBean();
        ByteBuf byteBuf = Unpooled.buffer();
        socketHeadBean.setChannel(channel);
        socketHeadBean.setChild((short) child);
        socketHeadBean.setUserId(Long.valueOf(userId));
        byteBuf.writeInt(socketHeadBean.getChannel());
        byteBuf.writeShort(socketHeadBean.getChild());
        byteBuf.writeLong(socketHeadBean.getUserId());
        byteBuf.writeLong(1L);
        return byteBuf;
    }

    //进入房间
    private void roomEnter(ByteBuf byteBuf) {
        // Converts the entry broadcast into a SocketRoomEnterBean, turning room and user ids into
        // strings and narrowing prettyId to int. The result is logged through both Logger and
        // NewRoomManager.print before it reaches roomEnter. A parse failure is printed and the
        // frame is dropped.
        try {
            C20001.C200011s2c c200011s2c = C20001.C200011s2c.parseFrom(StringUtils.changeReadableByteBuf(byteBuf));
            SocketRoomEnterBean roomEnter = new SocketRoomEnterBean();
            long roomId = c200011s2c.getRoomId();
            long userId = c200011s2c.getUserId();
            String alias = c200011s2c.getAlias();
            String thumbIconURL = c200011s2c.getThumbIconURL();
            int sex = c200011s2c.getSex();
            roomEnter.setRoomId(String.valueOf(roomId));
            roomEnter.setUserId(String.valueOf(userId));
            roomEnter.setAlias(alias);
            roomEnter.setThumbIconURL(thumbIconURL);
            roomEnter.setSex(sex);
            roomEnter.setRole(c200011s2c.getRole());
            roomEnter.setVip(c200011s2c.getVip());
            roomEnter.setLevel(c200011s2c.getLevel());
            roomEnter.setOnlineNum(c200011s2c.getOnlineNum());
            roomEnter.setRole(c200011s2c.getRole());
            roomEnter.setNovice(c200011s2c.getNovice());
            roomEnter.setNameplate(c200011s2c.getNameplate());
            roomEnter.setEnterEffects(c200011s2c.getEnterEffects());
            roomEnter.setOnlineNum(c200011s2c.getOnlineNum());
            roomEnter.setWealthLevel(c200011s2c.getWealthLevel());
            roomEnter.setCharmLevel(c200011s2c.getCharmLevel());
            roomEnter.setPrettyId((int) c200011s2c.getPrettyId());
            // Generated protobuf message getters return a default instance rather than null when a
            // field is absent, so this branch runs for every frame. An absent style yields a
            // FloatRoomEnterBean with empty alias and url.
            if (c200011s2c.getFloatStyle()!=null){
                FloatRoomEnterBean floatRoomEnterBean = new FloatRoomEnterBean(c200011s2c.getFloatStyle().getStyleAlias(),c200011s2c.getFloatStyle().getStyleUrl(),c200011s2c.getFloatStyle().getStyleType());
                roomEnter.setFloatStyle(floatRoomEnterBean);
            }
            Logger.d("roomEnter==>" + JsonUtil.getJson(roomEnter));
            NewRoomManager.getInstance().print("roomEnter==>" + JsonUtil.getJson(roomEnter));
            if (mOnRoomListener != null) mOnRoomListener.roomEnter(roomEnter);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    //房间聊天发送消息回调
    private void roomSendMessageResult(ByteBuf byteBuf) {
        // Only the acknowledgement whose messageId equals the id last stored under ROOM_MESSAGE_ID
        // is forwarded; acknowledgements for any other message are dropped silently. Result 0
        // becomes isOk true, and any other value becomes false together with the server's error
        // text.
        try {
            C20001.C200012s2c c200012s2c = C20001.C200012s2c.parseFrom(StringUtils.changeReadableByteBuf(byteBuf));
            int result = c200012s2c.getResult();
            String ids = SharedPreferenceUtil.getString("ROOM_MESSAGE_ID");
            String aliasLocal = c200012s2c.getMessageId();
            String error = c200012s2c.getErrorMsg();
            if (ids.equals(aliasLocal)) {
                if (mOnRoomListener != null) mOnRoomListener.roomSendMessageResult(result == 0, error);
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    //房间收到推送消息
    private void roomSendMessageAll(ByteBuf byteBuf) {
        try {
            C20001.C200013s2c c200013s2c = C20001.C200013s2c.parseFrom(StringUtils.changeReadableByteBuf(byteBuf));
            SocketRoomChatBean message = new SocketRoomChatBean();

            // Broadcasts are dropped when no room id is held, or when the frame's room id as a
            // string differs from NewRoomManager's. For example, frame room 1234 passes while the
            // current room is "1234" and is dropped while it is "1235".
            if (TextUtils.isEmpty(NewRoomManager.getInstance().getRoomId())) return;
            if (!(String.valueOf(c200013s2c.getRoomId()).equals(NewRoomManager.getInstance().getRoomId()))) {
                return;
            }
            message.setRoomId(String.valueOf(c200013s2c.getRoomId()));
            message.setUserId(String.valueOf(c200013s2c.getUserId()));
            message.setAlias(c200013s2c.getAlias());
            message.setThumbIconURL(c200013s2c.getThumbIconURL());
            message.setSex(c200013s2c.getSex());
            message.setMessage(c200013s2c.getMessage());
            message.setMessageType(c200013s2c.getMessageType());
            message.setMessageId(c200013s2c.getMessageId());
            message.setRole(c200013s2c.getRole());
            message.setVip(c200013s2c.getVip());
            message.setLevel(c200013s2c.getLevel());
            message.setNovice(c200013s2c.getNovice());
            message.setNameplate(c200013s2c.getNameplate());
            message.setPretty((int) c200013s2c.getPrettyId());
            message.setWealthLevel(c200013s2c.getWealthLevel());
            message.setCharmLevel(c200013s2c.getCharmLevel());
            // Only the first entry of the image list is copied; any further images in the same
            // broadcast are ignored.
            if (c200013s2c.getImageInfoList().size() > 0) {
                C20001.ESRImageInfo esrImageInfo = c200013s2c.getImageInfo(0);
                SocketRoomChatBean.ImageInfo imageInfo = new SocketRoomChatBean.ImageInfo();
                imageInfo.setWidth(esrImageInfo.getWidth());
                imageInfo.setHeight(esrImageInfo.getHeight());
                imageInfo.setImageFile(esrImageInfo.getImageFile());
                imageInfo.setImageExt(esrImageInfo.getImageExt());
                imageInfo.setImageURL(esrImageInfo.getImageURL());
                imageInfo.setLitimg(esrImageInfo.getLitimg());
                message.setImageInfo(imageInfo);
            }
            // As with the float style above, this getter never yields null, so every broadcast
            // carries an EmojiInfoBean, with empty fields when no emoji was sent.
            if (c200013s2c.getEmojiInfo() != null) {
                C20001.ESREmojiInfo c20001EsrEmojiInfo = c200013s2c.getEmojiInfo();
                EmojiInfoBean esrEmojiInfo = new EmojiInfoBean();
                esrEmojiInfo.animURL = c20001EsrEmojiInfo.getAnimURL();
                esrEmojiInfo.emName = c20001EsrEmojiInfo.getEmName();
                message.setEmojiInfo(esrEmojiInfo);
            }
            if (mOnRoomListener != null) mOnRoomListener.roomSendMessageAll(message);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    //用户退出房间通知
    private void roomAudienceLeave(ByteBuf byteBuf) {
        // Passes room id, the leaving user's id and the new online count straight into
        // SocketRoomLeavel, logs it and hands it to the listener.
        try {
            C20001.C200018s2c c200018s2c = C20001.C200018s2c.parseFrom(StringUtils.changeReadableByteBuf(byteBuf));
            SocketRoomLeavel leavel = new SocketRoomLeavel(c200018s2c.getRoomId(), c200018s2c.getUserId(), c200018s2c.getOnlineNum());
            Logger.d("roomAudienceLeave==>" + JsonUtil.getJson(leavel));
            if (mOnRoomListener != null) mOnRoomListener.roomAudienceLeave(leavel);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    //排麦列表变更
    private void roomQueueMcListChange(ByteBuf byteBuf) {
        // Carries no queue contents, only the room id, so the listener learns just which room's
        // queue changed.
        try {
            C20001.C200019s2c c200019s2c = C20001.C200019s2c.parseFrom(StringUtils.changeReadableByteBuf(byteBuf));
            if (mOnRoomListener != null)
                mOnRoomListener.roomQueueMcListChange(String.valueOf(c200019s2c.getRoomId()));
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }


    //更新游戏状态
    private void roomGameStatus(ByteBuf byteBuf) {
        // Rebuilds one MicStatus per seat in frame order and writes the master id into
        // NewRoomManager's current room info. The listener is consulted only to decide whether to
        // log; no callback is made. masterId goes through string concatenation and
        // Integer.parseInt, so a value beyond the int range throws NumberFormatException, which
        // this catch does not cover. getCurrentRoomInfo and getRoomMaster must return non-null
        // objects.
        try {
            C20001.C2000111s2c c2000111s2c = C20001.C2000111s2c.parseFrom(StringUtils.changeReadableByteBuf(byteBuf));
            List<MicStatus> statusList = new ArrayList<>();
            for (int i = 0; i < c2000111s2c.getSeatsList().size(); i++) {
                MicStatus status = new MicStatus();
                status.seatId = String.valueOf(c2000111s2c.getSeatsList().get(i).getSeatId());
                status.gameStatus = c2000111s2c.getSeatsList().get(i).getGameStatus();
                status.userId = String.valueOf(c2000111s2c.getSeatsList().get(i).getUserId());
                status.thumbIconUrl = c2000111s2c.getSeatsList().get(i).getThumbIconUrl();
                status.nickName = c2000111s2c.getSeatsList().get(i).getNickName();
                status.rippleURL = c2000111s2c.getSeatsList().get(i).getRippleURL();
                status.role = c2000111s2c.getSeatsList().get(i).getRole();
                status.isBanMic = c2000111s2c.getSeatsList().get(i).getIsBanMic();
                status.isLock = c2000111s2c.getSeatsList().get(i).getIsLock();
                statusList.add(status);
            }
            SocketRoomGameSeat seat = new SocketRoomGameSeat();
            seat.captain = c2000111s2c.getCaptainId();
            seat.mMicStatusList = statusList;
            seat.player = c2000111s2c.getPlayers();
            seat.roomId = c2000111s2c.getRoomId();
            seat.masterId = c2000111s2c.getMasterId();
            NewRoomManager.getInstance().getCurrentRoomInfo().getRoomMaster().setUserId(Integer.parseInt("" + seat.masterId));
            if (mOnRoomListener != null) {
                Logger.d("更新游戏状态==>" + JsonUtil.getJson(seat));
                NewRoomManager.getInstance().print("更新游戏状态==>" + JsonUtil.getJson(seat));
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    //修改房间麦位信息
    private void roomSeatListChange(ByteBuf byteBuf) {
        try {
            // Only the target user id of the change is forwarded; the listener refreshes seats
            // from its own source.
            C20001.C200015s2c c200015s2c = C20001.C200015s2c.parseFrom(StringUtils.changeReadableByteBuf(byteBuf));
            if (mOnRoomListener != null)
                mOnRoomListener.roomSeatListChange(String.valueOf(c200015s2c.getTargetUserId()));
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    //房间红包
    private void roomRedPackage(ByteBuf byteBuf) {
        C20002.C2000220s2c c2000220s2c = null;
        try {
            c2000220s2c = C20002.C2000220s2c.parseFrom(StringUtils.changeReadableByteBuf(byteBuf));
            SocketRoomRedPackageBean redPackageBean = new SocketRoomRedPackageBean();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //显示摇骰子效果
    private void roomEnjoy(ByteBuf byteBuf) {
        // faceType and resultIndex are narrowed to int before reaching roomEnjoy, and room and
        // user ids become strings.
        try {
            C20002.C200023s2c c200023s2c = C20002.C200023s2c.parseFrom(StringUtils.changeReadableByteBuf(byteBuf));
            SocketRoomEnjoyBean message = new SocketRoomEnjoyBean();
            message.setUserId(String.valueOf(c200023s2c.getUserId()));
            message.setRoomId(String.valueOf(c200023s2c.getRoomId()));
            message.setFaceType((int) c200023s2c.getFaceType());
            message.setResultIndex((int) c200023s2c.getResultIndex());
            Log.e("game===>", "faceType==" + c200023s2c.getFaceType() + "," + "ResultIndex==" + c200023s2c.getResultIndex());
            if (mOnRoomListener != null) mOnRoomListener.roomEnjoy(message);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    //礼物动画
    private void showGiftAnimation(ByteBuf byteBuf) {
        // Maps the sender and each receiver to ESRoomUserInfo. Receivers also carry their charm
        // value narrowed to int; the sender does not. continuousFlag is copied only when
        // non-empty, so an empty flag leaves whatever PresentAnimationInfo holds by default.
        try {
            C20002.C200022s2c c200022s2c = C20002.C200022s2c.parseFrom(StringUtils.changeReadableByteBuf(byteBuf));
            PresentAnimationInfo presentAnimationInfo = new PresentAnimationInfo();
            presentAnimationInfo.dynamicPicture = c200022s2c.getDynamicPicture();
            C20002.ESRoomUserInfo senderInfo = c200022s2c.getSenders();
            presentAnimationInfo.senders = new ESRoomUserInfo(senderInfo.getUserId(), senderInfo.getNickName(), senderInfo.getThumbIconURL(), senderInfo.getSex());
            presentAnimationInfo.giftNum = c200022s2c.getGiftNum();
            presentAnimationInfo.giftURL = c200022s2c.getGiftURL();
            presentAnimationInfo.roomId = c200022s2c.getRoomId();
            presentAnimationInfo.giftName = c200022s2c.getGiftName();
            List<C20002.ESRoomUserInfo> receives = c200022s2c.getReceiversList();
            List<ESRoomUserInfo> receivesList = new ArrayList<>();
            for (int i = 0; i < receives.size(); i++) {
                C20002.ESRoomUserInfo userInfo = receives.get(i);
                receivesList.add(new ESRoomUserInfo(userInfo.getUserId(), userInfo.getNickName(), userInfo.getThumbIconURL(), userInfo.getSex(),(int) userInfo.getCharm()));
            }
            presentAnimationInfo.receivers = receivesList;

            if (!TextUtils.isEmpty(c200022s2c.getContinuousFlag())) {
                presentAnimationInfo.continuousFlag = c200022s2c.getContinuousFlag();
            }
            presentAnimationInfo.boxAnimation = c200022s2c.getBoxAnimation();
            Log.e("gift===>", "" + JsonUtil.getJson(presentAnimationInfo));
            if (mOnRoomListener != null) mOnRoomListener.showGift(presentAnimationInfo);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    //互动动画
    private void showInterAnition(ByteBuf byteBuf) {
        // Copies the interaction animation fields into a SocketInteractionBean, narrowing both
        // user ids to int, and only logs the result.
        C20002.C200024s2c c200024s2c = null;

        try {
            c200024s2c = C20002.C200024s2c.parseFrom(StringUtils.changeReadableByteBuf(byteBuf));
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }

        SocketInteractionBean message = new SocketInteractionBean();
        message.faceName = c200024s2c.getFaceName();
        message.fromUserId = (int) c200024s2c.getFromUserId();
        message.toUserId = (int) c200024s2c.getToUserId();
        message.endAnimToRight = c200024s2c.getEndAnimToRight();
        message.endAnimToLeft = c200024s2c.getEndAnimToLeft();
        message.moveAnimToLeft = c200024s2c.getMoveAnimToLeft();
        message.moveAnimToRight = c200024s2c.getMoveAnimToRight();
        Log.e("action===>", "" + JsonUtil.getJson(message));
    }

    //显示主持人上麦邀请
    private void roomShowQueryUpMic(ByteBuf byteBuf) {
        // Builds the invitation from sender id, sex, nickname, avatar, target seat and type. The
        // generic catch also covers failures inside the bean constructor or the listener.
        try {
            C20002.C2000210s2c c2000210s2c = C20002.C2000210s2c.parseFrom(StringUtils.changeReadableByteBuf(byteBuf));
            SocketRoomUpMic socketRoomUpMic = new SocketRoomUpMic(c2000210s2c.getSendUserId(), c2000210s2c.getSendUserSex(),
                    c2000210s2c.getSendNickName(), c2000210s2c.getThumbIconURL(), c2000210s2c.getSeatId(), c2000210s2c.getType());
            if (mOnRoomListener != null) mOnRoomListener.showQueryUpMic(socketRoomUpMic);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //处理房间主持人上麦邀请
    private void roomShowQueryUpMicAgree(ByteBuf byteBuf) {
        try {
            C20002.C2000211s2c c2000211s2c = C20002.C2000211s2c.parseFrom(StringUtils.changeReadableByteBuf(byteBuf));
            // A positive result shows the server's tip as a toast, and only while a room listener
            // is registered. A result of 0 or below shows nothing.
            if (mOnRoomListener != null && c2000211s2c.getResult() > 0) {
                ToastUtil.show(c2000211s2c.getTips());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //房间隐藏，退出房间
    private void roomHide(ByteBuf byteBuf) {
        // Runs the same exit steps as a room kick-out, but the event text comes from the frame's
        // tips field. The frame's room is not compared with the current room.
        try {
            C20002.C2000212s2c c2000212s2c = C20002.C2000212s2c.parseFrom(StringUtils.changeReadableByteBuf(byteBuf));
            if (NewRoomManager.getInstance().isInRoom()) {
                EventBus.getDefault().post(new FinishRoomViewEvent());
            }
            NewRoomManager.getInstance().quitRoom();
            EventBus.getDefault().post(new RoomKickOutEvent(c2000212s2c.getTips()));
            NewRoomManager.getInstance().print("房间隐藏==>退出房间");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //房间漂流瓶
    private void roomBottleMessage(ByteBuf byteBuf) {
        try {
            C20002.C2000214s2c c2000214s2c = C20002.C2000214s2c.parseFrom(StringUtils.changeReadableByteBuf(byteBuf));
            // Drops the frame when no user is cached or the cached level is below minLevel. For
            // example, level 5 with minLevel 10 returns early, while level 10 passes.
            if (UserCache.userInfo == null || UserCache.userInfo.getLevel() < c2000214s2c.getMinLevel()) {
                return;
            }
            List<SocketRoomGiftInfo> list = new ArrayList<>();
            for (int i = 0; i < c2000214s2c.getGiftInfoList().size(); i++) {
                SocketRoomGiftInfo giftInfo = new SocketRoomGiftInfo(c2000214s2c.getGiftInfoList().get(i).getGiftNum(), c2000214s2c.getGiftInfoList().get(i).getGiftURL(), c2000214s2c.getGiftInfoList().get(i).getGiftName());
                list.add(giftInfo);
            }
            // The colour comes from the first gift entry only. An empty gift list throws
            // IndexOutOfBoundsException here, which the generic catch prints, and the frame is
            // dropped.
            int color = c2000214s2c.getGiftInfoList().get(0).getColor();
            SocketRoomBottle bottle = new SocketRoomBottle(c2000214s2c.getRoomId(), c2000214s2c.getUserId(), c2000214s2c.getSex()
                    , c2000214s2c.getType(), c2000214s2c.getNickName(), c2000214s2c.getIconURL(), (int) c2000214s2c.getLuckDrawNum(), list, c2000214s2c.getNotice(), color, c2000214s2c.getMinLevel());
            Logger.d("roomBottleMessage==>" + JsonUtil.getJson(bottle));
            if (mOnRoomListener != null) mOnRoomListener.roomBottleMessage(bottle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //房间PK
    private void roomPKMessage(ByteBuf byteBuf) {
        // Passes status, room id, both team objects, remaining time and winner straight to
        // SocketPkInfo without any checks.
        try {
            C20002.C2000215s2c c2000215s2c = C20002.C2000215s2c.parseFrom(StringUtils.changeReadableByteBuf(byteBuf));
            SocketPkInfo pkInfo = new SocketPkInfo(c2000215s2c.getPkStatus(), c2000215s2c.getRoomId(), c2000215s2c.getTeamA(), c2000215s2c.getTeamB(), c2000215s2c.getRemainingTime(), c2000215s2c.getTeamWinner());
            Logger.d("SocketPkInfo==>" + JsonUtil.getJson(pkInfo));
            if (mOnRoomListener != null) mOnRoomListener.roomPKMessage(pkInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //一对一PK状态
    private void roomPersionPkStatus(ByteBuf byteBuf) {
        // Only room id and status are forwarded, and no room-id comparison is made here.
        try {
            C20002.C2000218s2c c2000218s2c = C20002.C2000218s2c.parseFrom(StringUtils.changeReadableByteBuf(byteBuf));
            SocketPersionPkInfo persionPkInfo = new SocketPersionPkInfo(c2000218s2c.getRoomId(), c2000218s2c.getStatus());
            Logger.d("SocketPersionPkInfo==>" + JsonUtil.getJson(persionPkInfo));
            if (mOnRoomListener != null) mOnRoomListener.roomPersionPKMessage(persionPkInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //传音筒喊话
    private void roomHearsay(ByteBuf byteBuf) {
        // Goes out on EventBus as HearsayEvent, not through the room listener, so subscribers
        // outside the room screen also receive it. Both user ids are narrowed to int.
        try {
            C20002.C2000219s2c c2000219s2c = C20002.C2000219s2c.parseFrom(StringUtils.changeReadableByteBuf(byteBuf));
            Hearsay hearsay = new Hearsay((int) c2000219s2c.getGiveUserId(),
                    c2000219s2c.getGiveNickName(),
                    c2000219s2c.getGiveThumbIconUrl(),
                    (int) c2000219s2c.getReceiveUserId(),
                    c2000219s2c.getReceiveNickName(),
                    c2000219s2c.getReceiveThumbIconUrl(),
                    c2000219s2c.getGiftName(),
                    c2000219s2c.getIsDeclare());
            Logger.d("roomHearsay==>" + JsonUtil.getJson(hearsay));
            EventBus.getDefault().post(new HearsayEvent(hearsay));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //中秋节奖池通知
    private void roomActiveMessage(ByteBuf byteBuf) {
        try {

            // The pool value from getBillie is passed unchanged to activeMessage, sharing that
            // callback with the switch notice.
            C20002.C2000216s2c c2000216s2c = C20002.C2000216s2c.parseFrom(StringUtils.changeReadableByteBuf(byteBuf));
            int pond = c2000216s2c.getBillie();
            if (mOnRoomListener != null) mOnRoomListener.activeMessage(pond);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //中秋节奖池切换，以-1通知
    private void roomActiveChangeMessage(ByteBuf byteBuf) {
        try {
            // The frame's fields are not read; its arrival alone produces activeMessage(-1).
            C20002.C2000217s2c c2000217s2c = C20002.C2000217s2c.parseFrom(StringUtils.changeReadableByteBuf(byteBuf));
            Logger.d("中秋节奖池切换高级奖池==>");
            if (mOnRoomListener != null) mOnRoomListener.activeMessage(-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //来电状态
    private void callAudioState(ByteBuf byteBuf) {
        try {
            // Posts a CallState built from result, target user id and phone room id on EventBus;
            // no listener of this class is involved.
            C30000.C300001s2c c300001s2c = C30000.C300001s2c.parseFrom(StringUtils.changeReadableByteBuf(byteBuf));
            Logger.e("JWebSocketClientRoom==>callAudioState" + c300001s2c.getResult());
            EventBus.getDefault().post(new CallState(c300001s2c.getResult(), c300001s2c.getToUserId(), c300001s2c.getPhoneRoomId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //房间设置管理员
    private void roomSetManager(ByteBuf byteBuf) {
        try {
            // Copies the manager-setting record. Only type 1 with role 2 adds a chat-line notice:
            // a synthetic SocketRoomChatBean of message type 4 carrying the record and the text
            // "<nickname>被设置成管理员". roomModify then follows for each parsed frame, whatever its
            // type and role.
            C20002.C200029s2c c200029s2c = C20002.C200029s2c.parseFrom(StringUtils.changeReadableByteBuf(byteBuf));

            SocketRoomManagerSet socketRoomManagerSet = new SocketRoomManagerSet();
            socketRoomManagerSet.roomId = c200029s2c.getRoomId();
            socketRoomManagerSet.type = c200029s2c.getType();
            socketRoomManagerSet.targetNickName = c200029s2c.getTargetNickName();
            socketRoomManagerSet.targetUserId = c200029s2c.getTargetUserId();
            socketRoomManagerSet.role = c200029s2c.getRole();

            if (socketRoomManagerSet.type == 1 && socketRoomManagerSet.role == 2) {
                SocketRoomChatBean message = new SocketRoomChatBean();
                message.setMessageType(4);
                message.setSocketRoomManagerSet(socketRoomManagerSet);
                message.setMessage(socketRoomManagerSet.targetNickName + "被设置成管理员");
                if (mOnRoomListener != null) mOnRoomListener.roomSendMessageAll(message);
            }
            if (mOnRoomListener != null) mOnRoomListener.roomModify();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //全服通知
    private void globelNtoice(ByteBuf byteBuf) {
        try {
            // Copies every sender, receiver, gift, activity and border field into one
            // PresentAnimationInfo and posts it as ShowGlobalEvent. No room or level filter
            // applies.
            C10004.C100041s2c c100041s2c = C10004.C100041s2c.parseFrom(StringUtils.changeReadableByteBuf(byteBuf));
            PresentAnimationInfo presentAnimationInfo = new PresentAnimationInfo();
            presentAnimationInfo.fromIconURL = c100041s2c.getFromIconURL();
            presentAnimationInfo.fromNickName = c100041s2c.getFromNickName();
            presentAnimationInfo.fromUserId = c100041s2c.getFromUserId();
            presentAnimationInfo.giftNum = c100041s2c.getGiftNum();
            presentAnimationInfo.giftURL = c100041s2c.getGiftURL();
            presentAnimationInfo.roomId = c100041s2c.getRoomId();
            presentAnimationInfo.toNickName = c100041s2c.getToNickName();
            presentAnimationInfo.toUserId = c100041s2c.getToUserId();
            presentAnimationInfo.giftName = c100041s2c.getGiftName();
            presentAnimationInfo.toIconURL = c100041s2c.getToIconURL();
            presentAnimationInfo.type = c100041s2c.getType();
            presentAnimationInfo.boxName = c100041s2c.getBoxName();
            presentAnimationInfo.activityMsg = c100041s2c.getActivityMsg();
            presentAnimationInfo.giftPrice = c100041s2c.getGiftPrice();
            presentAnimationInfo.borderLevel = c100041s2c.getBorderLevel();
            presentAnimationInfo.gameId = c100041s2c.getGameId();
            Logger.d("全服通知==>" + JsonUtil.getJson(presentAnimationInfo));
            EventBus.getDefault().post(new ShowGlobalEvent(presentAnimationInfo));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //漂流瓶
    private void globelBottle(ByteBuf byteBuf) {
        try {
            // Uses the same level gate as roomBottleMessage, then posts the bottle details,
            // including minLevel, as ShowGlobalBottleEvent.
            C10004.C100045s2c c100045s2c = C10004.C100045s2c.parseFrom(StringUtils.changeReadableByteBuf(byteBuf));
            if (UserCache.userInfo == null || UserCache.userInfo.getLevel() < c100045s2c.getMinLevel()) {
                return;
            }
            BottleAnimationInfo animationInfo = new BottleAnimationInfo(
                    c100045s2c.getUserId(),
                    c100045s2c.getIconURL(),
                    c100045s2c.getNickName(),
                    c100045s2c.getGiftNum(),
                    c100045s2c.getGiftURL(),
                    c100045s2c.getGiftName(),
                    c100045s2c.getNotice(),
                    c100045s2c.getMinLevel()
            );
            Logger.d("房间活动通知==>" + JsonUtil.getJson(animationInfo));
            EventBus.getDefault().post(new ShowGlobalBottleEvent(animationInfo));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //自定义通知
    private void globelCustom(ByteBuf byteBuf) {
        try {
            // Reuses BottleAnimationInfo with only the content text and posts it on the same
            // ShowGlobalBottleEvent as bottles, so subscribers receive both kinds through one
            // event type.
            C10004.C100046s2c c100046s2c = C10004.C100046s2c.parseFrom(StringUtils.changeReadableByteBuf(byteBuf));
            BottleAnimationInfo animationInfo = new BottleAnimationInfo(
                    c100046s2c.getContent()
            );
            Logger.d("公屏自定义通知==>" + JsonUtil.getJson(animationInfo));
            EventBus.getDefault().post(new ShowGlobalBottleEvent(animationInfo));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //全服红包通知
    private void globelRedPack(ByteBuf byteBuf) {
        try {
            // The frame body is not parsed, and the posted event carries no data.
            EventBus.getDefault().post(new ShowGlobalRedPacketEvent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //房间红包
    private void globelRedRoomPack(ByteBuf byteBuf) {
        try {
            // Builds a red-packet bean with ids as strings, the sender's avatar and nickname, the
            // room name and rpMethod 1.
            C10004.C100048s2c c100048s2c = C10004.C100048s2c.parseFrom(StringUtils.changeReadableByteBuf(byteBuf));
            SocketRoomRedPackageBean redPackageBean = new SocketRoomRedPackageBean();
            redPackageBean.setRoomId(String.valueOf(c100048s2c.getRoomId()));
            redPackageBean.setRpId(String.valueOf(c100048s2c.getRpId()));
            redPackageBean.setSendIconURL(c100048s2c.getThumbIconURL());
            redPackageBean.setSendNickName(c100048s2c.getNickName());
            redPackageBean.setRoomName(c100048s2c.getRoomName());
            redPackageBean.setRpMethod(1);
            redPackageBean.setSendUserId(String.valueOf(c100048s2c.getUserId()));
            // When the user is not in a room the bean is posted as ShowRoomRedPacketEvent.
            if (!NewRoomManager.getInstance().isInRoom()) {
                EventBus.getDefault().post(new ShowRoomRedPacketEvent(redPackageBean));
            } else {
                if (mOnRoomListener != null) {
                    if (NewRoomManager.getInstance().isInRoom()) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //展示开通/赠送Vip服务
    private void globelVip(ByteBuf byteBuf) {
        try {
            // vip and userId are narrowed to int. The EventBus post and the room-listener call run
            // one after the other, so a user inside a room gets both.
            C10004.C1000410s2c c1000410s2c = C10004.C1000410s2c.parseFrom(StringUtils.changeReadableByteBuf(byteBuf));
            VipGlobal vipGlobal = new VipGlobal();
            vipGlobal.vip = (int) c1000410s2c.getVip();
            vipGlobal.nickName = c1000410s2c.getNickName();
            vipGlobal.userId = (int) c1000410s2c.getUserId();
            vipGlobal.thumbIconURL = c1000410s2c.getThumbIconURL();
            vipGlobal.name = c1000410s2c.getName();
            Logger.e("showGlobalVipService消息==>" + JsonUtil.getJson(vipGlobal));
            EventBus.getDefault().post(new VipGlobalEvent(vipGlobal));
            // 在房间里的用户另有房间横幅
            if (mOnRoomListener != null) mOnRoomListener.showOpenVip(vipGlobal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //进入聊天
    private void enterChat(ByteBuf byteBuf) {
        try {
            // A result above 0 counts as failure: the error text is toasted and no bean is built,
            // so the chat listener never sees it. With 0 or below, each user entry is copied, with
            // ids and chatFrameAttribute turned into strings.
            C10002.C100020s2c c100020s2c = C10002.C100020s2c.parseFrom(StringUtils.changeReadableByteBuf(byteBuf));
            Logger.e("Result进入聊天==>" + c100020s2c.getResult());
            if (c100020s2c.getResult() > 0) {
                ToastUtil.show(c100020s2c.getError());
                return;
            }
            SocketChatEnterBean message = new SocketChatEnterBean();
            message.setResult(c100020s2c.getResult());
            message.setGroupId(String.valueOf(c100020s2c.getGroupId()));
            message.setIsFriend(c100020s2c.getIsFriend());
            message.setIsBlacklist(c100020s2c.getIsBlacklist());
            message.setSort(c100020s2c.getSort());
            message.setTargetId(String.valueOf(c100020s2c.getTargetId()));
            message.setBulletin(c100020s2c.getBulletin());
            message.setSystem(c100020s2c.getSystem());
            message.setAbout(c100020s2c.getAbout());
            message.setIsMute(c100020s2c.getIsMute());
            message.setIsGuildMember(c100020s2c.getIsGuildMember());

            List<C10002.ESUserInfo> us = c100020s2c.getUserInfoList();
            List<SocketChatEnterBean.ESUserInfoBean> uss = new ArrayList<>();
            for (int i = 0; i < us.size(); i++) {
                SocketChatEnterBean.ESUserInfoBean bean = new SocketChatEnterBean.ESUserInfoBean();
                bean.setAlias(us.get(i).getAlias());
                bean.setChatFrame(us.get(i).getChatFrame());
                bean.setIconFrame(us.get(i).getIconFrame());
                bean.setIconURL(us.get(i).getIconURL());
                bean.setUserId(String.valueOf(us.get(i).getUserId()));
                bean.setRole(us.get(i).getRole());
                bean.setChatFrameAttribute(String.valueOf(us.get(i).getChatFrameAttribute()));
                uss.add(bean);
            }
            message.setUserInfo(uss);
            if (mOnChatListener != null) mOnChatListener.chatEnter(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //接收聊天消息
    private void chatMessageReceiver(ByteBuf byteBuf) {
        C10002.C100022s2c c100022s2c = null;
        try {
            // Copies every sub-message (image, video, voice, invite, owner, emoji, voice invite,
            // activity) unconditionally. Protobuf getters return empty defaults for absent parts,
            // so each bean is always set, and an absent part shows up as zeros and empty strings.
            // Only InvalidProtocolBufferException is caught.
            c100022s2c = C10002.C100022s2c.parseFrom(StringUtils.changeReadableByteBuf(byteBuf));
            SocketChatReceiverBean message = new SocketChatReceiverBean();
            message.setSort(c100022s2c.getSort());
            message.setGroupId(c100022s2c.getGroupId());
            message.setRecordId(c100022s2c.getRecordId());
            message.setUserId(String.valueOf(c100022s2c.getUserId()));
            message.setMessage(c100022s2c.getMessage());
            message.setMessageId(c100022s2c.getMessageId());
            message.setMessageSort(c100022s2c.getMessageSort());
            message.setMessageType(c100022s2c.getMessageType());
            message.setIsAction(c100022s2c.getIsAction());
            message.setCreateTime(c100022s2c.getCreateTime());
            message.setTipsMessage(c100022s2c.getTipsMessage());
            C10002.ESImageInfo imageInfos = c100022s2c.getImageInfo();
            SocketChatReceiverBean.ESImageInfoBean image = new SocketChatReceiverBean.ESImageInfoBean();
            image.setHeight(imageInfos.getHeight());
            image.setImageExt(imageInfos.getImageExt());
            image.setImageFile(imageInfos.getImageFile());
            image.setImageURL(imageInfos.getImageURL());
            image.setLitimg(imageInfos.getLitimg());
            image.setWidth(imageInfos.getWidth());
            message.setImageInfo(image);
            C10002.ESVideoInfo videoInfos = c100022s2c.getVideoInfo();

            SocketChatReceiverBean.ESVideoInfoBean video = new SocketChatReceiverBean.ESVideoInfoBean();
            video.setCoverExt(videoInfos.getCoverExt());
            video.setCoverFile(videoInfos.getCoverFile());
            video.setCoverURL(videoInfos.getCoverURL());
            video.setDuration(videoInfos.getDuration());
            video.setHeight(videoInfos.getHeight());
            video.setVideoExt(videoInfos.getVideoExt());
            video.setCoverFile(videoInfos.getCoverFile());
            video.setVideoURL(videoInfos.getVideoURL());
            video.setVideoFile(videoInfos.getVideoFile());
            video.setWidth(videoInfos.getWidth());
            message.setVideoInfo(video);
            C10002.ESVoiceInfo voiceInfos = c100022s2c.getVoiceInfo();

            SocketChatReceiverBean.ESVoiceInfoBean voice = new SocketChatReceiverBean.ESVoiceInfoBean();
            voice.setDuration(voiceInfos.getDuration());
            voice.setVoiceExt(voiceInfos.getVoiceExt());
            voice.setVoiceFile(voiceInfos.getVoiceFile());
            voice.setVoiceURL(voiceInfos.getVoiceURL());

            message.setVoiceInfo(voice);
            C10002.ESInviteInfo esInviteInfos = c100022s2c.getInviteInfo();

            SocketChatReceiverBean.ESInviteInfoBean esInviteInfo = new SocketChatReceiverBean.ESInviteInfoBean();
            esInviteInfo.setAcceptStatus(esInviteInfos.getAcceptStatus());
            // gameCode and roomId are narrowed from the invite info to int.
            esInviteInfo.setGameCode((int) esInviteInfos.getGameCode());
            esInviteInfo.setRoomId((int) esInviteInfos.getRoomId());
            esInviteInfo.setInviteImageURL(esInviteInfos.getInviteImageURL());
            esInviteInfo.setInviteStatus(esInviteInfos.getInviteStatus());
            esInviteInfo.setInviteTitle(esInviteInfos.getInviteTitle());
            esInviteInfo.setSort(esInviteInfos.getSort());

            message.setInviteInfo(esInviteInfo);
            C10002.ESUserInfo infos = c100022s2c.getMessageOwner();

            // Only alias, frames, icon and frame attribute of the owner are copied; the sender's
            // id comes from the message's own userId field set above.
            SocketChatReceiverBean.ESUserInfoBean info = new SocketChatReceiverBean.ESUserInfoBean();
            info.alias = infos.getAlias();
            info.chatFrame = infos.getChatFrame();
            info.iconURL = (infos.getIconURL());
            info.iconFrame = (infos.getIconFrame());
            info.chatFrameAttribute = (infos.getChatFrameAttribute());
            message.setMesssageOwner(info);

            //表情内容
            C10002.ESEmojiInfo messageEmoji = c100022s2c.getEmojiInfo();
            EmojiInfoBean emojiInfo = new EmojiInfoBean();
            emojiInfo.emName = (messageEmoji.getEmName());
            emojiInfo.animURL = (messageEmoji.getAnimURL());
            message.setEmojiInfoBean(emojiInfo);

            //语音邀请
            C10002.ESVoiceInviteInfo esVoiceInviteInfo = c100022s2c.getVoiceInvite();
            VoiceInvite invite = new VoiceInvite();
            invite.inviteImageURL = (esVoiceInviteInfo.getInviteImageURL());
            invite.inviteTitle = (esVoiceInviteInfo.getInviteTitle());
            invite.inviteUrl = (esVoiceInviteInfo.getInviteUrl());
            message.setVoiceInvite(invite);

            //活动信息
            C10002.ESActivityInfo activityInfo = c100022s2c.getActivityInfo();
            ActivityInfo invites = new ActivityInfo();
            invites.coverURL = activityInfo.getCoverURL();
            invites.title = activityInfo.getTitle();
            invites.createTime = activityInfo.getCreateTime();
            invites.intro = activityInfo.getIntro();
            invites.linkUrl = activityInfo.getLinkUrl();
            message.setActivityInfo(invites);
            if (mOnChatListener != null) mOnChatListener.chatMessageReceiver(message);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    //用户聊天通知
    private void warnChat(ByteBuf byteBuf) {
        C10001.C100012s2c c100012s2c = null;
        try {
            // Each of the three warning handlers wraps its parsed message in a WarnUnreadEvent and
            // posts it; they differ only in the protobuf type they parse.
            c100012s2c = C10001.C100012s2c.parseFrom(StringUtils.changeReadableByteBuf(byteBuf));
            EventBus.getDefault().post(new WarnUnreadEvent(c100012s2c));
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    //收到互动消息提醒
    private void interactionWarn(ByteBuf byteBuf) {
        C10001.C100011s2c c100011s2c = null;
        try {
            // Interaction reminders take the same WarnUnreadEvent path as chat reminders.
            c100011s2c = C10001.C100011s2c.parseFrom(StringUtils.changeReadableByteBuf(byteBuf));
            EventBus.getDefault().post(new WarnUnreadEvent(c100011s2c));
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    //APP收到系统信息提醒
    private void appWarn(ByteBuf byteBuf) {
        C10001.C100013s2c c100013s2c = null;
        try {
            // System reminders take the same WarnUnreadEvent path as the other two warnings.
            c100013s2c = C10001.C100013s2c.parseFrom(StringUtils.changeReadableByteBuf(byteBuf));
            EventBus.getDefault().post(new WarnUnreadEvent(c100013s2c));
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    //热聊房间推送
    private void hotChatRoom(ByteBuf byteBuf) {
        C10001.C100014s2c c100014s2c = null;
        try {
            // Posts the HotChatRoom bean itself as the EventBus event, built from type, icon URL
            // and message.
            c100014s2c = C10001.C100014s2c.parseFrom(StringUtils.changeReadableByteBuf(byteBuf));
            Logger.d("热聊==>" + c100014s2c.toString());
            HotChatRoom hotChatRoom = new HotChatRoom(c100014s2c.getType(), c100014s2c.getThumbIconURL(), c100014s2c.getMessage());
            EventBus.getDefault().post(hotChatRoom);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }


    }

    //活动弹窗
    private void activePopup(ByteBuf byteBuf) {
        C10001.C100015s2c c100015s2c = null;
        try {
            // Popup and jump sizes are narrowed to int, and the ActiveBean itself is posted as the
            // event.
            c100015s2c = C10001.C100015s2c.parseFrom(StringUtils.changeReadableByteBuf(byteBuf));
            Logger.d("活动弹框==>" + c100015s2c.toString());
            ActiveBean activeBean = new ActiveBean(c100015s2c.getPopupType(),
                    c100015s2c.getPopupImg(),
                    (int) c100015s2c.getPopupHigh(),
                    (int) c100015s2c.getPopupWidth(),
                    c100015s2c.getJumpUrl(),
                    (int) c100015s2c.getJumpHigh(),
                    (int) c100015s2c.getJumpWidth(),
                    c100015s2c.getPosition());
            EventBus.getDefault().post(activeBean);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    //公共跳转
    private void jumpPopup(ByteBuf byteBuf) {
        C10001.C100016s2c c100016s2c = null;
        try {
            // Posts an ActiveJumpBean of jump URL, title and content directly on EventBus.
            c100016s2c = C10001.C100016s2c.parseFrom(StringUtils.changeReadableByteBuf(byteBuf));
            Logger.d("公共跳转==>" + c100016s2c.toString());
            ActiveJumpBean activeBean = new ActiveJumpBean(c100016s2c.getJumpUrl(),
                    c100016s2c.getTitle(), c100016s2c.getContent());
            EventBus.getDefault().post(activeBean);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

}
