/*
 * Holds the single room and chat WebSocket client and drives it from a main-thread Handler. init
 * creates and connects the client and starts a repeating 10-second heartbeat check. While the
 * socket is open and the status is CONNECT_SUCCESS, the check either sends a heartbeat through
 * initConnectSocket or, when mLastHeartTime is more than 30 seconds old, closes the socket
 * abnormally. reconnect posts one delayed attempt, which runs only when ws exists, is closed, a
 * user id is stored and the network is available.
 */
package com.ralrorex.ear.socketmanager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.module.tools.network.HttpUtil;
import com.module.tools.network.NetWorkUtil;
import com.module.tools.util.Logger;
import com.module.tools.util.SharedPreferenceUtil;
import com.ralrorex.ear.base.BaseApplication;
import com.ralrorex.ear.module.room.NewRoomManager;

import org.java_websocket.framing.CloseFrame;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * 房间/聊天 socket 管理：建立连接、心跳、断线重连。
 * 连接地址为 HttpUtil.KEY_ROOM_CHAT_URL（设置了 ear.server 时改发到它的主机和端口），握手头带 token。
 * 连上后由 WebSocketRoomAndChatClient.onOpen 发送登录帧；之后每 10 秒发一次心跳（频道 10000 子类型 0），
 * 服务端回复时调用 keepHeader()；30 秒收不到回复视为断线，断开后 5 秒重连。
 */
public class WsManagerRoomAndChat {
    private static final long HEART_INTERVAL = 10 * 1000;
    private static final long HEART_TIMEOUT = 30 * 1000;
    private static final long RECONNECT_DELAY = 5 * 1000;

    private static WsManagerRoomAndChat sInstance;

    /**
     * Read directly by other classes to send frames or check state. A null value means no
     * connection should be kept or restored.
     */
    public WebSocketRoomAndChatClient ws;
    /**
     * Starts as CONNECT_FAIL, so no heartbeat is sent until setStatus reports CONNECT_SUCCESS.
     */
    private WsRoomAndChatStatus mStatus = WsRoomAndChatStatus.CONNECT_FAIL;
    // 最近一次收到心跳回复的时间
    private long mLastHeartTime;
    /**
     * Bound to the main looper, so the heartbeat and reconnect runnables always run on the main
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private WsManagerRoomAndChat() {
    }

    public static WsManagerRoomAndChat getInstance() {
        if (sInstance == null) {
            synchronized (WsManagerRoomAndChat.class) {
                if (sInstance == null) {
                    sInstance = new WsManagerRoomAndChat();
                }
            }
        }
        return sInstance;
    }

    /**
     * 未登录（没有 token 或 user_id）时不连接
     */
    public void init() {
        String token = SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LOGIN_TOKEN);
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_USER_ID))) {
            return;
        }
        // NewRoomManager 的 Handler 绑定首次取实例的线程：先在主线程取，socket 回调（子线程）里再用
        NewRoomManager.getInstance();
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("token", token);
            // If building the URI or the client throws, ws keeps its previous value and no
            // heartbeat loop is scheduled.
            ws = new WebSocketRoomAndChatClient(BaseApplication.getInstance(), new URI(HttpUtil.serverUrl(HttpUtil.KEY_ROOM_CHAT_URL)), headers);
            ws.connect();
            // Removing the callback first keeps a repeated init from running two heartbeat loops.
            mHandler.removeCallbacks(mHeartRunnable);
            mHandler.postDelayed(mHeartRunnable, HEART_INTERVAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setStatus(WsRoomAndChatStatus status) {
        Logger.d("WsManager状态==>" + status);
        mStatus = status;
        if (status == WsRoomAndChatStatus.CONNECT_SUCCESS) {
            // A successful connect counts as a fresh reply. The 30-second timeout is therefore
            // measured from the connect and not from a reply on an earlier connection.
            mLastHeartTime = System.currentTimeMillis();
        }
    }

    /**
     * 收到心跳回复
     */
    public void keepHeader() {
        mLastHeartTime = System.currentTimeMillis();
    }

    /**
     * 延时重连；MainActivity 退出时把 ws 置空后不再重连
     */
    public void reconnect() {
        mHandler.removeCallbacks(mReconnectRunnable);
        // Removing the callback first collapses repeated calls into one attempt, made 5 seconds
        // after the last call.
        mHandler.postDelayed(mReconnectRunnable, RECONNECT_DELAY);
    }

    public void cancelReconnect() {
        mHandler.removeCallbacks(mReconnectRunnable);
    }

    /**
     * 主动断开（code 1000，不会触发重连）
     */
    public void disconnect() {
        cancelReconnect();
        mHandler.removeCallbacks(mHeartRunnable);
        // Marks the connection as failed, so any heartbeat check still running on this client
        // sends nothing.
        mStatus = WsRoomAndChatStatus.CONNECT_FAIL;
        if (ws != null) {
            ws.close();
        }
    }

    private final Runnable mReconnectRunnable = new Runnable() {
        @Override
        public void run() {
            WebSocketRoomAndChatClient client = ws;
            // Nothing to do if the client is already open or no user id is stored.
            if (client == null || client.isOpen() || TextUtils.isEmpty(SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_USER_ID))) {
                return;
            }
            // 没有网络时等 NetStatusReceiver 在网络恢复后再调用 reconnect
            if (!NetWorkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                return;
            }
            // 连接还在进行中（未关闭）时不打断它
            if (client.isClosed()) {
                Logger.d("WsManager重连==>");
                // Reconnects the same client object, so ws keeps pointing at it.
                client.reconnect();
            }
        }
    };

    private final Runnable mHeartRunnable = new Runnable() {
        @Override
        public void run() {
            WebSocketRoomAndChatClient client = ws;
            if (client == null) {
                return;
            }
            // When the socket is not open or the status is not CONNECT_SUCCESS, the check only
            // reschedules itself.
            if (client.isOpen() && mStatus == WsRoomAndChatStatus.CONNECT_SUCCESS) {
                // Worked example: with the last reply at t=0, the checks at 10 s, 20 s and 30 s
                // send heartbeats (30 is not more than 30). The check at 40 s finds 40 s elapsed
                // and closes the socket.
                if (System.currentTimeMillis() - mLastHeartTime > HEART_TIMEOUT) {
                    // 心跳超时：断开连接，onClose 中重连
                    Logger.d("WsManager心跳超时==>");
                    client.closeConnection(CloseFrame.ABNORMAL_CLOSE, "heartbeat timeout");
                } else {
                    client.initConnectSocket();
                }
            }
            // Reschedules itself on every run unless ws is null, so the loop survives reconnects.
            // It stops only through the null check or the removal in disconnect.
            mHandler.postDelayed(this, HEART_INTERVAL);
        }
    };
}
