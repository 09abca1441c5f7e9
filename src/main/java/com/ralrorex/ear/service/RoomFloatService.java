/*
 * Shows a small overlay label while the user is out of a room without having left it, and removes
 * the label when the service ends. Callers start the service with a "command" extra. "show" adds
 * the view once, and "hide" stops the service so that onDestroy removes the view and sets
 * hasDestroy back to true. The overlay is added only when NewRoomManager reports a non-empty room
 * id and, on Android 6.0 and later, overlay permission is granted. Tapping it asks RoomInManager
 * to enter that room again.
 */
package com.ralrorex.ear.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralrorex.ear.module.room.NewRoomManager;
import com.ralrorex.ear.tools.RoomInManager;

/**
 * 最小化房间后的悬浮窗：command 为 show 时显示（需要悬浮窗权限，没有权限时不显示），
 * 为 hide 时移除。点击悬浮窗回到房间。
 */
public class RoomFloatService extends Service {
    /**
     * 服务未运行（MainActivity 据此决定是否重新显示悬浮窗）
     */
    public static boolean hasDestroy = true;

    private WindowManager mWindowManager;
    /**
     * Non-null exactly while the label is attached to the window manager. showFloatView uses it to
     * avoid adding a second view, and onDestroy uses it to know what to remove.
     */
    private View mFloatView;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set on creation so that the flag reads false for the whole life of the service.
        hasDestroy = false;
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing intent or an unknown command does nothing and leaves the service running.
        String command = intent == null ? null : intent.getStringExtra("command");
        if ("show".equals(command)) {
            showFloatView();
        } else if ("hide".equals(command)) {
            stopSelf();
        }
        // If the process is killed, the service is not recreated, so the overlay never reappears
        // by itself.
        return START_NOT_STICKY;
    }

    private void showFloatView() {
        String roomId = NewRoomManager.getInstance().getRoomId();
        // A repeated "show" while the label is attached is ignored, as is a request when no room
        // id is known.
        if (mFloatView != null || TextUtils.isEmpty(roomId)) {
            return;
        }
        // Without overlay permission the method returns quietly, and the service keeps running
        // with nothing shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            return;
        }
        TextView view = new TextView(this);
        view.setText("房间中");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xCC7B5CFF);
        // Converts 12 dp to pixels. For example, a density of 3.0 gives 36 px on every side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the room id captured when the label was created, so a tap goes to that room
                // even if NewRoomManager's id has changed since.
                RoomInManager.getInstance(RoomFloatService.this).attemptEnterRoom("RoomFloatService", Integer.parseInt(roomId), null);
            }
        });
        // Android 8.0 and later require TYPE_APPLICATION_OVERLAY, and TYPE_PHONE is used below
        // that. FLAG_NOT_FOCUSABLE leaves key input with whatever is underneath while the label
        // still receives taps.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Pins the label to the end edge of the screen, centred vertically.
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        mWindowManager.addView(view, params);
        mFloatView = view;
    }

    @Override
    public void onDestroy() {
        if (mFloatView != null) {
            // The view is detached before the reference is cleared, so no window is left attached
            // after the service is gone.
            mWindowManager.removeView(mFloatView);
            mFloatView = null;
        }
        hasDestroy = true;
        super.onDestroy();
    }
}
