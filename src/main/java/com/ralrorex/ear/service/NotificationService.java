/*
 * Started from a notification tap, it reads INTENT_TYPE from the start intent, opens the matching
 * screen and stops itself. Type 1 with a chat bean opens ChatActivity, type 3 opens the
 * interaction list, type 5 opens the main screen and hands it the link through a sticky event, and
 * every other case, including a missing type or a type 1 without a bean, opens the main screen on
 * the message tab.
 */
package com.ralrorex.ear.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ralrorex.ear.activity.MainActivity;
import com.ralrorex.ear.event.SwitchTagEvent;
import com.ralrorex.ear.module.message.ChatActivity;
import com.ralrorex.ear.module.message.MessageInteractiveActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 点击消息通知后打开对应页面（MainActivity.showWarnNotification 的 PendingIntent 目标）。
 * INTENT_TYPE：1 私聊，2 群聊，3 互动消息，4 系统消息，5 公共跳转（jumpUrl）。
 */
public class NotificationService extends Service {
    private static final int TAB_MESSAGE = 3;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            int type = intent.getIntExtra("INTENT_TYPE", 0);
            if (type == 1 && intent.getSerializableExtra(ChatActivity.KEY_DATA_BEAN) != null) {
                start(new Intent(this, ChatActivity.class)
                        .putExtra(ChatActivity.KEY_DATA_BEAN, intent.getSerializableExtra(ChatActivity.KEY_DATA_BEAN)));
            } else if (type == 3) {
                start(new Intent(this, MessageInteractiveActivity.class));
            } else if (type == 5) {
                start(new Intent(this, MainActivity.class));
                // 首页可能还没打开，粘性事件等它注册后再交给它
                EventBus.getDefault().postSticky(new JumpEvent(intent.getStringExtra("jumpUrl")));
            } else {
                // 群聊、系统消息：回到首页的消息页
                start(new Intent(this, MainActivity.class));
                // A plain post reaches only subscribers registered right now, so this tab switch
                // needs a main screen that is already running.
                EventBus.getDefault().post(new SwitchTagEvent(TAB_MESSAGE));
            }
        }
        // stopSelf with the start id stops only if no newer start has arrived; START_NOT_STICKY
        // keeps the system from restarting it with no intent.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void start(Intent intent) {
        // NEW_TASK is needed to start an activity from a service context; REORDER_TO_FRONT brings
        // an existing instance forward.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }
}
