/*
 * Plain stand-in for the Agora voice SDK (io.agora.rtc 3.x): the engine's event handler. The app
 * overrides the callbacks it needs; the stand-in RtcEngine calls them on its own callback thread,
 * not on the main thread, as the real engine does.
 */
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    /** One speaker in a volume report. uid 0 is the local user. volume is 0..255. */
    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
        public int vad;
        public String channelId;
    }

    /** Call statistics handed to onLeaveChannel. */
    public static class RtcStats {
        /** Seconds since joining the channel. */
        public int totalDuration;
        /**
         * Only totalDuration and users are kept here; the Agora RtcStats also carries byte counts,
         * bitrates and CPU usage for the call.
         */
        public int users;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onClientRoleChanged(int oldRole, int newRole) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onUserMuteAudio(int uid, boolean muted) {
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    public void onAudioMixingStateChanged(int state, int reason) {
    }

    public void onAudioMixingFinished() {
    }

    public void onError(int err) {
    }

    public void onWarning(int warn) {
    }
}
