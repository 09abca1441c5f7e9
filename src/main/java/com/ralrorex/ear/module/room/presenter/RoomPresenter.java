/*
 * Drives the voice room screen. enterRoom is the entry point: it fetches room info, stores it in
 * the NewRoomManager singleton and UserCache, and then starts the token, own-profile, contribution
 * and guard requests. Later calls each refresh one part of that state. Every HTTP callback moves
 * to the UI thread with runOnUiThread before touching the view or shared state. The room id comes
 * from the launching intent and goes into most requests through roomArgs. Public chat is not sent
 * over HTTP but written as a protobuf frame on the shared room WebSocket.
 */
package com.ralrorex.ear.module.room.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.model.bean.room.GuardBean;
import com.ralrorex.ear.model.bean.room.MicStatus;
import com.ralrorex.ear.model.bean.room.RoomUserInfo;
import com.ralrorex.ear.model.bean.room.SeatBean;
import com.ralrorex.ear.model.bean.room.SerMicIndexInfo;
import com.ralrorex.ear.model.bean.room.reponse.HttpResponseAgoraToken;
import com.ralrorex.ear.model.bean.room.reponse.HttpResponseRoomInfo;
import com.ralrorex.ear.model.bean.room.reponse.HttpResponseRoomSeat;
import com.ralrorex.ear.model.loader.RoomUserInfoLoader;
import com.ralrorex.ear.model.loader.UserBaseInfoLoader;
import com.ralrorex.ear.module.room.NewRoomManager;
import com.ralrorex.ear.module.room.view.IViewRoom;
import com.ralrorex.ear.network.bean.AddFriendWriteBean;
import com.ralrorex.ear.network.bean.ChatEnjoyBean;
import com.ralrorex.ear.network.bean.GetChatRecordBean;
import com.ralrorex.ear.network.bean.MessageListBean;
import com.ralrorex.ear.network.bean.MessageListWriteBean;
import com.ralrorex.ear.network.bean.RoomContributeBean;
import com.ralrorex.ear.network.bean.RoomInfoBean;
import com.ralrorex.ear.network.bean.UserBaseInfoBean;
import com.ralrorex.ear.socketmanager.WebSocketRoomAndChatClient;
import com.ralrorex.ear.socketmanager.WsManagerRoomAndChat;
import com.ralrorex.ear.utils.StringUtils;
import com.ralrorex.live.proto.c20001msg.C20001;

import java.util.List;

import io.netty.buffer.ByteBuf;

/**
 * 语音房间 Presenter：进房（房间信息、语音 token）、麦位、房间内用户资料、关注/管理操作、
 * 私聊未读数与聊天记录，以及公屏发言（socket 20001/2，回执 20001/2，广播 20001/3）。
 */
public class RoomPresenter extends ProgressPresenter<IViewRoom> {

    /**
     * Each kind of profile lookup has its own loader id, so a room-user lookup and the own-profile
     * refresh do not share a loader.
     */
    private static final int LOADER_ROOM_USER_INFO = 1001;
    private static final int LOADER_USER_INFO = 1002;

    /**
     * 房间关系（/voiceApi/room/relation）的 type
     */
    public static final int RELATION_FOLLOW = 1;
    /**
     * Of these types, only FOLLOW and BAN_MIC trigger any work when roomRelation succeeds.
     * BAN_SAID and KICK_OUT are sent but have no success follow-up here.
     */
    public static final int RELATION_BAN_MIC = 2;
    public static final int RELATION_BAN_SAID = 3;
    public static final int RELATION_KICK_OUT = 4;

    /**
     * PK 中各麦位的状态；没有 PK 时为 null（MicView 据此隐藏 PK 标记）
     */
    public List<SeatBean> pkSeatList;

    /**
     * Every room request reads this id, so it must be set from the intent before any request is
     * made.
     */
    private int mRoomId;

    public RoomPresenter(AppCompatActivity context, IViewRoom view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
        // If the intent has no roomId extra, the id stays 0 and every request goes out with room
        // 0.
        mRoomId = intent.getIntExtra("roomId", 0);
    }

