/*
 * Application singleton that prepares the shared utilities in a fixed order at start-up and tracks
 * whether any Activity is started. It routes both kinds of lost login, the HTTP callback and the
 * LoginInvalidEvent on EventBus, into one toLogin path. That path disconnects the socket, wipes
 * the stored and cached user state and restarts the task at LoginActivity.
 */
package com.ralrorex.ear.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.module.tools.network.HttpUtil;
import com.module.tools.network.LoginInvalidCallback;
import com.module.tools.network.NetWorkUtil;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.ralrorex.ear.event.LoginInvalidEvent;
import com.ralrorex.ear.module.login.LoginActivity;
import com.ralrorex.ear.socketmanager.WsManagerRoomAndChat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;

public class BaseApplication extends Application {

    private static BaseApplication instance;

    /**
     * 应用是否在前台（至少有一个 Activity 处于 started 状态）
     */
    public boolean onBecameForeground;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so code reached from the calls below can already use
        // getInstance().
        instance = this;
        // Initialised first among the utilities, because the language check right after reads from
        // it.
        SharedPreferenceUtil.init(this);
        // 语言未设置时取系统语言（HttpUtil、MicView 按它区分中英文）
        if (TextUtils.isEmpty(SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE)))
            SharedPreferenceUtil.saveString(SharedPreferenceUtil.KEY_LANGUAGE, Locale.getDefault().getLanguage());
        DeviceUtil.init(this);
        // 能拨号的设备才算真机（DeviceUtil.dial() 为 true 表示无拨号界面），否则保持模拟器标记
        if (!DeviceUtil.dial()) DeviceUtil.setIsEmulator();
        ToastUtil.init(this);
        NetWorkUtil.init(this);
        HttpUtil.init(this, new LoginInvalidCallback() {
            @Override
            public void loginInvalid() {
                // 登录失效：清除保存的登录信息，回到登录页
                new Handler(Looper.getMainLooper()).post(() -> toLogin());
            }
        });
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // Number of Activities started and not yet stopped. Only this callback object touches
            // it, and only on the main thread.
            private int startedCount;

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
                // When moving from A to B, B starts before A stops: the count goes 1 → 2 → 1, so
                // the flag stays true through the switch.
                onBecameForeground = true;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
                // The flag turns false only when the last started Activity stops, for example when
                // the app goes to the background.
                onBecameForeground = startedCount > 0;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        com.ralrorex.ear.utils.AppManager.getInstance(); // Activity 栈：AppManager 注册生命周期回调
        // Registration is needed so that onLoginInvalid receives LoginInvalidEvent; it stays in
        // place for the life of the process.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onTerminate() {
        EventBus.getDefault().unregister(this);
        super.onTerminate();
    }

    /**
     * 被踢下线（socket 频道 10000 子类型 2）：同登录失效
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginInvalid(LoginInvalidEvent event) {
        toLogin();
    }

    private void toLogin() {
        // 几个请求同时答 1010 时只回登录页一次
        if (TextUtils.isEmpty(SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LOGIN_TOKEN))) {
            return;
        }
        // 断开 socket，重新登录后 MainActivity 以新 token 再连
        WsManagerRoomAndChat.getInstance().disconnect();
        // The socket manager keeps its instance, but its ws field is cleared after disconnecting.
        WsManagerRoomAndChat.getInstance().ws = null;
        // Clearing the stored token is what makes the early return above fire for every later call
        // until the next login.
        SharedPreferenceUtil.saveString(SharedPreferenceUtil.KEY_LOGIN_TOKEN, null);
        SharedPreferenceUtil.saveString(SharedPreferenceUtil.KEY_USER_ID, null);
        // The in-memory copies in UserCache are reset too, so code reading them sees a logged-out
        // user: id 0 and null token and info.
        UserCache.userId = 0;
        UserCache.mToken = null;
        UserCache.userInfo = null;
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK is required when starting an Activity from the Application context; CLEAR_TASK
        // drops every existing Activity so back cannot return to a logged-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
