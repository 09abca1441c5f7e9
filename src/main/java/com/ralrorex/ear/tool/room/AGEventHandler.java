/*
 * The engine events that MyEngineEventHandler relays. Each listener receives exactly the arguments
 * the engine passed.
 */
package com.ralrorex.ear.tool.room;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * 语音引擎事件，由 MyEngineEventHandler 分发给注册的监听者（在引擎回调线程上调用）
 */
public interface AGEventHandler {
    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onUserMuteAudio(int uid, boolean muted);

    void onUserJoined(int uid, int elapsed);

    void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

    /**
     * errorCode receives the value the engine reports as its reason.
     */
    void onAudioMixingStateChanged(int state, int errorCode);
}
