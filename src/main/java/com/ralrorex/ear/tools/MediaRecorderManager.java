/*
 * Records private-chat voice messages as AAC files in the app cache directory and plays voice
 * clips from a path or URL. A single shared instance owns at most one MediaRecorder and one
 * MediaPlayer, and starting either one first stops the previous one. The public flags
 * isRecordering and isPlaying mirror that state for callers.
 */
package com.ralrorex.ear.tools;

import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.module.tools.util.Logger;
import com.ralrorex.ear.base.BaseApplication;

import java.io.File;

/**
 * 私聊语音：录音（AAC，存到应用缓存目录）和播放
 */
public class MediaRecorderManager {
    private static MediaRecorderManager sInstance;

    /**
     * 正在录音
     */
    public boolean isRecordering;
    /**
     * 正在播放
     */
    public boolean isPlaying;

    /**
     * Non-null only between a successful startRecorder and the next stopRecorder.
     */
    private MediaRecorder mRecorder;
    /**
     * Non-null from playMedia until stopMedia releases it.
     */
    private MediaPlayer mPlayer;

    private MediaRecorderManager() {
    }

    public static synchronized MediaRecorderManager getInstance() {
        if (sInstance == null) {
            sInstance = new MediaRecorderManager();
        }
        return sInstance;
    }

    /**
     * 开始录音
     *
     * @return 录音文件路径，开始失败为 null
     */
    public String startRecorder() {
        // Ends any unfinished recording first, so two recorders never hold the microphone at once.
        stopRecorder();
        // The millisecond timestamp makes every recording a new file, and nothing here deletes
        // older ones.
        File file = new File(BaseApplication.getInstance().getCacheDir(), "voice_" + System.currentTimeMillis() + ".m4a");
        mRecorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, format, encoder, output file, prepare,
            // start; calling them out of order throws.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(file.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
            isRecordering = true;
            return file.getAbsolutePath();
        } catch (Exception e) {
            Logger.e("录音失败: " + e.getMessage());
            // Releases the half-configured recorder so the microphone is freed; isRecordering is
            // left unchanged.
            mRecorder.release();
            mRecorder = null;
            return null;
        }
    }

    /**
     * 停止录音，文件留在 startRecorder 返回的路径
     */
    public void stopRecorder() {
        if (mRecorder == null) {
            return;
        }
        try {
            mRecorder.stop();
        } catch (Exception e) {
            // 录音太短时 stop 会失败，文件不可用
            Logger.e("停止录音失败: " + e.getMessage());
        }
        // Release runs even after a failed stop, so the recorder and the microphone are always
        // freed.
        mRecorder.release();
        mRecorder = null;
        isRecordering = false;
    }

    /**
     * 播放语音（本地路径或网址），正在播放的先停掉
     */
    public void playMedia(String path) {
        stopMedia();
        MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        try {
            player.setDataSource(path);
            // Playback starts only when prepareAsync finishes, so a network source does not block
            // the caller.
            player.setOnPreparedListener(MediaPlayer::start);
            player.setOnCompletionListener(mp -> stopMedia());
            // Returning true marks the error as handled, so the completion listener is not called
            // afterwards.
            player.setOnErrorListener((mp, what, extra) -> {
                stopMedia();
                return true;
            });
            player.prepareAsync();
            // isPlaying becomes true while the player is still preparing, before any sound is
            // heard.
            isPlaying = true;
        } catch (Exception e) {
            Logger.e("播放语音失败: " + e.getMessage());
            stopMedia();
        }
    }

    /**
     * 停止播放
     */
    public void stopMedia() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        // Cleared even when no player existed, so calling this always resets the flag.
        isPlaying = false;
    }
}
