/*
 * Keeps the client's state for one voice room and links the room socket, the Agora RTC engine and
 * the room screen. Socket events registered by setOnRoomListener become Messages on mHandler.
 * mHandler then either forwards each event to the RoomMessageCallBack or, while isInRoom is false,
 * buffers chat-type events in chatHistoryList for later display. The shared seat list
 * micStatusList is refilled from the seat-list HTTP call, and checkUserInMic then derives
 * currentIndex and the local mic and speaker state from it. Take-mic and leave-mic requests reach
 * the server only through MicStatusListener. quitRoom and quitAudio tear this state down in a
 * fixed order.
 */
package com.ralrorex.ear.module.room;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.ralrorex.ear.activity.MainActivity;
import com.ralrorex.ear.base.BaseApplication;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.model.bean.room.MicStatus;
import com.ralrorex.ear.model.bean.room.SerMicIndexInfo;
import com.ralrorex.ear.model.bean.room.VipGlobal;
import com.ralrorex.ear.model.bean.room.reponse.HttpResponseRoomSeat;
import com.ralrorex.ear.module.room.adapter.RoomChatAdapter;
import com.ralrorex.ear.network.bean.RoomInfoBean;
import com.ralrorex.ear.network.socket.SocketPersionPkInfo;
import com.ralrorex.ear.network.socket.SocketPkInfo;
import com.ralrorex.ear.network.socket.SocketRoomBottle;
import com.ralrorex.ear.network.socket.SocketRoomChatBean;
import com.ralrorex.ear.network.socket.SocketRoomEnjoyBean;
import com.ralrorex.ear.network.socket.SocketRoomEnterBean;
import com.ralrorex.ear.network.socket.SocketRoomLeavel;
import com.ralrorex.ear.network.socket.SocketRoomUpMic;
import com.ralrorex.ear.service.RoomFloatService;
import com.ralrorex.ear.socketmanager.WebSocketRoomAndChatClient;
import com.ralrorex.ear.socketmanager.WsManagerRoomAndChat;
import com.ralrorex.ear.tool.api.MicStatusListener;
import com.ralrorex.ear.tool.room.ChatRoomManager;
import com.ralrorex.ear.tool.room.MusicManager;
import com.ralrorex.ear.tool.room.MyEngineEventHandler;
import com.ralrorex.ear.tool.room.WorkerThread;
import com.ralrorex.ear.utils.StringUtils;
import com.ralrorex.ear.view.popup.RoomMusicPopup;
import com.google.gson.JsonObject;
import com.module.tools.im.chat_room.bean.PresentAnimationInfo;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.Logger;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;

