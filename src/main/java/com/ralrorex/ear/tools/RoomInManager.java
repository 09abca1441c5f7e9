package com.ralrorex.ear.tools;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.module.tools.util.Logger;
import com.module.tools.util.ToastUtil;
import com.ralrorex.ear.module.room.NewRoomManager;
import com.ralrorex.ear.socketmanager.WsManagerRoomAndChat;

import java.lang.ref.WeakReference;

/**
 * 进入语音房间的统一入口
 */
public class RoomInManager {
    private static RoomInManager sInstance;
    private WeakReference<Context> mContext;

    private RoomInManager() {
    }

    public static RoomInManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RoomInManager();
        }
        sInstance.mContext = new WeakReference<>(context);
        return sInstance;
    }

    /**
     * 房间消息走 socket，未连接时不进房间。已在该房间时回到房间，否则先退出当前房间再进入。
     *
     * @param tag    进入房间的页面，用于日志
     * @param roomId 房间 id
     * @param pwd    已知的房间密码，没有为 null
     */
    public void attemptEnterRoom(String tag, int roomId, String pwd) {
        Context context = mContext == null ? null : mContext.get();
        if (context == null) {
            return;
        }
        Logger.d(tag + "==>进入房间" + roomId);
        WsManagerRoomAndChat manager = WsManagerRoomAndChat.getInstance();
        if (manager.ws == null || !manager.ws.isOpen()) {
            if (manager.ws == null) {
                manager.init();
            }
            ToastUtil.show("正在连接服务器，请稍后再试");
            return;
        }
        if (pwd != null) {
            NewRoomManager.getInstance().setPwd(pwd);
        }
        if (!(context instanceof Activity)) {
            // 从服务或应用 Context 打开房间需要新任务
            context = new ContextWrapper(context) {
                @Override
                public void startActivity(Intent intent) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    super.startActivity(intent);
                }
            };
        }
        NewRoomManager.getInstance().jumpToRoom(context, roomId, NewRoomManager.getInstance().isInRoom());
    }
}