    @Override
    public void onStart() {

    }

    public int getRoomId() {
        return mRoomId;
    }

    /**
     * Builds a new object on each call, so a caller can add its own fields without changing
     * another request's body.
     */
    private JsonObject roomArgs() {
        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        object.addProperty("roomId", mRoomId);
        return object;
    }

    /**
     * 进入房间：取房间信息（带上已知的密码），成功后登记到 NewRoomManager、监听房间消息，再取语音 token
     */
    public void enterRoom() {
        JsonObject object = roomArgs();
        // The password field is sent only when the manager holds a non-empty password. Otherwise
        // it is left out entirely.
        if (!TextUtils.isEmpty(NewRoomManager.getInstance().getPwd())) {
            object.addProperty("pwd", NewRoomManager.getInstance().getPwd());
        }
        HttpUtil.doPost(HttpUtil.HOST_VOICE + "/voiceApi/room/info", object.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpResponseRoomInfo bean = HttpUtil.parseData(result, HttpResponseRoomInfo.class);
                        RoomInfoBean info = bean == null ? null : bean.getData();
                        // A reply with no data, including one that fails to parse, counts as a
                        // failed entry. No toast is shown, because the message is null, and the
                        // room is left and the screen closed.
                        if (info == null) {
                            enterFail(null);
                            return;
                        }
                        // The manager state is filled in before any view call, because
                        // updateSeatList and checkUserInMic read the manager's shared seat list.
                        NewRoomManager manager = NewRoomManager.getInstance();
                        manager.setRoomId(String.valueOf(mRoomId));
                        manager.setRoomInfo(info);
                        manager.setLive(true);
                        manager.setInRoom(true);
                        // The current room id is also saved to preferences, so it is stored
                        // outside this presenter and activity.
                        SharedPreferenceUtil.saveInt(SharedPreferenceUtil.KEY_CURRENT_ROOM_ID, mRoomId);
                        UserCache.role = info.getRole();
                        // A missing or empty seat list leaves the manager's earlier seats in place
                        // instead of clearing them. The list is cleared and refilled in place, so
                        // the same list object is kept.
                        if (info.getSeatList() != null && !info.getSeatList().isEmpty()) {
                            manager.micStatusList.clear();
                            manager.micStatusList.addAll(info.getSeatList());
                        }
                        // The room listener is attached only when the socket object already
                        // exists. Otherwise no listener is set up here.
                        if (WsManagerRoomAndChat.getInstance().ws != null) {
                            manager.setOnRoomListener();
                        }
                        getView().setRoomInfo(info);
                        // An isFollow value of 1 hides the follow button. Any other value shows
                        // it.
                        getView().setFollowVisibility(info.getIsFollow() == 1 ? View.GONE : View.VISIBLE);
                        getView().updateSeatList(manager.micStatusList);
                        manager.checkUserInMic();
                        // These four requests start together and may finish in any order. Only
                        // createToken hides the progress indicator, so loading ends when the token
                        // reply arrives, not when the whole room has loaded.
                        createToken();
                        getUserInfo();
                        roomContribute();
                        roomGuard();
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        enterFail(msg);
                    }
                });
            }
        });
    }

    /**
     * Common exit for a failed entry: hide progress, show a toast only when there is a message,
     * reset the manager with quitRoom, and close the activity.
     */
    private void enterFail(String msg) {
        getView().hideProgress();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.show(msg);
        }
        NewRoomManager.getInstance().quitRoom();
        getContext().finish();
    }

    /**
     * 房间信息有修改（socket 20001/4）时重新获取
     */
    public void fetchRoomInfo() {
        // Unlike enterRoom, this sends no password and does not touch seats, the token or the
        // follow-up requests.
        HttpUtil.doPost(HttpUtil.HOST_VOICE + "/voiceApi/room/info", roomArgs().toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpResponseRoomInfo bean = HttpUtil.parseData(result, HttpResponseRoomInfo.class);
                        RoomInfoBean info = bean == null ? null : bean.getData();
                        // 已离开房间时不再更新
                        if (info == null || NewRoomManager.getInstance().getCurrentRoomInfo() == null) {
                            return;
                        }
                        NewRoomManager.getInstance().setRoomInfo(info);
                        // The role is read again on every refresh, so UserCache keeps the server's
                        // current value.
                        UserCache.role = info.getRole();
                        getView().setRoomInfo(info);
                        getView().setFollowVisibility(info.getIsFollow() == 1 ? View.GONE : View.VISIBLE);
                    }
                });
            }

            // Failures are ignored, and the screen keeps the room info it had.
            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * 语音频道 token，拿到后由界面加入频道
     */
    private void createToken() {
        // Here both ids are sent as strings, and the room id goes under channelId rather than
        // roomId.
        JsonObject object = new JsonObject();
        object.addProperty("channelId", String.valueOf(mRoomId));
        object.addProperty("userId", String.valueOf(UserCache.userId));
        HttpUtil.doPost(HttpUtil.HOST_VOICE + "/voiceApi/room/token/createToken", object.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpResponseAgoraToken bean = HttpUtil.parseData(result, HttpResponseAgoraToken.class);
                        // Progress is hidden before the body is checked, so a bad response still
                        // ends loading but joins no channel.
                        getView().hideProgress();
                        if (bean != null && bean.getDataBean() != null) {
                            getView().joinChannel(bean.getDataBean().token);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }

    /**
     * 获取座位列表，替换 NewRoomManager 的麦位并刷新界面
     */
    public void roomSeatList() {
        HttpUtil.doPost(HttpUtil.HOST_VOICE + "/voiceApi/room/getRoomSeatList", roomArgs().toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpResponseRoomSeat bean = HttpUtil.parseData(result, HttpResponseRoomSeat.class);
                        // The seats are dropped if the reply fails to parse or the room info is
                        // gone, for example a late reply that arrives after leaving the room.
                        List<MicStatus> seats = bean == null ? null : bean.getDataBean();
                        NewRoomManager manager = NewRoomManager.getInstance();
                        if (seats == null || manager.getCurrentRoomInfo() == null) {
                            return;
                        }
                        // The room info and micStatusList are both replaced so they hold the same
                        // seats. The list is cleared and refilled in place, which keeps the
                        // instance the manager exposes.
                        manager.getCurrentRoomInfo().setSeatList(seats);
                        manager.micStatusList.clear();
                        manager.micStatusList.addAll(seats);
                        // checkUserInMic runs before the view update, in the same order as
                        // enterRoom, so the view sees the seat list after the check has run.
                        manager.checkUserInMic();
                        getView().updateSeatList(manager.micStatusList);
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * 上麦/下麦/锁麦等麦位操作，成功后刷新座位
     */
    public void updateSeat(SerMicIndexInfo info) {
        // The whole SerMicIndexInfo is serialized as the request body. The reply body is ignored,
        // and the seats are fetched again instead, so the display always shows the server's seat
        // state.
        HttpUtil.doPost(HttpUtil.HOST_VOICE + "/voiceApi/room/updateSeat", JsonUtil.getJson(info), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        roomSeatList();
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }

    /**
     * 房间内用户资料，结果由 RoomUserInfoLoader 交给 showUserDialog
     */
    public void roomUserInfo(String targetUserId) {
        JsonObject object = roomArgs();
        // The target id is added to the room fields, so the lookup is scoped to this room.
        object.addProperty("targetUserId", targetUserId);
        Bundle bundle = new Bundle();
        bundle.putString("data", object.toString());
        // The JSON body reaches the loader under the "data" key, and the loader's result comes
        // back through showUserDialog.
        restartLoader(LOADER_ROOM_USER_INFO, bundle, new RoomUserInfoLoader(getContext(), this));
    }

    /**
     * Callback target for RoomUserInfoLoader. It only forwards the result to the view.
     */
    public void showUserDialog(RoomUserInfo userInfo) {
        getView().roomUserInfoSuccess(userInfo);
    }

    /**
     * 刷新自己的资料（UserBaseInfoLoader 交给 setUserInfo）
     */
    public void getUserInfo() {
        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        Bundle bundle = new Bundle();
        bundle.putString("data", object.toString());
        // Uses the same "data" key as the room-user lookup, under a separate loader id.
        restartLoader(LOADER_USER_INFO, bundle, new UserBaseInfoLoader(getContext(), this));
    }

    /**
     * Only the shared cache is updated here. Nothing on screen is refreshed.
     */
    public void setUserInfo(UserBaseInfoBean userInfo) {
        UserCache.userInfo = userInfo;
    }

    /**
     * 房间关系：关注房间、禁麦、禁言、踢出房间。action 1 执行，0 取消
     */
    public void roomRelation(int type, String targetUserId, int seatId, int action) {
        // seatId and action are sent for every relation type, whatever the type is.
        JsonObject object = roomArgs();
        object.addProperty("type", type);
        object.addProperty("targetUserId", targetUserId);
        object.addProperty("seatId", seatId);
        object.addProperty("action", action);
        // This call uses the full HttpUtil.ROOMRELATE address rather than HOST_VOICE plus a path.
        HttpUtil.doPost(HttpUtil.ROOMRELATE, object.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // FOLLOW passes the action back so the view can update its follow state.
                        // BAN_MIC reloads the seats because a mic changed. Other types succeed
                        // silently.
                        if (type == RELATION_FOLLOW) {
                            getView().relationSuccess(action);
                        } else if (type == RELATION_BAN_MIC) {
                            roomSeatList();
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }

    public void makeFriend(String friendId) {
        AddFriendWriteBean bean = new AddFriendWriteBean();
        bean.setUserId(String.valueOf(UserCache.userId));
        bean.setFriendId(friendId);
        // The type is always 1 and the sender is always the current user, and success only shows a
        // toast.
        bean.setType(1);
        HttpUtil.doPost(HttpUtil.HOST_VOICE + "/userApi/friend/makeFriend", JsonUtil.getJson(bean), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                getContext().runOnUiThread(() -> ToastUtil.show("添加好友成功"));
            }

            @Override
            public void onFailure(int code, String msg) {
                getContext().runOnUiThread(() -> ToastUtil.show(msg));
            }
        });
    }

    /**
     * 房间贡献榜（本房间内送礼多少，多者在前）：刷新前三名头像和打开着的榜单
     */
    public void roomContribute() {
        HttpUtil.doPost(HttpUtil.HOST_VOICE + "/voiceApi/room/contributeList", roomArgs().toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                getContext().runOnUiThread(() -> {
                    BaseHttpResponse response = HttpUtil.parseData(result, BaseHttpResponse.class);
                    // data is converted in a second step. The TypeToken keeps the List element
                    // type, which would otherwise be lost to erasure at runtime.
                    List<RoomContributeBean.DataBean> list = response == null ? null : JsonUtil.getBean(response.data,
                            new TypeToken<List<RoomContributeBean.DataBean>>() {
                            }.getType());
                    // A list that fails to convert leaves the avatars and popup unchanged. An
                    // empty list is still passed on, which can clear them.
                    if (list != null) {
                        getView().showContribute(list);
                        // The top-three avatars and the open ranking popup get the same list.
                        getView().refreshRankPopup(list);
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * 房间守护：当前守护和守护列表
     */
    public void roomGuard() {
        HttpUtil.doPost(HttpUtil.HOST_VOICE + "/voiceApi/guard/list", roomArgs().toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                getContext().runOnUiThread(() -> {
                    BaseHttpResponse response = HttpUtil.parseData(result, BaseHttpResponse.class);
                    // The guard object is read from the raw data field in the same two-step way as
                    // the contribution list.
                    GuardBean bean = response == null ? null : JsonUtil.getBean(response.data, GuardBean.class);
                    if (bean != null) {
                        // guardNum is passed as a separate argument alongside the bean that
                        // contains it.
                        getView().setGuradData(bean, bean.guardNum);
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * An instance wrapper around the static version, which other presenters of IViewRoom can also
     * call.
     */
    public void getChatUnread() {
        requestChatUnread(this);
    }

    public void getRecordList(int pageNum, int targetId) {
        requestRecordList(this, pageNum, targetId);
    }

    /**
     * 私聊未读数（会话列表第一页带回的 unRead）
     */
    public static void requestChatUnread(ProgressPresenter<IViewRoom> presenter) {
        // The request has pageSize 1 because only the unRead total in the reply is used, not the
        // conversations themselves.
        MessageListWriteBean bean = new MessageListWriteBean();
        bean.setUserId(UserCache.userId);
        bean.setPageNum(1);
        bean.setPageSize(1);
        HttpUtil.doPost(HttpUtil.HOST_VOICE + "/chatApi/chat/whisperList", JsonUtil.getJson(bean), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                presenter.getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MessageListBean response = HttpUtil.parseData(result, MessageListBean.class);
                        if (response != null && response.getData() != null) {
                            // A reply with no data leaves the unread count as it was.
                            presenter.getView().showUnreadNum(response.getData().getUnRead());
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
     * 与 targetId 的私聊记录（sort 3：房间内私聊），每页 20 条
     */
    public static void requestRecordList(ProgressPresenter<IViewRoom> presenter, int pageNum, int targetId) {
        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        object.addProperty("targetId", targetId);
        object.addProperty("sort", 3);
        object.addProperty("pageNum", pageNum);
        // pageNum comes from the caller and pageSize is fixed at 20, so the caller moves through
        // pages of 20 records.
        object.addProperty("pageSize", 20);
        HttpUtil.doPost(HttpUtil.HOST_VOICE + "/chatApi/chat/getChatRecord", object.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                presenter.getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GetChatRecordBean bean = HttpUtil.parseData(result, GetChatRecordBean.class);
                        // An empty or unparsed reply is dropped without a message. Only a failed
                        // request hides progress and shows a toast.
                        if (bean != null && bean.getData() != null) {
                            presenter.getView().setRecordList(bean);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                presenter.getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        presenter.getView().hideProgress();
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }

    /**
     * 公屏发言或发表情（emoji 不为空时 messageType 1，带表情信息）：socket 20001/2，消息体与广播 20001/3
     * 同结构。messageId 记入 ROOM_MESSAGE_ID，服务端回执按它匹配；发送失败返回 false
     */
    public boolean sendRoomMessage(String text, ChatEnjoyBean emoji) {
        WebSocketRoomAndChatClient ws = WsManagerRoomAndChat.getInstance().ws;
        String userId = String.valueOf(UserCache.userId);
        // A missing or closed socket returns false before any message id is made, so
        // ROOM_MESSAGE_ID keeps the previously sent id.
        if (ws == null || !ws.isOpen()) {
            return false;
        }
        try {
            String messageId = StringUtils.sendMessageId(userId);
            // The id is stored before the frame is sent, so it is in place if the receipt comes
            // back quickly. There is a single key, so each send overwrites the previous id.
            SharedPreferenceUtil.saveString("ROOM_MESSAGE_ID", messageId);
            // The body is built with the broadcast message type C200013s2c and carries the room,
            // sender, text and id.
            C20001.C200013s2c.Builder body = C20001.C200013s2c.newBuilder()
                    .setRoomId(mRoomId)
                    .setUserId(UserCache.userId)
                    .setMessage(text)
                    .setMessageType(emoji == null ? 0 : 1)
                    .setMessageId(messageId);
            // The emoji info is set only for an emoji message, so plain text carries no emoji
            // fields.
            if (emoji != null) {
                body.setEmojiInfo(C20001.ESREmojiInfo.newBuilder().setEmName(emoji.emName).setAnimURL(emoji.animUrl));
            }
            // setSocketHeader returns a buffer that starts with the header for command 20001,
            // sub-type 2, and the protobuf body bytes are appended after it.
            ByteBuf buf = ws.setSocketHeader(20001, 2, userId);
            buf.writeBytes(body.build().toByteArray());
            // All readable bytes, header and body together, are copied into one array, because
            // ws.send takes a byte array.
            byte[] frame = new byte[buf.readableBytes()];
            buf.readBytes(frame);
            ws.send(frame);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