import io.agora.rtc.RtcEngine;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NewRoomManager {
    /**
     * Message "what" codes for mHandler. Each socket callback in setOnRoomListener posts one of
     * them. The *_TAG strings are the Bundle keys used when the payload travels in the Message's
     * data rather than in msg.obj.
     */
    private static final int ROOM_ENTER_HANDLER_MSG = 1;
    private static final int ROOM_LEAVE_HANDLER_MSG = 2;
    private static final int ROOM_QUEUE_MC_LIST_CHANGE_HANDLER_MSG = 4;
    private static final int ROOM_CHAT_SEND_MESSAGE_MSG = 5;
    private static final String ROOM_CHAT_SEND_MESSAGE_TAG = "room_chat_send_message_tag";
    private static final int ROOM_CHAT_SEND_MESSAGE_ALL_MSG = 6;
    private static final String ROOM_CHAT_SEND_MESSAGE_ALL_TAG = "room_chat_send_message_all_tag";
    private static final int ROOM_ALL_MODIFY_MSG = 7;
    private static final int ROOM_SEAT_LIST_CHANGE_MSG = 8;
    private static final String ROOM_SEAT_LIST_CHANGE_TAG = "room_seat_list_change_tag";
    private static final int ROOM_ENJOY_MSG = 10;
    private static final String ROOM_ENJOY_TAG = "room_enjoy_tag";
    private static final int ROOM_SHOW_GIFT_MSG = 12;
    private static final String ROOM_SHOW_GIFT_TAG = "room_show_gift_tag";
    private static final int ROOM_UPMIC_MSG = 19;
    private static final int ROOM_BOTTLE_MSG = 23;
    private static final int ROOM_CHARM_MSG = 24;
    private static final int ROOM_PERSION_PK_MSG = 27;
    private static final int ROOM_CLEAR_SRCEEN = 28;
    private static final int ROOM_PK_MSG = 25;
    private static final int ROOM_ACTIVE_MSG = 26;
    private static final int ROOM_VIP = 29;

    /**
     * Process-wide singleton created lazily by getInstance. Everything below is shared by every
     * screen that calls it.
     */
    @SuppressLint("StaticFieldLeak")
    private static NewRoomManager sRoomManager;
    /**
     * Receives seat requests built by takeMic and leaveMic, and local mic-state updates. When it
     * is null those requests are silently dropped.
     */
    public MicStatusListener mMicStatusListener;
    private RoomInfoBean mRoomInfo;
    /**
     * Gates most mHandler cases. While false, chat-type events are stored in chatHistoryList
     * instead of being shown, and other events are discarded.
     */
    private boolean isInRoom = false;
    /**
     * Set by init and cleared 500 ms after onDestroy. It stops init from creating the seat list
     * twice and lets onDestroy run only once per init.
     */
    private boolean isInit = false;
    private boolean isLive = false;
    // 当前用户的房间号
    private String roomId = "";
    /**
     * Desired local mic state, applied by micMute(boolean) and re-applied by setMicMute whenever
     * the user's seat is not banned.
     */
    private boolean isMicMute = false;
    private boolean isSpeakerMute = false;
    /**
     * Mirrors the isBanMic flag of the user's current seat as set in setMicMute. While true, the
     * local audio stream is fully stopped instead of only turned down.
     */
    private boolean superMute = false;
    // 麦位状态
    public List<MicStatus> micStatusList = new ArrayList<>(9);
    // 房间消息回调
    private RoomMessageCallBack mRoomMessageCallBack;
    // 聊天室消息数据源
    private List<SocketRoomChatBean> chatHistoryList = new ArrayList<>();
    /**
     * Seat id of the current user, or -1 when not seated. checkUserInMic parses it from
     * MicStatus.seatId, so it is a seat id rather than a list position.
     */
    private int currentIndex = -1;
    private String pwd;
    private WorkerThread mWorkerThread;

    private NewRoomManager() {
    }

    public boolean isInRoom() {
        return isInRoom;
    }

    public void setInRoom(boolean inRoom) {
        isInRoom = inRoom;
    }

    public RoomInfoBean getCurrentRoomInfo() {
        return mRoomInfo;
    }

    public void setRoomInfo(RoomInfoBean roomInfo) {
        mRoomInfo = roomInfo;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    /**
     * Double-checked lazy creation. The constructor also builds mHandler, so the first caller's
     * thread decides which Looper handles all room events.
     */
    public static NewRoomManager getInstance() {
        if (sRoomManager == null) {
            synchronized (NewRoomManager.class) {
                if (sRoomManager == null) {
                    sRoomManager = new NewRoomManager();
                }
            }
        }
        return sRoomManager;
    }

    /**
     * Starts the RTC worker thread (blocking until it is ready) and fills the nine empty seats.
     * Calls after the first are only logged until onDestroy resets isInit.
     */
    public void init(Context context) {
        if (!isInit) {
            initWorkerThread();
            initMicStatus();
            isInit = true;
            Logger.d("房间管理者初始化完成");
        } else {
            Logger.d("房间管理者已初始化");
        }
    }

    /**
     * Builds nine MicStatus entries with seatId "0" to "8" and no user. An id of "0" is therefore
     * seat 0, not an empty marker.
     */
    private void initMicStatus() {
        micStatusList.clear();
        for (int i = 0; i < 9; i++) {
            MicStatus micStatus = new MicStatus();
            micStatus.seatId = String.valueOf(i);
            micStatusList.add(micStatus);
        }
    }

    private void resetMicStatus() {
        Logger.d("清除麦序");
        micStatusList.clear();
        initMicStatus();
    }

    /**
     * Created with ExecHandler's no-arg constructor, so it is bound to the Looper of the thread
     * that constructed the singleton. The Handler constructor throws if that thread has no Looper.
     * The super call does nothing because that constructor leaves the weak callback null.
     */
    ExecHandler mHandler = new ExecHandler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Any exception in a case is printed and swallowed, for example a ClassCastException
            // on msg.obj or an unboxing failure. One malformed socket event therefore cannot break
            // the Looper.
            try {
                switch (msg.what) {
                    case ROOM_ENTER_HANDLER_MSG:
                        //入场
                        SocketRoomEnterBean bean = (SocketRoomEnterBean) msg.obj;
                        SocketRoomChatBean socketRoomChatBean = new SocketRoomChatBean();
                        socketRoomChatBean.setMessageType(5);
                        socketRoomChatBean.setSocketRoomEnterBean(bean);

                        // Out of the room the entry is kept as history and the screen is only
                        // asked to show its new-message indicator. The return skips the enterRoom
                        // call.
                        if (!isInRoom) {
                            getInstance().getChatHistory().add(socketRoomChatBean);

                            if (mRoomMessageCallBack != null) {
                                mRoomMessageCallBack.showNewMsgView();
                            }
                            return;
                        }

                        if (mRoomMessageCallBack != null) {
                            mRoomMessageCallBack.enterRoom(socketRoomChatBean);
                        }
                        break;
                    case ROOM_LEAVE_HANDLER_MSG:
                        //离场
                        if (!isInRoom || !BaseApplication.getInstance().onBecameForeground) {
                            return;
                        }
                        SocketRoomLeavel obj = (SocketRoomLeavel) msg.obj;
                        if (obj.userId == UserCache.userId) {
                            return;
                        }
                        if (mRoomMessageCallBack != null) {
                            mRoomMessageCallBack.setOnlineNum(String.valueOf(obj.onlineNum));
                        }
                        break;
                    case ROOM_QUEUE_MC_LIST_CHANGE_HANDLER_MSG:
                        //麦序
                        if (!isInRoom || !BaseApplication.getInstance().onBecameForeground) {
                            return;
                        }
                        if (mRoomMessageCallBack != null) {
                            mRoomMessageCallBack.updateGuardHandler();
                        }
                        break;
                    case ROOM_CHAT_SEND_MESSAGE_MSG:
                        //发送消息失败提示
                        if (msg.getData() != null) {
                            String tag = msg.getData().getString(ROOM_CHAT_SEND_MESSAGE_TAG);
                            ToastUtil.show(tag);
                        }
                        break;
                    case ROOM_CHAT_SEND_MESSAGE_ALL_MSG:
                        //消息
                        if (msg.getData() != null) {
                            SocketRoomChatBean socketRoomChatBeanAll = (SocketRoomChatBean) msg.getData().getSerializable(ROOM_CHAT_SEND_MESSAGE_ALL_TAG);

                            // Chat messages are never dropped. Out of the room they go to history,
                            // and in the room they go straight to the screen.
                            if (!isInRoom) {
                                getInstance().getChatHistory().add(socketRoomChatBeanAll);
                                return;
                            }
                            if (mRoomMessageCallBack != null) {
                                mRoomMessageCallBack.addChatMessage(socketRoomChatBeanAll);
                            }
                        }
                        break;
                    case ROOM_ALL_MODIFY_MSG:
                        //全体更新
                        if (!isInRoom || !BaseApplication.getInstance().onBecameForeground) {
                            return;
                        }
                        if (mRoomMessageCallBack != null) {
                            mRoomMessageCallBack.fetchRoomInfo();
                        }
                        break;
                    case ROOM_SEAT_LIST_CHANGE_MSG:
                        //座位改变
                        if (mRoomMessageCallBack != null) {
                            mRoomMessageCallBack.roomSeatList();
                        } else {
                            roomSeatList(getInstance().getRoomId());
                        }
                        break;
                    case ROOM_ENJOY_MSG: {
                        if (!isInRoom() || !BaseApplication.getInstance().onBecameForeground) {
                            return;
                        }
                        // 喜好
                        if (msg.getData() == null) {
                            return;
                        }
                        SocketRoomEnjoyBean enjoy = (SocketRoomEnjoyBean) msg.getData()
                                .getSerializable(ROOM_ENJOY_TAG);
                        // Events with no user id or a zero face type are ignored. index is the
                        // seat's list position and is -1 if the user holds no seat.
                        if (enjoy == null || TextUtils.isEmpty(enjoy.getUserId()) || enjoy.getFaceType() == 0) {
                            return;
                        }
                        int index = NewRoomManager.getInstance().getIndexByAccount(enjoy.getUserId());
                        if (mRoomMessageCallBack != null) {
                            mRoomMessageCallBack.showEnjoy(index, enjoy);
                        }
                        break;
                    }
                    case ROOM_SHOW_GIFT_MSG: {
                        // 礼物动画
                        if (msg.getData() == null) {
                            return;
                        }
                        PresentAnimationInfo giftInfo = (PresentAnimationInfo) msg.getData().getSerializable(ROOM_SHOW_GIFT_TAG);

                        // 礼物消息
                        SocketRoomChatBean beanTemp = new SocketRoomChatBean();
                        beanTemp.setGiftInfo(giftInfo);
                        beanTemp.setMessageType(6);
                        // Turns againNum into the running total for a combo before the gift is
                        // stored or shown. See setGiftAgainnum for the counting.
                        beanTemp = setGiftAgainnum(beanTemp);

                        if (!isInRoom) {
                            // 不在房间时存入聊天历史
                            NewRoomManager.getInstance().getChatHistory().add(beanTemp);
                            return;
                        }

                        if (mRoomMessageCallBack != null) {
                            // Only againNum is written back onto giftInfo, so the animation shows
                            // the same combined count as the chat entry.
                            giftInfo.againNum = beanTemp.getGiftInfo().againNum;
                            mRoomMessageCallBack.showGiftMessage(giftInfo);
                        }
                        break;
                    }
                    case ROOM_UPMIC_MSG:
                        if (!isInRoom) {
                            return;
                        }
                        SocketRoomUpMic upMic = (SocketRoomUpMic) msg.obj;
                        if (mRoomMessageCallBack != null) {
                            mRoomMessageCallBack.showQueryUpMic(upMic);
                        }
                        break;
                    case ROOM_BOTTLE_MSG:
                        // Bottle messages need the current room info and are only handled when
                        // getDrawScreenStatus() returns 0. They are buffered out of the room like
                        // chat messages.
                        if (NewRoomManager.getInstance().getCurrentRoomInfo() == null) {
                            return;
                        }
                        if (NewRoomManager.getInstance().getCurrentRoomInfo().getDrawScreenStatus() == 0) {
                            SocketRoomBottle bottle = (SocketRoomBottle) msg.obj;
                            SocketRoomChatBean chatBean = new SocketRoomChatBean();
                            chatBean.setSocketRoomBottle(bottle);
                            chatBean.setMessageType(83);
                            if (!isInRoom) {
                                // 不在房间时存入聊天历史
                                NewRoomManager.getInstance().getChatHistory().add(chatBean);
                                return;
                            }
                            if (mRoomMessageCallBack != null) {
                                mRoomMessageCallBack.addChatMessage(chatBean);
                            }
                        }
                        break;
                    case ROOM_PERSION_PK_MSG: {
                        if (!isInRoom() || !BaseApplication.getInstance().onBecameForeground) {
                            return;
                        }
                        SocketPersionPkInfo personPk = (SocketPersionPkInfo) msg.obj;
                        if (mRoomMessageCallBack != null) {
                            mRoomMessageCallBack.updatePersionPk(personPk);
                        }
                        break;
                    }
                    case ROOM_PK_MSG: {
                        if (!isInRoom() || !BaseApplication.getInstance().onBecameForeground) {
                            return;
                        }
                        SocketPkInfo pkInfo = (SocketPkInfo) msg.obj;
                        if (mRoomMessageCallBack != null) {
                                mRoomMessageCallBack.updatePkData(pkInfo);
                        }
                        break;
                    }
                    case ROOM_ACTIVE_MSG: {
                        if (!isInRoom) {
                            return;
                        }
                        // activeMessage stores an int in msg.obj, so it arrives boxed as an
                        // Integer and is unboxed here.
                        int audiences = (int) msg.obj;
                        if (mRoomMessageCallBack != null) {
                            mRoomMessageCallBack.refreshBille(audiences);
                        }
                        break;
                    }
                    case ROOM_CLEAR_SRCEEN: {
                        // Out of the room the clear command empties the buffered history, so those
                        // messages are not replayed when the screen attaches.
                        if (!isInRoom) {
                            getInstance().getChatHistory().clear();
                            return;
                        }

                        if (mRoomMessageCallBack != null) {
                            mRoomMessageCallBack.clearSrceen();
                        }
                        break;
                    }
                    case ROOM_VIP: {
                        if (!isInRoom() || !BaseApplication.getInstance().onBecameForeground) {
                            return;
                        }
                        VipGlobal vipGlobal = (VipGlobal) msg.obj;
                        if (mRoomMessageCallBack != null) {
                            mRoomMessageCallBack.showRoomVipAnimation(vipGlobal);

                        }
                        break;
                    }
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Runs only after init. It stops the float service, music and chat history, then leaves the
     * RTC channel while roomId still holds the room.
     */
    public void onDestroy() {
        if (isInit) {
            SharedPreferenceUtil.saveBoolean("isShowGuide", false);
            stopFloatService();
            MusicManager.getInstance().stopAudioMixing();
            cleanChatHistory();
            if (RoomMusicPopup.mIsPlaying) {
                mHandler.removeCallbacks(RoomMusicPopup.mRunnable);
            }
            leaveChannel(roomId);
            // The flag reset runs 500 ms later on the calling thread's Looper, and new Handler()
            // throws if that thread has none. Until then isInit stays true, so init called during
            // that window only logs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isInit = false;
                    isLive = false;
                    isInRoom = false;
                    micStatusList.clear();
                    roomId = "";
                    currentIndex = -1;
                }
            }, 500);
        }
    }

    /**
     * 加入房间
     *
     * @param roomName
     * @param token
     */
    public void joinChannel(String roomName, String token, int account) {
        try {
            Log.v("longxin", "joinChannel==>" + roomName + "," + token + "," + account);
            worker().joinChannel(roomName, token, account);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * worker() creates the worker thread if needed, so this call can start one just to leave.
     */
    public void leaveChannel(String roomName) {
        if (worker() != null) {
            worker().leaveChannel(roomName);
        }
    }

    /**
     * RTC 开启/关闭 本地语音采集
     */
    public void micMute(boolean mute) {
        try {
            rtcEngine().muteLocalAudioStream(false);
            isMicMute = mute;
            if (isMicMute) {
                int i = rtcEngine().adjustRecordingSignalVolume(0);
                if (i != 0) {
                    ToastUtil.show("micMute失败0");
                }
                Logger.e("micMute==>" + i + "adjustRecordingSignalVolume(0)");
            } else {
                int i = rtcEngine().adjustRecordingSignalVolume(80);
                if (i != 0) {
                    ToastUtil.show("micMute失败80");
                }
                Logger.e("micMute==>" + i + "adjustRecordingSignalVolume(80)");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops publishing the local audio stream entirely. setMicMute uses this for banned seats and
     * checkUserInMic uses it once the user holds no seat. It does not change isMicMute.
     */
    public void micMute() {
        try {
            int muteLocalAudioStream = rtcEngine().muteLocalAudioStream(true);
            if (muteLocalAudioStream != 0) {
                ToastUtil.show("micMute失败muteLocalAudioStream");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * true 开启麦克风，false 关闭麦克风
     */
    public void openOrClosePhone(boolean mute) {
        try {
            rtcEngine().muteLocalAudioStream(false);
            if (mute) {
                rtcEngine().adjustRecordingSignalVolume(100);
            } else {
                rtcEngine().adjustRecordingSignalVolume(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same engine calls as speakerMute, but isSpeakerMute is not updated. A later setMicMute or
     * setPlayoutVolum therefore works from the stored flag, not from this call.
     */
    public void openOrCloseHeadPhone(boolean mute) {
        try {
            rtcEngine().muteAllRemoteAudioStreams(mute);
            if (mute) {
                rtcEngine().adjustAudioMixingPlayoutVolume(0);
            } else {
                rtcEngine().adjustAudioMixingPlayoutVolume(audioMixingPlayoutVolume);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isSuperMute() {
        return superMute;
    }

    public void setSuperMute(boolean superMute) {
        this.superMute = superMute;
    }

    public boolean isMicMute() {
        return isMicMute;
    }

    /**
     * RTC 开启/关闭 扬声器播放
     */
    public boolean isSpeakerMute() {
        return isSpeakerMute;
    }

    /**
     * Mutes every remote stream and silences local playback of mixed music. Unmuting restores
     * music to audioMixingPlayoutVolume, which defaults to 50.
     */
    public void speakerMute(boolean mute) {
        try {
            isSpeakerMute = mute;
            rtcEngine().muteAllRemoteAudioStreams(isSpeakerMute);
            if (isSpeakerMute) {
                rtcEngine().adjustAudioMixingPlayoutVolume(0);
            } else {
                rtcEngine().adjustAudioMixingPlayoutVolume(audioMixingPlayoutVolume);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops RoomFloatService through the application context and sets MainActivity.showHovering.
     * Failures are printed and ignored.
     */
    public void stopFloatService() {
        try {
            if (BaseApplication.getInstance() != null) {
                Intent intent = new Intent(BaseApplication.getInstance(), RoomFloatService.class);
                intent.putExtra("command", "hide");
                BaseApplication.getInstance().stopService(intent);
                MainActivity.showHovering = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Returns the first seat whose userId equals the given id. It returns null when the list is
     * empty or no seat matches, and skips null entries and seats with no user.
     */
    public MicStatus checkUserInMic(String userId) {
        if (micStatusList == null || micStatusList.isEmpty()) {
            return null;
        }

        MicStatus result = null;
        for (MicStatus micStatus : micStatusList) {
            if (micStatus == null) {
                continue;
            }
            if (micStatus == null || TextUtils.isEmpty(micStatus.userId)) {
                continue;
            }
            if (micStatus.userId.equals(userId)) {
                result = micStatus;
                break;
            }
        }
        return result;
    }

    /**
     * Sets the Agora client role to 1 (broadcaster) and finds the seat whose seatId equals the
     * given number. It then applies the mute mode: banned seats get the stream fully stopped,
     * others get the stored isMicMute volume. Finally it re-applies the stored speaker state.
     */
    public void setMicMute(int mCurrentIndex) {
        try {
            rtcEngine().setClientRole(1);
            MicStatus target = null;
            for (int i = 0; i < micStatusList.size(); i++) {
                if (micStatusList.get(i).seatId.equals("" + mCurrentIndex)) {
                    target = micStatusList.get(i);
                    break;
                }
            }

            // If no seat has that id, nothing is changed beyond the role, and the speaker state is
            // not re-applied.
            if (target == null) {
                return;
            }

            superMute = target.isBanMic == 1;
            if (superMute) {
                micMute();
                if (mMicStatusListener != null) {
                    mMicStatusListener.updateLocalMicStatus(true, false);
                }
            } else {
                micMute(isMicMute);
                if (mMicStatusListener != null) {
                    mMicStatusListener.updateLocalMicStatus(isMicMute, true);
                }
            }

            speakerMute(isSpeakerMute);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上麦
     */
    public void takeMic(int index) {
        try {
            takeMic(index, UserCache.userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上麦
     *
     * @param calculateCurrentIndex 麦位序号，-1 时不指定
     */
    public void takeMic(int calculateCurrentIndex, int userId) {
        try {
            SerMicIndexInfo serMicIndexInfo = new SerMicIndexInfo();
            // 0 下麦  1 上麦
            serMicIndexInfo.isJoin = 1;
            serMicIndexInfo.roomId = Integer.parseInt(roomId);

            // With -1, seatId keeps SerMicIndexInfo's default value.
            if (calculateCurrentIndex != -1) {
                serMicIndexInfo.seatId = calculateCurrentIndex;
            }
            serMicIndexInfo.userId = userId;
            getInstance().print("takeMic--->" + JsonUtil.getJson(serMicIndexInfo));
            updateMicIndexQueue(serMicIndexInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void updateMicIndexQueue(SerMicIndexInfo serMicIndexInfo) {
        if (mMicStatusListener != null) {
            mMicStatusListener.sendMicToServer(serMicIndexInfo);
        }
    }


    /**
     * Negative indexes are ignored. currentIndex is cleared right away, before the server
     * confirms, so isOnMic turns false at once.
     */
    public void leaveMic(int index) {
        if (index > -1) {
            try {
                Logger.d("====>下麦操作");
                currentIndex = -1;
                // 下麦
                SerMicIndexInfo serMicIndexInfo = new SerMicIndexInfo();
                // 0 下麦  1 上麦
                serMicIndexInfo.isJoin = 0;
                serMicIndexInfo.roomId = Integer.parseInt(roomId);
                serMicIndexInfo.seatId = index;
                serMicIndexInfo.userId = UserCache.userId;

                getInstance().print("下麦操作--->" + JsonUtil.getJson(serMicIndexInfo));
                updateMicIndexQueue(serMicIndexInfo);
            } catch (Exception e) {
                Logger.d("====>下麦操作" + e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Reflects the local view of currentIndex, not the seat list. See isOnMic(String) for the list
     * check.
     */
    public boolean isOnMic() {
        return currentIndex >= 0;
    }

    public boolean isOnMic(String account) {
        if (micStatusList == null || micStatusList.size() <= 0) {
            return false;
        }

        for (MicStatus status : micStatusList) {
            if (status == null || status.userId == null) {
                continue;
            }
            if (status.userId.equals(account)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 通过ImAccount获取麦序IDx
     *
     * @param imAccount
     * @return
     */
    public int getIndexByAccount(String imAccount) {
        if (TextUtils.isEmpty(imAccount)) {
            return -1;
        }

        for (int i = 0; i < micStatusList.size(); i++) {
            MicStatus status = micStatusList.get(i);
            if (status == null) {
                continue;
            }
            if (imAccount.equals(status.userId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 判断当前Index是否被禁麦
     *
     * @param index
     * @return
     */
    public boolean isMicMuted(int index) {
        boolean result = false;
        if (micStatusList != null && micStatusList.size() > index) {
            result = 1 == micStatusList.get(index).isBanMic;
        }
        return result;
    }

    /**
     * statusList is assigned the live micStatusList, so later seat refreshes show through the
     * returned object.
     */
    public MicIndexInfo getMicIndexInfo() {
        MicIndexInfo micIndexInfo = new MicIndexInfo();
        micIndexInfo.statusList = micStatusList;
        return micIndexInfo;
    }

    /**
     * Derives the user's seat from micStatusList after each seat refresh. It sets currentIndex
     * from the matching seatId, or resets it to -1 when the user is absent.
     */
    public void checkUserInMic() {
        //获取麦序 判断当前用户是否在上麦列表中
        try {
            Logger.e("判断当前用户是否否在麦上==>checkUserInMic");
            if (micStatusList != null && !micStatusList.isEmpty()) {
                // isOnmaic is true when the user had no seat before this refresh. Later it makes a
                // newly seated user start with isMicMute set.
                boolean isOnmaic = getInstance().getCurrentIndex() < 0;
                boolean isCurrent = false;
                for (int i = 0; i < micStatusList.size(); i++) {
                    MicStatus micStatus = micStatusList.get(i);
                    if (micStatus != null && String.valueOf(UserCache.userId).equals(micStatus.userId)) {
                        currentIndex = Integer.parseInt(micStatus.seatId);
                        isCurrent = true;
                        break;
                    }
                }
                // Off the mic: the stream is stopped, the bottom tools refresh, and any
                // music-popup state is reset along with audio mixing, so music from the last seat
                // does not keep playing.
                if (!isCurrent) {
                    currentIndex = -1;
                    NewRoomManager.getInstance().micMute();
                    if (mMicStatusListener != null) {
                        mMicStatusListener.updateBottomTools();
                    }
                    try {
                        if (RoomMusicPopup.mIsPlaying || !TextUtils.isEmpty(RoomMusicPopup.mMusicPlayUrl)) {
                            RoomMusicPopup.mHandler.removeCallbacks(RoomMusicPopup.mRunnable);
                            RoomMusicPopup.mMusicPlayUrl = null;
                            RoomMusicPopup.mIsPlaying = false;
                            RoomMusicPopup.mProgress = 0;
                        }
                        MusicManager.getInstance().stopAudioMixing();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }

                // Only a user who just gained a seat and is not super-muted is forced to start
                // muted. A user already seated keeps their own isMicMute.
                if (isOnmaic && superMute == false) {
                    boolean isSuperMute = true;
                    isMicMute = isSuperMute;
                }
                // Applies the seat's ban flag and mute mode to the engine before the bottom tools
                // refresh, so the tools reflect the updated superMute and isMicMute.
                setMicMute(currentIndex);
                if (mMicStatusListener != null) {
                    mMicStatusListener.updateBottomTools();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addChatHistory(SocketRoomChatBean chatBean) {
        chatHistoryList.add(chatBean);
    }

    /**
     * addAll on the shared history list. A null list argument throws.
     */
    public void addChatHistory(List<SocketRoomChatBean> chatHistoryBeanList) {
        getInstance().getChatHistory().addAll(chatHistoryBeanList);
    }

    public List<SocketRoomChatBean> getChatHistory() {
        return chatHistoryList;
    }

    public void cleanChatHistory() {
        Logger.d("清除聊天历史");
        chatHistoryList.clear();
    }

    /**
     * 聊天室礼物显示
     *
     * @param giftMessageBean
     * @return
     */
    private SocketRoomChatBean setGiftAgainnum(SocketRoomChatBean giftMessageBean) {
        int countTemp = 1;

        if (giftMessageBean.getGiftInfo().againNum == -1) {
            boolean isSame = false;
            if (RoomChatAdapter.continuousFlag.size() > 20) {
                RoomChatAdapter.continuousFlag.remove(0);
                RoomChatAdapter.countAgain.remove(0);
            }
            // A gift with an empty combo key keeps countTemp at 1, so againNum equals giftNum.
            if (!TextUtils.isEmpty(giftMessageBean.getGiftInfo().continuousFlag)) {
                // Worked example for giftNum 5 with a new key: the key is stored with count 0,
                // countTemp becomes 1 and againNum is 5. The next gift with that key stores 1,
                // countTemp becomes 2 and againNum is 10. The third stores 2, countTemp becomes 3
                // and againNum is 15.
                countTemp = 0;
                for (int i = 0; i < RoomChatAdapter.continuousFlag.size(); i++) {
                    if (giftMessageBean.getGiftInfo().continuousFlag.equals(RoomChatAdapter.continuousFlag.get(i))) {
                        countTemp = RoomChatAdapter.countAgain.get(i) + 1;

                        RoomChatAdapter.countAgain.set(i, countTemp);
                        isSame = true;
                        break;
                    }
                }
                if (!isSame) {
                    RoomChatAdapter.continuousFlag.add(giftMessageBean.getGiftInfo().continuousFlag);
                    RoomChatAdapter.countAgain.add(countTemp);
                }
                countTemp += 1;
            }

            // countTemp is at least 1 when this line runs, so the zero guard never changes the
            // factor.
            int againNum = (int) giftMessageBean.getGiftInfo().giftNum * (countTemp != 0 ? countTemp : 1);
            giftMessageBean.getGiftInfo().againNum = againNum;
        }

        return giftMessageBean;
    }


    /**
     * Full exit: the current room id is cleared in preferences, the float window and popup music
     * are stopped, and the speakerphone is turned off. Then the chat room is left and the socket
     * room listener removed, so no new events reach mHandler, and quitAudio resets the local
     * state. Any exception stops the remaining steps.
     */
    public void quitRoom() {
        try {
            //清空房间信息
            Logger.d("quitRoom--->");
            // Pushes StringUtils.lastClickTime 1500 ms into the future.
            StringUtils.lastClickTime = System.currentTimeMillis() + 1500;
            getInstance().print("quitRoom--->" + roomId);
            SharedPreferenceUtil.saveBoolean("isShowGuide", false);
            SharedPreferenceUtil.saveInt("current_room_id", -1);
            // 浮窗
            stopFloatService();
            //停止播放音乐
            if (RoomMusicPopup.mIsPlaying || !TextUtils.isEmpty(RoomMusicPopup.mMusicPlayUrl)) {
                RoomMusicPopup.mHandler.removeCallbacks(RoomMusicPopup.mRunnable);
                RoomMusicPopup.mMusicPlayUrl = null;
                RoomMusicPopup.mIsPlaying = false;
                RoomMusicPopup.mProgress = 0;
            }
            // 音频输出
            getInstance().rtcEngine().setEnableSpeakerphone(false);
            // 退出房间
            ChatRoomManager.leavelRoom(roomId);
            // 移除房间监听
            WsManagerRoomAndChat.getInstance().ws.setOnRoomListener(null);
            // 退出音频
            quitAudio();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The channel is left while roomId still holds the room, and only then is roomId cleared. The
     * engine is then restored to its defaults (speaker on, no super mute, mic volume 80) and nine
     * empty seats are rebuilt.
     */
    public void quitAudio() {
        MusicManager.getInstance().stopAudioMixing();
        // 停止音频
        leaveChannel(roomId);
        // 房间信息
        isLive = false;
        isInRoom = false;
        roomId = "";
        UserCache.role = -1;
        setRoomInfo(null);
        speakerMute(false);
        setSuperMute(false);
        micMute(false);
        cleanChatHistory();
        resetMicStatus();
    }

    /**
     * Unlike quitRoom, this does not leave the chat room or remove the socket listener.
     */
    public void quitApp() {
        Logger.d("quitApp--->");
        // 关闭浮窗
        stopFloatService();
        //停止播放音乐
        if (RoomMusicPopup.mIsPlaying) {
            mHandler.removeCallbacks(RoomMusicPopup.mRunnable);
        }
        // 退出音频
        try {
            quitAudio();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //////////////////////////////////////RTC//////////////////////////////////////////////////////
    public synchronized void initWorkerThread() {
        if (mWorkerThread == null && BaseApplication.getInstance() != null) {
            mWorkerThread = new WorkerThread(BaseApplication.getInstance());
            mWorkerThread.start();

            mWorkerThread.waitForReady();
        }
    }

    /**
     * You can call this method to get the Worker Thread instance.
     *
     * @return the Worker Thread instance.
     */
    public synchronized WorkerThread getWorkerThread() {
        return mWorkerThread;
    }


    /**
     * This is a method to release the Worker Thread instance.
     */
    public synchronized void deInitWorkerThread() {
        mWorkerThread.exit();
        try {
            mWorkerThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mWorkerThread = null;
    }

    /**
     * Does not create the worker. Before init it throws, and most callers catch and print that.
     */
    public RtcEngine rtcEngine() {
        return getWorkerThread().getRtcEngine();
    }

    /**
     * Creates the worker on first use, so joinChannel and leaveChannel work even if init was never
     * called.
     */
    public final WorkerThread worker() {
        initWorkerThread();
        return getWorkerThread();
    }

    protected final MyEngineEventHandler event() {
        return getWorkerThread().eventHandler();
    }
    //////////////////////////////////////////RTC/////////////////////////////////////////////////


    // 设置麦位状态回调
    public void setMicStatusListener(MicStatusListener micStatusListener) {
        mMicStatusListener = micStatusListener;
    }

    /**
     * A seat is vacant when its user id is null or "0". An index outside the list throws.
     */
    public boolean isMicEmpty(int index) {
        MicStatus micStatus = micStatusList.get(index);
        if (micStatus == null) {
            return true;
        }
        return micStatus.userId == null || micStatus.userId.equals("0");
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /**
     * Opening the room the user is already in only brings that room back. Opening a different room
     * while isLive is true calls quitRoom first. For example, with roomId "12", jumping to 12
     * sends back=true and keeps the session.
     */
    public void jumpToRoom(Context context, int roomId, boolean isInRoom) {
        // 进入房间
        boolean isBack = getRoomId().equals(String.valueOf(roomId));
        Intent intent = new Intent(context, RoomActivity.class)
                .putExtra("roomId", roomId)
                .putExtra("back", isBack);
        if (!isBack) {
            if (getInstance().isLive()) {
                // 切换房间时先退出当前房间
                quitRoom();
            }
        }
        context.startActivity(intent);
    }

    /**
     * Compares the room master's user id with the given roomId value. It returns false when no
     * room info is held or any lookup throws.
     */
    public boolean isMaster(int roomId) {
        try {
            if (getInstance().getCurrentRoomInfo() != null) {
                return getInstance().getCurrentRoomInfo().getRoomMaster().getUserId() == roomId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }


    /**
     * Last music volume chosen by the user. speakerMute, openOrCloseHeadPhone and setPlayoutVolum
     * restore playback to this value.
     */
    public int audioMixingPlayoutVolume = 50;

    /**
     * Local playback of music and effects follows isSpeakerMute (music 0 or the volume, effects 0
     * or 20). The publish volume is always set to the volume, so others hear the music even when
     * the local speaker is muted.
     */
    public void setPlayoutVolum(int volum) {
        try {
            audioMixingPlayoutVolume = volum;
            if (isSpeakerMute()) {
                rtcEngine().adjustAudioMixingPlayoutVolume(0);
                rtcEngine().getAudioEffectManager().setEffectsVolume(0);
            } else {
                rtcEngine().adjustAudioMixingPlayoutVolume(audioMixingPlayoutVolume);
                rtcEngine().getAudioEffectManager().setEffectsVolume(20);
            }
            rtcEngine().adjustAudioMixingPublishVolume(audioMixingPlayoutVolume);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Seat 0 is the host seat. Unlike isGuard, this does not check the list size, so it throws
     * while micStatusList is empty, as it is after onDestroy's delayed reset.
     */
    public boolean isHost(String account) {
        return !TextUtils.isEmpty(getInstance().micStatusList.get(0).userId)
                && getInstance().micStatusList.get(0).userId.equals(account);
    }

    public boolean isGuard(String account) {
        return getInstance().micStatusList != null && getInstance().micStatusList.size() > 1
                && !TextUtils.isEmpty(getInstance().micStatusList.get(1).userId)
                && getInstance().micStatusList.get(1).userId.equals(account);
    }

    /**
     * An empty id or "0" means vacant. With fewer than two seats it returns false.
     */
    public boolean isGuardEmpty() {
        return getInstance().micStatusList != null && getInstance().micStatusList.size() > 1
                && (TextUtils.isEmpty(getInstance().micStatusList.get(1).userId) || getInstance().micStatusList.get(1).userId.equals("0"));
    }

    public boolean isHostEmpty() {
        return TextUtils.isEmpty(getInstance().micStatusList.get(0).userId)
                || getInstance().micStatusList.get(0).userId.equals("0");
    }

    public void setRoomMessageCallBack(RoomMessageCallBack roomMessageCallBack) {
        mRoomMessageCallBack = roomMessageCallBack;
    }

    /**
     * Implemented by the room screen. Each method is called on mHandler's thread, and only while a
     * callback is registered.
     */
    public interface RoomMessageCallBack {
        void addChatMessage(SocketRoomChatBean socketRoomChatBean);

        void enterRoom(SocketRoomChatBean chatBean);

        void showNewMsgView();

        void updateGuardHandler();

        void setOnlineNum(String numStr);

        void fetchRoomInfo();

        void roomSeatList();

        void showEnjoy(int index, SocketRoomEnjoyBean roomEnjoyBean);

        void showGiftMessage(PresentAnimationInfo presentAnimationInfo);

        void showQueryUpMic(SocketRoomUpMic upMic);

        void updatePkData(SocketPkInfo pkInfo);

        void updatePersionPk(SocketPersionPkInfo persionPk);

        void refreshBille(int audiences);

        void clearSrceen();

        void showRoomVipAnimation(VipGlobal vipGlobal);
    }


    /**
     * Replaces any listener on the shared socket client. Each callback wraps its payload in a
     * Message, so the socket thread never touches room state and mHandler processes events in
     * arrival order.
     */
    public void setOnRoomListener() {
        WsManagerRoomAndChat.getInstance().ws.setOnRoomListener(new WebSocketRoomAndChatClient.onRoomListener() {
            @Override
            public void roomEnter(SocketRoomEnterBean roomEnterBean) {
                //入场
                Message message = Message.obtain();
                message.what = ROOM_ENTER_HANDLER_MSG;
                message.obj = roomEnterBean;
                mHandler.sendMessage(message);
            }

            @Override
            public void roomAudienceLeave(SocketRoomLeavel roomLeavelBean) {
                //离场
                Message message = Message.obtain();
                message.what = ROOM_LEAVE_HANDLER_MSG;
                message.obj = roomLeavelBean;
                mHandler.sendMessage(message);
            }

            @Override
            public void roomQueueMcListChange(String userId) {
                //麦序
                Message message = Message.obtain();
                message.what = ROOM_QUEUE_MC_LIST_CHANGE_HANDLER_MSG;
                mHandler.sendMessage(message);
            }

            // Only failures are posted, and the server's text is shown as a toast.
            @Override
            public void roomSendMessageResult(boolean success, String message) {
                //发送房间消息
                if (!success) {
                    Message message2 = Message.obtain();
                    message2.what = ROOM_CHAT_SEND_MESSAGE_MSG;
                    Bundle data = new Bundle();
                    data.putString(ROOM_CHAT_SEND_MESSAGE_TAG, message);
                    message2.setData(data);
                    mHandler.sendMessage(message2);
                }
            }

            @Override
            public void roomSendMessageAll(SocketRoomChatBean socketRoomChatBean) {
                //房间消息
                Message message = Message.obtain();
                message.what = ROOM_CHAT_SEND_MESSAGE_ALL_MSG;
                Bundle data = new Bundle();
                data.putSerializable(ROOM_CHAT_SEND_MESSAGE_ALL_TAG, socketRoomChatBean);
                message.setData(data);
                mHandler.sendMessage(message);
            }

            @Override
            public void roomModify() {
                //全体更新
                Message message = Message.obtain();
                message.what = ROOM_ALL_MODIFY_MSG;
                mHandler.sendMessage(message);
            }

            @Override
            public void roomSeatListChange(String userId) {
                //座位更新
                Message message = Message.obtain();
                message.what = ROOM_SEAT_LIST_CHANGE_MSG;
                Bundle data = new Bundle();
                data.putString(ROOM_SEAT_LIST_CHANGE_TAG, userId);
                message.setData(data);
                mHandler.sendMessage(message);
            }

            @Override
            public void roomEnjoy(SocketRoomEnjoyBean roomEnjoyBean) {
                //喜好
                Message message = Message.obtain();
                message.what = ROOM_ENJOY_MSG;
                Bundle data = new Bundle();
                data.putSerializable(ROOM_ENJOY_TAG, roomEnjoyBean);
                message.setData(data);
                mHandler.sendMessage(message);
            }

            @Override
            public void showGift(PresentAnimationInfo giftMessageBean) {
                // 礼物动画
                Message message = Message.obtain();
                message.what = ROOM_SHOW_GIFT_MSG;
                Bundle data = new Bundle();
                data.putSerializable(ROOM_SHOW_GIFT_TAG, giftMessageBean);
                message.setData(data);
                mHandler.sendMessage(message);
            }

            @Override
            public void showQueryUpMic(SocketRoomUpMic mic) {
                Message message = Message.obtain();
                message.what = ROOM_UPMIC_MSG;
                message.obj = mic;
                mHandler.sendMessage(message);
            }

            @Override
            public void roomBottleMessage(SocketRoomBottle bottle) {
                Message message = Message.obtain();
                message.what = ROOM_BOTTLE_MSG;
                message.obj = bottle;
                mHandler.sendMessage(message);
            }

            @Override
            public void roomPKMessage(SocketPkInfo pkInfo) {
                Message message = Message.obtain();
                message.what = ROOM_PK_MSG;
                message.obj = pkInfo;
                mHandler.sendMessage(message);
            }

            @Override
            public void activeMessage(int mic) {
                Message message = Message.obtain();
                message.what = ROOM_ACTIVE_MSG;
                message.obj = mic;
                mHandler.sendMessage(message);
            }

            @Override
            public void roomPersionPKMessage(SocketPersionPkInfo socketPersionPk) {
                Message message = Message.obtain();
                message.what = ROOM_PERSION_PK_MSG;
                message.obj = socketPersionPk;
                mHandler.sendMessage(message);
            }


            @Override
            public void clearAllScreen() {
                Message message = Message.obtain();
                message.what = ROOM_CLEAR_SRCEEN;
                mHandler.sendMessage(message);
            }


            @Override
            public void showOpenVip(VipGlobal vipGlobal) {
                Message message = Message.obtain();
                message.what = ROOM_VIP;
                message.obj = vipGlobal;
                mHandler.sendMessage(message);
            }
        });
    }


    /**
     * 获取座位列表
     */
    public void roomSeatList(String roomId) {
        Bundle dataBundle = new Bundle();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("roomId", roomId);
        jsonObject.addProperty("userId", UserCache.userId);
        HttpUtil.doPost("https://api.voiceroom.example/voiceApi/room/getRoomSeatList", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                getInstance().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HttpResponseRoomSeat httpResponseRoomSeat = HttpUtil.parseData(result, HttpResponseRoomSeat.class);
                            // The room info may have been cleared by quitAudio while the request
                            // ran. The result is then dropped, and no seats are rebuilt.
                            if (getInstance().getCurrentRoomInfo() == null) {
                                return;
                            }
                            getInstance().getCurrentRoomInfo().setSeatList(httpResponseRoomSeat.getDataBean());
                            getInstance().micStatusList.clear();
                            getInstance().micStatusList.addAll(getInstance().getCurrentRoomInfo().getSeatList());

                            // Recomputes currentIndex and the mic state from the new seats, which
                            // may differ in number from the initial nine.
                            getInstance().checkUserInMic();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }


    /**
     * Handler that forwards each message to a weakly held Callback, so the Handler does not keep
     * the callback alive. The no-arg and Looper-only constructors leave the reference null, and
     * this class's handleMessage then ignores every message.
     */
    public static class ExecHandler extends Handler {
        private final WeakReference<Callback> mCallback;

        public ExecHandler() {
            mCallback = null;
        }

        ExecHandler(WeakReference<Callback> callback) {
            mCallback = callback;
        }

        ExecHandler(Looper looper) {
            super(looper);
            mCallback = null;
        }

        ExecHandler(Looper looper, WeakReference<Callback> callback) {
            super(looper);
            mCallback = callback;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (mCallback == null) {
                return;
            }

            Callback callback = mCallback.get();

            // The callback may already have been garbage-collected, and the message is then
            // dropped.
            if (callback != null) {
                callback.handleMessage(msg);
            }
        }
    }

    public void print(String msg) {
    }
}
