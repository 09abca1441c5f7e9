/*
 * Plain stand-in for the Agora voice SDK (io.agora.rtc 3.x RtcEngine): the voice service is not
 * rebuilt. The engine sends and receives no audio. It keeps the channel, role, mute, volume and
 * audio mixing state, and calls the event handler back on its own callback thread (off the main
 * thread, as the real engine does): onJoinChannelSuccess after joinChannel, onLeaveChannel after
 * leaveChannel, onClientRoleChanged in a channel, onAudioMixingStateChanged for mixing changes,
 * and onAudioVolumeIndication every interval set by enableAudioVolumeIndication while in a channel.
 */
package io.agora.rtc;

import android.content.Context;

import java.io.File;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Unlike the Agora engine, nothing here ever calls onUserJoined, onUserOffline, onUserMuteAudio,
 * onError, onWarning or onAudioMixingFinished, so handler code waiting on those callbacks never
 * runs against this class.
 */
public class RtcEngine {

    private static final int ERR_INVALID_ARGUMENT = -2;
    private static final int ERR_NOT_INITIALIZED = -7;
    private static final int ERR_JOIN_CHANNEL_REJECTED = -17;

    private static RtcEngine sInstance;

    private final IRtcEngineEventHandler handler;
    private final ScheduledExecutorService callbackThread;
    private final EffectManager effectManager = new EffectManager();
    private boolean destroyed;

    private int channelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION;
    private int clientRole = Constants.CLIENT_ROLE_AUDIENCE;
    private String channel;
    private int uid;
    private long joinedAt;
    private boolean localAudioMuted;
    private boolean remoteAudioMuted;
    private boolean speakerphone = true;
    private int recordingSignalVolume = 100;

    private int volumeInterval;
    private boolean reportVad;
    private ScheduledFuture<?> volumeTask;

