/*
 * Shows a small overlay window labelled as an ongoing call and reopens the call screen when it is
 * tapped. onStartCommand adds the window at most once per service instance. The click handler
 * launches CallActivity with the starting intent's extras and then stops the service, and
 * onDestroy removes the window.
 */
package com.ralrorex.ear.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralrorex.ear.module.order.CallActivity;

/**
 * 通话最小化后的悬浮窗（需要悬浮窗权限）。intent 带 userId、phoneRoomId、action，
 * 点击悬浮窗时原样带回通话页。
 */
public class CallAudioService extends Service {
    /**
     * 回到进行中的通话（通话页只有 action 为 1 时才发起新的通话）
     */
    public static final int action = 2;

    /**
     * A non-null mFloatView means a window is attached. It blocks adding a second one and tells
     * onDestroy whether removeView is needed.
     */
    private WindowManager mWindowManager;
    private View mFloatView;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Draws nothing in three cases: a null intent, which has no extras to hand back; a window
        // that already exists; or missing overlay permission on M and later, without which addView
        // would fail.
        if (intent == null || mFloatView != null
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this))) {
            return START_NOT_STICKY;
        }
        TextView view = new TextView(this);
        view.setText("通话中");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xCC2DBE60);
        // Converts 12 dp to pixels. At density 2.0 this gives 24 px, and at 1.5 it gives 18; the
        // cast drops any fraction.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent call = new Intent(CallAudioService.this, CallActivity.class);
                // getExtras returns null when the starter added none, and in that case the call
                // screen is opened without extras.
                if (intent.getExtras() != null) {
                    call.putExtras(intent.getExtras());
                }
                call.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(call);
                // Stopping the service runs onDestroy, which removes the overlay, so the window
                // goes away as the call screen opens.
                stopSelf();
            }
        });
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.TOP;
        mWindowManager.addView(view, params);
        mFloatView = view;
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mFloatView != null) {
            mWindowManager.removeView(mFloatView);
            mFloatView = null;
        }
        super.onDestroy();
    }
}
