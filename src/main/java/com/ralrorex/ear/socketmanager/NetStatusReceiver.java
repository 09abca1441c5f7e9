/*
 * Reacts to connectivity broadcasts by asking WsManagerRoomAndChat to reconnect once the network
 * is back and its socket is closed.
 */
package com.ralrorex.ear.socketmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.module.tools.network.NetWorkUtil;
import com.module.tools.util.Logger;

/**
 * 网络变化监听（MainActivity 动态注册）：网络恢复且 socket 已断开时重连
 */
public class NetStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other broadcast actions are ignored.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            Logger.d("WsManager网络断开");
            return;
        }
        WsManagerRoomAndChat manager = WsManagerRoomAndChat.getInstance();
        // A null ws means no connection is wanted, and an open or still-connecting socket is left
        // alone. reconnect only schedules an attempt 5 seconds later.
        if (manager.ws != null && manager.ws.isClosed()) {
            Logger.d("WsManager网络恢复，重连");
            manager.reconnect();
        }
    }
}