    private int mixingState = Constants.AUDIO_MIXING_STATE_STOPPED;
    private long mixingPosition;
    private long mixingResumedAt;
    private int mixingPlayoutVolume = 100;
    private int mixingPublishVolume = 100;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
        callbackThread = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "RtcEngine-callbacks");
            t.setDaemon(true);
            return t;
        });
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("RtcEngine needs a context and an app id");
        }
        if (sInstance != null) {
            sInstance.release();
        }
        sInstance = new RtcEngine(handler);
        return sInstance;
    }

    public static synchronized void destroy() {
        if (sInstance != null) {
            sInstance.release();
            sInstance = null;
        }
    }

    private synchronized void release() {
        destroyed = true;
        channel = null;
        callbackThread.shutdownNow();
    }

    private void callBack(Runnable call) {
        if (handler != null && !destroyed) {
            callbackThread.execute(call);
        }
    }

    public synchronized int setChannelProfile(int profile) {
        if (destroyed) return ERR_NOT_INITIALIZED;
        if (profile != Constants.CHANNEL_PROFILE_COMMUNICATION && profile != Constants.CHANNEL_PROFILE_LIVE_BROADCASTING) {
            return ERR_INVALID_ARGUMENT;
        }
        channelProfile = profile;
        return 0;
    }

    public synchronized int setClientRole(int role) {
        if (destroyed) return ERR_NOT_INITIALIZED;
        if (role != Constants.CLIENT_ROLE_BROADCASTER && role != Constants.CLIENT_ROLE_AUDIENCE) {
            return ERR_INVALID_ARGUMENT;
        }
        final int oldRole = clientRole;
        clientRole = role;
        if (channel != null && oldRole != role) {
            callBack(() -> handler.onClientRoleChanged(oldRole, role));
        }
        return 0;
    }

    public synchronized int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (destroyed) return ERR_NOT_INITIALIZED;
        if (channelName == null || channelName.isEmpty()) return ERR_INVALID_ARGUMENT;
        if (channel != null) return ERR_JOIN_CHANNEL_REJECTED;
        channel = channelName;
        uid = optionalUid != 0 ? optionalUid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
        joinedAt = System.currentTimeMillis();
        final String joined = channel;
        final int joinedUid = uid;
        callBack(() -> handler.onJoinChannelSuccess(joined, joinedUid, (int) (System.currentTimeMillis() - joinedAt)));
        scheduleVolumeReports();
        return 0;
    }

    public synchronized int leaveChannel() {
        if (destroyed) return ERR_NOT_INITIALIZED;
        if (channel == null) return 0;
        cancelVolumeReports();
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((System.currentTimeMillis() - joinedAt) / 1000);
        // users is always 1 here, whereas the Agora engine reports how many users were in the
        // channel.
        stats.users = 1;
        channel = null;
        callBack(() -> handler.onLeaveChannel(stats));
        return 0;
    }

    public synchronized int muteLocalAudioStream(boolean muted) {
        if (destroyed) return ERR_NOT_INITIALIZED;
        // The flag only silences the local entry of the volume reports in reportVolume; the Agora
        // engine stops publishing the microphone stream, and remote users get onUserMuteAudio.
        localAudioMuted = muted;
        return 0;
    }

    public synchronized int muteAllRemoteAudioStreams(boolean muted) {
        if (destroyed) return ERR_NOT_INITIALIZED;
        // Only records the flag; the Agora engine stops receiving every remote audio stream.
        remoteAudioMuted = muted;
        return 0;
    }

    /** volume 0..400, 100 is the original signal. */
    public synchronized int adjustRecordingSignalVolume(int volume) {
        if (destroyed) return ERR_NOT_INITIALIZED;
        if (volume < 0 || volume > 400) return ERR_INVALID_ARGUMENT;
        // The level only sets the local volume in the reports: 100 reports 100, and 400 is capped
        // to 255. The Agora engine scales the captured microphone signal instead.
        recordingSignalVolume = volume;
        return 0;
    }

    public synchronized int setEnableSpeakerphone(boolean enabled) {
        if (destroyed) return ERR_NOT_INITIALIZED;
        // Only records the choice; the Agora engine switches the audio output between the speaker
        // and the earpiece.
        speakerphone = enabled;
        return 0;
    }

    /** interval in ms; 0 or less turns the reports off. */
    public synchronized int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        // smooth is ignored here, while the Agora engine uses it to smooth the reported volumes
        // over time.
        if (destroyed) return ERR_NOT_INITIALIZED;
        volumeInterval = Math.max(interval, 0);
        this.reportVad = reportVad;
        cancelVolumeReports();
        scheduleVolumeReports();
        return 0;
    }

    private void scheduleVolumeReports() {
        if (channel == null || volumeInterval <= 0 || handler == null) return;
        volumeTask = callbackThread.scheduleAtFixedRate(this::reportVolume, volumeInterval, volumeInterval, TimeUnit.MILLISECONDS);
    }

    private void cancelVolumeReports() {
        if (volumeTask != null) {
            volumeTask.cancel(false);
            volumeTask = null;
        }
    }

    /**
     * Runs on the callback thread. No microphone is captured, so an open microphone (not muted, and
     * a broadcaster unless the profile is communication) is reported at the recording signal volume
     * (capped at 255); otherwise the local volume is 0.
     */
    private void reportVolume() {
        final IRtcEngineEventHandler.AudioVolumeInfo local = new IRtcEngineEventHandler.AudioVolumeInfo();
        synchronized (this) {
            if (channel == null || destroyed) return;
            boolean sending = !localAudioMuted
                    && (channelProfile == Constants.CHANNEL_PROFILE_COMMUNICATION || clientRole == Constants.CLIENT_ROLE_BROADCASTER);
            local.uid = 0;
            local.volume = sending ? Math.min(255, recordingSignalVolume) : 0;
            local.vad = reportVad && local.volume > 0 ? 1 : 0;
            local.channelId = channel;
        }
        handler.onAudioVolumeIndication(new IRtcEngineEventHandler.AudioVolumeInfo[]{local}, local.volume);
    }

    /**
     * Local files must exist; URLs and "/assets/" paths are taken as they are. A file that can't be
     * opened is reported as AUDIO_MIXING_STATE_FAILED. cycle -1 loops until stopped; the stand-in
     * plays no sound, so mixing runs until it is stopped.
     */
    public synchronized int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        if (destroyed) return ERR_NOT_INITIALIZED;
        if (filePath == null || filePath.isEmpty() || cycle == 0 || cycle < -1) return ERR_INVALID_ARGUMENT;
        boolean readable = filePath.contains("://") || filePath.startsWith("/assets/") || new File(filePath).isFile();
        if (!readable) {
            mixingState = Constants.AUDIO_MIXING_STATE_FAILED;
            callBack(() -> handler.onAudioMixingStateChanged(Constants.AUDIO_MIXING_STATE_FAILED, Constants.AUDIO_MIXING_REASON_CAN_NOT_OPEN));
            return 0;
        }
        mixingState = Constants.AUDIO_MIXING_STATE_PLAYING;
        mixingPosition = 0;
        mixingResumedAt = System.currentTimeMillis();
        callBack(() -> handler.onAudioMixingStateChanged(Constants.AUDIO_MIXING_STATE_PLAYING, Constants.AUDIO_MIXING_REASON_STARTED_BY_USER));
        return 0;
    }

    public synchronized int stopAudioMixing() {
        if (destroyed) return ERR_NOT_INITIALIZED;
        if (mixingState == Constants.AUDIO_MIXING_STATE_PLAYING || mixingState == Constants.AUDIO_MIXING_STATE_PAUSED) {
            mixingState = Constants.AUDIO_MIXING_STATE_STOPPED;
            mixingPosition = 0;
            callBack(() -> handler.onAudioMixingStateChanged(Constants.AUDIO_MIXING_STATE_STOPPED, Constants.AUDIO_MIXING_REASON_STOPPED_BY_USER));
        }
        return 0;
    }

    public synchronized int pauseAudioMixing() {
        if (destroyed) return ERR_NOT_INITIALIZED;
        if (mixingState == Constants.AUDIO_MIXING_STATE_PLAYING) {
            mixingPosition += System.currentTimeMillis() - mixingResumedAt;
            mixingState = Constants.AUDIO_MIXING_STATE_PAUSED;
            callBack(() -> handler.onAudioMixingStateChanged(Constants.AUDIO_MIXING_STATE_PAUSED, Constants.AUDIO_MIXING_REASON_PAUSED_BY_USER));
        }
        return 0;
    }

    public synchronized int resumeAudioMixing() {
        if (destroyed) return ERR_NOT_INITIALIZED;
        if (mixingState == Constants.AUDIO_MIXING_STATE_PAUSED) {
            mixingResumedAt = System.currentTimeMillis();
            mixingState = Constants.AUDIO_MIXING_STATE_PLAYING;
            callBack(() -> handler.onAudioMixingStateChanged(Constants.AUDIO_MIXING_STATE_PLAYING, Constants.AUDIO_MIXING_REASON_RESUMED_BY_USER));
        }
        return 0;
    }

    /** volume 0..100 for both the local playout and the published stream. */
    public synchronized int adjustAudioMixingVolume(int volume) {
        if (destroyed) return ERR_NOT_INITIALIZED;
        if (volume < 0 || volume > 100) return ERR_INVALID_ARGUMENT;
        mixingPlayoutVolume = volume;
        mixingPublishVolume = volume;
        return 0;
    }

    public synchronized int adjustAudioMixingPlayoutVolume(int volume) {
        if (destroyed) return ERR_NOT_INITIALIZED;
        if (volume < 0 || volume > 100) return ERR_INVALID_ARGUMENT;
        mixingPlayoutVolume = volume;
        return 0;
    }

    public synchronized int adjustAudioMixingPublishVolume(int volume) {
        if (destroyed) return ERR_NOT_INITIALIZED;
        if (volume < 0 || volume > 100) return ERR_INVALID_ARGUMENT;
        mixingPublishVolume = volume;
        return 0;
    }

    public synchronized int getAudioMixingPlayoutVolume() {
        return destroyed ? ERR_NOT_INITIALIZED : mixingPlayoutVolume;
    }

    public synchronized int getAudioMixingPublishVolume() {
        return destroyed ? ERR_NOT_INITIALIZED : mixingPublishVolume;
    }

    /** ms played since startAudioMixing, pauses left out; 0 when no mixing runs. */
    public synchronized int getAudioMixingCurrentPosition() {
        if (destroyed) return ERR_NOT_INITIALIZED;
        if (mixingState == Constants.AUDIO_MIXING_STATE_PLAYING) {
            return (int) (mixingPosition + System.currentTimeMillis() - mixingResumedAt);
        }
        return mixingState == Constants.AUDIO_MIXING_STATE_PAUSED ? (int) mixingPosition : 0;
    }

    /** The stand-in decodes no file, so the length is unknown: 0. */
    public synchronized int getAudioMixingDuration() {
        return destroyed ? ERR_NOT_INITIALIZED : 0;
    }

    public IAudioEffectManager getAudioEffectManager() {
        return effectManager;
    }

    private static class EffectManager implements IAudioEffectManager {
        private double effectsVolume = 100;

        @Override
        public synchronized int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish) {
            // Plays nothing and keeps no record of soundId, loopCount, pitch, pan, gain or
            // publish; only a null or empty path is refused. The Agora effect manager plays the
            // file.
            return filePath == null || filePath.isEmpty() ? ERR_INVALID_ARGUMENT : 0;
        }

        @Override
        public synchronized int stopAllEffects() {
            // Does nothing, because no effect is ever playing here.
            return 0;
        }

        /** volume 0..100. */
        @Override
        public synchronized int setEffectsVolume(double volume) {
            if (volume < 0 || volume > 100) return ERR_INVALID_ARGUMENT;
            effectsVolume = volume;
            return 0;
        }
    }
}
