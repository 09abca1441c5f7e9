/*
 * Owns the voice engine on a dedicated Looper thread. After start(), run prepares the Looper,
 * creates the Handler, creates and configures the engine, and then sets mReady. Callers must wait
 * with waitForReady before joinChannel, leaveChannel or exit, because those post to
 * mWorkerHandler, which is null until run has created it. exit destroys the engine and quits the
 * Looper, which lets run return.
 */
package com.ralrorex.ear.tool.room;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.module.tools.util.Logger;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;

/**
 * 语音引擎线程：在自己的 Looper 上创建引擎，加入/离开频道也在这个线程上执行
 */
public class WorkerThread extends Thread {
    private static final String APP_ID = "YOUR_AGORA_APP_ID";

    private final Context mContext;
    /**
     * Created together with the thread, so listeners can be registered before the engine exists.
     */
    private final MyEngineEventHandler mEngineEventHandler = new MyEngineEventHandler();
    /**
     * Volatile because run writes it on this thread while callers read it from other threads.
     */
    private volatile Handler mWorkerHandler;
    private volatile boolean mReady;
    private RtcEngine mRtcEngine;

    public WorkerThread(Context context) {
        super("WorkerThread");
        // Keeps the application context so that the thread does not hold on to an activity.
        mContext = context.getApplicationContext();
    }

    @Override
    public void run() {
        Looper.prepare();
        mWorkerHandler = new Handler(Looper.myLooper());
        ensureRtcEngine();
        // Becomes true once creation has been attempted, even if it threw and mRtcEngine is still
        // null.
        mReady = true;
        Looper.loop();
        Logger.d("WorkerThread结束");
    }

    private RtcEngine ensureRtcEngine() {
        if (mRtcEngine == null) {
            try {
                mRtcEngine = RtcEngine.create(mContext, APP_ID, mEngineEventHandler.mRtcEventHandler);
                // Live-broadcasting profile with the audience role, so the user joins as a
                // listener until the role is changed.
                mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
                mRtcEngine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
                // 说话音量提示（麦位波纹）
                mRtcEngine.enableAudioVolumeIndication(500, 3, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mRtcEngine;
    }

    /**
     * 阻塞到线程创建好引擎
     */
    public final void waitForReady() {
        while (!mReady) {
            try {
                // Polls every 20 ms. Interruption returns at once, possibly before the engine is
                // ready.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
        }
    }

    public final void joinChannel(final String channel, final String token, final int uid) {
        mWorkerHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread and tries to create the engine again if the earlier
                // attempt failed. A result of 0 means the join request was accepted.
                int result = ensureRtcEngine().joinChannel(token, channel, "", uid);
                Logger.d("joinChannel==>" + channel + "," + uid + "," + result);
            }
        });
    }

    public final void leaveChannel(final String channel) {
        mWorkerHandler.post(new Runnable() {
            @Override
            public void run() {
                // Nothing to leave when the engine was never created or has been destroyed.
                if (mRtcEngine != null) {
                    mRtcEngine.leaveChannel();
                }
                Logger.d("leaveChannel==>" + channel);
            }
        });
    }

    public RtcEngine getRtcEngine() {
        // Returns null before the engine exists and after exit.
        return mRtcEngine;
    }

    public MyEngineEventHandler eventHandler() {
        return mEngineEventHandler;
    }

    /**
     * 销毁引擎并结束线程
     */
    public final void exit() {
        mWorkerHandler.post(new Runnable() {
            @Override
            public void run() {
                mReady = false;
                // Destroys the engine, and the field is cleared so that later getRtcEngine calls
                // return null.
                RtcEngine.destroy();
                mRtcEngine = null;
                // Ends loop() so that run finishes. Runnables posted after this point are never
                // run.
                Looper.myLooper().quit();
            }
        });
    }
}
