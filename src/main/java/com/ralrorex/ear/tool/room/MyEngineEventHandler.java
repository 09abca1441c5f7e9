/*
 * Fans out voice-engine callbacks to registered AGEventHandler listeners. WorkerThread passes
 * mRtcEventHandler to the engine at creation. Every event overridden here is relayed, in
 * registration order, to each listener on the engine's callback thread. The copy-on-write list
 * allows listeners to be added or removed from other threads, even during dispatch, without
 * locking.
 */
package com.ralrorex.ear.tool.room;

import com.module.tools.util.Logger;

import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * 语音引擎的事件回调，转给所有注册的 AGEventHandler
 */
public class MyEngineEventHandler {
    /**
     * Holds each listener at most once.
     */
    private final CopyOnWriteArrayList<AGEventHandler> mHandlers = new CopyOnWriteArrayList<>();

    public void addEventHandler(AGEventHandler handler) {
        // The contains check makes a second add harmless, so a single remove always detaches a
        // listener.
        if (!mHandlers.contains(handler)) {
            mHandlers.add(handler);
        }
    }

    public void removeEventHandler(AGEventHandler handler) {
        // Removing a listener that was never added does nothing.
        mHandlers.remove(handler);
    }

    /**
     * Package-private so that WorkerThread can pass it to RtcEngine.create.
     */
    final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // Only this event is logged before being relayed.
            Logger.d("onJoinChannelSuccess==>" + channel + "," + uid);
            for (AGEventHandler handler : mHandlers) {
                handler.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            for (AGEventHandler handler : mHandlers) {
                handler.onUserJoined(uid, elapsed);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            for (AGEventHandler handler : mHandlers) {
                handler.onUserOffline(uid, reason);
            }
        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            for (AGEventHandler handler : mHandlers) {
                handler.onUserMuteAudio(uid, muted);
            }
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            for (AGEventHandler handler : mHandlers) {
                // The same speakers array is handed to every listener.
                handler.onAudioVolumeIndication(speakers, totalVolume);
            }
        }

        @Override
        public void onAudioMixingStateChanged(int state, int reason) {
            for (AGEventHandler handler : mHandlers) {
                // The engine's reason is passed on as the listener's errorCode argument.
                handler.onAudioMixingStateChanged(state, reason);
            }
        }
    };
}
