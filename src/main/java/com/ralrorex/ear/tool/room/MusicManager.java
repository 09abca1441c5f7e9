/*
 * Forwards background-music calls to the engine of NewRoomManager's WorkerThread. The engine is
 * looked up on every call, so it follows engine creation and destruction. Each method does nothing
 * when there is no worker or engine.
 */
package com.ralrorex.ear.tool.room;

import com.ralrorex.ear.module.room.NewRoomManager;

import io.agora.rtc.RtcEngine;

/**
 * 房间背景音乐（语音引擎混音，房间里的人都听得到）；引擎还没创建时什么也不做
 */
public class MusicManager {
    private static MusicManager sInstance;

    private MusicManager() {
    }

    public static MusicManager getInstance() {
        if (sInstance == null) {
            sInstance = new MusicManager();
        }
        return sInstance;
    }

    private RtcEngine engine() {
        WorkerThread worker = NewRoomManager.getInstance().getWorkerThread();
        // Null both when no worker exists and when the worker has no engine, whether not yet
        // created or already destroyed.
        return worker == null ? null : worker.getRtcEngine();
    }

    /**
     * 播放一首（本地文件或网络地址），只播一遍，替换正在播的
     */
    public void startAudioMixing(String url) {
        if (engine() != null) {
            // Arguments are loopback=false so remote users hear the music, replace=false so
            // microphone audio keeps being mixed in, and cycle=1.
            engine().startAudioMixing(url, false, false, 1);
        }
    }

    public void pauseAudioMixing() {
        if (engine() != null) {
            engine().pauseAudioMixing();
        }
    }

    public void resumeAudioMixing() {
        if (engine() != null) {
            engine().resumeAudioMixing();
        }
    }

    public void stopAudioMixing() {
        if (engine() != null) {
            engine().stopAudioMixing();
        }
    }
}
