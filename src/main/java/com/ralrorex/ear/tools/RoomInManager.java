/*
 * Single entry point for entering a voice room. attemptEnterRoom checks that the room socket is
 * open and wraps non-Activity contexts. It then either returns to the room the user is already in,
 * or asks the server through checkRoom whether entry is allowed. checkRoom and showPwdDialog loop
 * while the server asks for a password: each entered password triggers another check, and a wrong
 * one shows an error in the open dialog. Success closes the dialog, stores the password in
 * NewRoomManager and opens the room. The singleton keeps only a weak reference to the latest
 * caller's context and at most one password dialog.
 */
package com.ralrorex.ear.tools;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.Logger;
import com.module.tools.util.ToastUtil;
import com.ralrorex.ear.R;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.dialog.PwdInputDialog;
import com.ralrorex.ear.module.room.NewRoomManager;
import com.ralrorex.ear.socketmanager.WsManagerRoomAndChat;

import java.lang.ref.WeakReference;

/**
 * 进入语音房间的统一入口
 */
public class RoomInManager {
    private static RoomInManager sInstance;
    /**
     * 服务端的进房拒绝：加密房间需要密码、密码错误
     */
    private static final int CODE_NEED_PWD = 1036;
    /**
     * A wrong-password reply only updates a dialog that is already showing; otherwise it falls
     * through to a toast.
     */
    private static final int CODE_WRONG_PWD = 1037;
    /**
     * Replaced on each getInstance call, and weak so the singleton does not keep a screen alive.
     */
    private WeakReference<Context> mContext;
    /**
     * The one password dialog currently tracked; it is null when none is open or after the user
     * cancels.
     */
    private PwdInputDialog mPwdDialog;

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
     * 房间消息走 socket，未连接时不进房间。已在该房间时回到房间，否则确认能进入后（加密房间先输入密码）
     * 先退出当前房间再进入。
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
        // A missing socket starts a connection, but the user has to try again, because no entry
        // request is queued.
        if (manager.ws == null || !manager.ws.isOpen()) {
            if (manager.ws == null) {
                manager.init();
            }
            ToastUtil.show("正在连接服务器，请稍后再试");
            return;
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
        // The current room id is compared as text, so roomId 12 matches "12"; returning to that
        // room needs no server check or password.
        if (NewRoomManager.getInstance().getRoomId().equals(String.valueOf(roomId))) {
            // 已在该房间：直接回到房间
            NewRoomManager.getInstance().jumpToRoom(context, roomId, NewRoomManager.getInstance().isInRoom());
            return;
        }
        checkRoom(context, roomId, pwd);
    }

    /**
     * 进房前先向服务端确认能否进入：加密房间没给密码时弹出密码框，密码错误在框里提示，
     * 房间已满等其他原因提示服务端的说明；可以进入时带着密码打开房间
     */
    private void checkRoom(final Context context, final int roomId, final String pwd) {
        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        object.addProperty("roomId", roomId);
        // An empty password is left out of the request, so the first check of an encrypted room
        // comes back with CODE_NEED_PWD.
        if (!TextUtils.isEmpty(pwd)) {
            object.addProperty("pwd", pwd);
        }
        HttpUtil.doPost(HttpUtil.HOST_VOICE + "/voiceApi/room/info", object.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                // The dialog is closed before the room opens, so it does not stay over the new
                // screen.
                closePwdDialog();
                // The password used for this check, possibly null, is stored in NewRoomManager.
                NewRoomManager.getInstance().setPwd(pwd);
                // Whether the user is already in a room is passed on as NewRoomManager reports it.
                NewRoomManager.getInstance().jumpToRoom(context, roomId, NewRoomManager.getInstance().isInRoom());
            }

            @Override
            public void onFailure(int code, String msg) {
                // The dialog needs an Activity window, so a non-Activity context falls to the last
                // branch and gets a toast.
                if (code == CODE_NEED_PWD && context instanceof Activity) {
                    showPwdDialog((Activity) context, roomId);
                } else if (code == CODE_WRONG_PWD && mPwdDialog != null && mPwdDialog.isShowing()) {
                    // Keeps the dialog open with the server message so the user can try again.
                    mPwdDialog.setError(msg);
                } else {
                    closePwdDialog();
                    ToastUtil.show(msg);
                }
            }
        });
    }

    private void showPwdDialog(final Activity activity, final int roomId) {
        // A finishing Activity cannot host a dialog, so the request is dropped.
        if (activity.isFinishing()) {
            return;
        }
        // A repeated need-password reply never stacks a second dialog.
        closePwdDialog();
        mPwdDialog = new PwdInputDialog(activity);
        mPwdDialog.setCallback(new PwdInputDialog.PwdInputDialogCallback() {
            @Override
            public void inputPwdFinish(String pwd) {
                // Each entered password repeats the whole server check with that password.
                checkRoom(activity, roomId, pwd);
            }

            @Override
            public void inputPwdCancel() {
                // Cancel only forgets the reference; nothing else is undone.
                mPwdDialog = null;
            }
        });
        mPwdDialog.show(R.id.dialog_overly);
    }

    private void closePwdDialog() {
        if (mPwdDialog != null && mPwdDialog.isShowing()) {
            mPwdDialog.dismiss();
        }
        // Cleared even when the dialog is not showing, so a dialog dismissed elsewhere is never
        // reused.
        mPwdDialog = null;
    }
}
