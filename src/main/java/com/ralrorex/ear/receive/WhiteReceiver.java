/*
 * On the white-list action, sends the user to the system battery-optimization list, but only when
 * the app is not already exempt.
 */
package com.ralrorex.ear.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

/**
 * 白名单广播（MainActivity 动态注册）：应用还受电池优化限制时打开系统的电池优化设置，
 * 让用户把应用加入白名单，退到后台后 socket 和语音不被断开。
 */
public class WhiteReceiver extends BroadcastReceiver {
    public static String action = "com.ralrorex.ear.action.WHITE_LIST";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Ignores every other action and returns on releases before M, where
        // isIgnoringBatteryOptimizations does not exist.
        if (!action.equals(intent.getAction()) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null && !powerManager.isIgnoringBatteryOptimizations(context.getPackageName())) {
            Intent settings = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
            // NEW_TASK is required because this context belongs to a receiver, not to an Activity.
            settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(settings);
        }
    }
}
