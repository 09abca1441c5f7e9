/*
 * Shows a full-screen overlay with one activity image parsed from the start intent, and removes it
 * when the service stops. Each new start replaces any overlay already on screen. Every exit path,
 * whether a tap on the image, a tap on the backdrop or bad input, goes through stopSelf, so
 * onDestroy is the one place that removes the window and clears isShowActive.
 */
package com.ralrorex.ear.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.module.tools.network.JsonUtil;
import com.ralrorex.ear.model.bean.main.ActiveBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 全局活动弹框（悬浮窗）：extra info 为 ActiveBean 的 JSON。点击图片按 jumpUrl 跳转，点击空白处关闭；
 * 没有悬浮窗权限时不显示。
 */
public class GlobalActiveService extends Service {
    /**
     * 弹框正在显示（MainActivity 按返回键时关闭它）
     */
    public static boolean isShowActive = false;

    private WindowManager mWindowManager;
    /**
     * mActiveView is set only after addView succeeds, so when it is non-null, removeActive can
     * remove it through mWindowManager.
     */
    private View mActiveView;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // bean is null for a null intent and whenever JsonUtil.getBean returns null for the info
        // extra.
        ActiveBean bean = intent == null ? null : JsonUtil.getBean(intent.getStringExtra("info"), ActiveBean.class);
        if (bean == null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this))) {
            // If an earlier popup is still showing, this stop also removes it, because stopSelf
            // leads to onDestroy.
            stopSelf();
            return START_NOT_STICKY;
        }
        showActive(bean);
        return START_NOT_STICKY;
    }

    private void showActive(final ActiveBean bean) {
        // Clears any previous popup first, so repeated starts never stack two windows.
        removeActive();
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        float density = getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0x99000000);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopSelf();
            }
        });
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // popupWidth and popupHigh are scaled by density as dp: 300 at density 3.0 gives 900 px. A
        // value of 0 or less falls back to WRAP_CONTENT.
        int width = bean.popupWidth > 0 ? (int) (bean.popupWidth * density) : FrameLayout.LayoutParams.WRAP_CONTENT;
        int height = bean.popupHigh > 0 ? (int) (bean.popupHigh * density) : FrameLayout.LayoutParams.WRAP_CONTENT;
        root.addView(image, new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
        Glide.with(this).load(bean.popupImg).into(image);
        // The image has its own click listener, so a tap on it is handled there and does not reach
        // the backdrop listener; both paths end in stopSelf.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(bean.jumpUrl)) {
                    // Navigation is handed off as an EventBus event rather than started here. An
                    // empty or null jumpUrl only closes the popup.
                    EventBus.getDefault().post(new JumpEvent(bean.jumpUrl));
                }
                stopSelf();
            }
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        mWindowManager.addView(root, params);
        mActiveView = root;
        isShowActive = true;
    }

    private void removeActive() {
        if (mActiveView != null) {
            mWindowManager.removeView(mActiveView);
            mActiveView = null;
        }
        // isShowActive is static, so it reflects whichever instance last showed or removed a
        // popup. It is reset even when no view was attached.
        isShowActive = false;
    }

    @Override
    public void onDestroy() {
        removeActive();
        super.onDestroy();
    }
}
