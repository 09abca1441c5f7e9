package com.ralrorex.ear.tool.room;

import com.ralrorex.ear.module.room.NewRoomManager;

/**
 * 房间背景音乐（语音引擎混音）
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

    /**
     * 引擎还没创建时什么也不做
     */
    public void stopAudioMixing() {
        WorkerThread worker = NewRoomManager.getInstance().getWorkerThread();
        if (worker != null && worker.getRtcEngine() != null) {
            worker.getRtcEngine().stopAudioMixing();
        }
    }
}
