/*
 * Captures mono 16-bit PCM from the microphone on a background thread and passes it to a callback
 * in chunks of about 50 ms at 16 kHz. start() builds an AudioRecord, trying 16 kHz first and
 * falling back to 44.1 kHz, then launches CaptureAudioThread. In the 44.1 kHz case each read goes
 * through the Resample instance to reach 16 kHz. stop() only interrupts the thread, which then
 * stops and releases its own recorder. The recorder, the buffers and the 16 kHz flag are shared
 * between the caller's thread and the capture thread.
 */
package com.ralrorex.ear.module.game.voice;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import androidx.annotation.NonNull;

import com.module.tools.util.ToastUtil;

import java.nio.ByteBuffer;

import tech.sud.mgp.hello.resample.AVSampleFormat;
import tech.sud.mgp.hello.resample.Resample;

public class VoiceRecorder {

    /**
     * Log tag used when no recorder can be created.
     */
    private static final String kTag = "SudMGP-hello";

    private final CaptureAudioCallBack mCallBack;

    /**
     * The current capture thread, replaced by start and cleared by stop.
     */
    private CaptureAudioThread mThread;
    /**
     * Recorder from the latest start; its capture thread sets this to null when it exits.
     */
    private AudioRecord mAudioRecord;

    /**
     * Raw read buffer for the 44.1 kHz path; a finishing capture thread sets it to null and start
     * allocates it again.
     */
    private byte[] mBuffer;

    private final int sampleRate_16K = 16000;  //帧率
    private final int sampleRate_441K = 44100;  //帧率
    /**
     * Bytes in 50 ms of 16-bit mono audio: 2 bytes × 1 channel × 16000 × 50 / 1000 = 1600.
     */
    private final int size_PCM_16K_50MS = (int) (2 * 1 * sampleRate_16K * 50 / 1000);

    /**
     * The same formula at 44100 Hz gives 4410 bytes.
     */
    private final int size_PCM_441K_50MS = (int) (2 * 1 * sampleRate_441K * 50 / 1000);

    /**
     * Holds the 16 kHz output on both paths; the same array is refilled on every loop, so data
     * handed to onVoice is overwritten by the next read.
     */
    private byte[] mBuffer16K;
    private Resample resample;

    /**
     * Set by createAudioRecord and read by the capture thread to choose the direct path or the
     * resampling path.
     */
    private boolean sampleRate_16K_support;

    public VoiceRecorder(@NonNull CaptureAudioCallBack callBack) {
        mCallBack = callBack;

        resample = new Resample();
        // Sets up conversion of S16 samples from 44100 Hz to 16000 Hz; it is only fed on the 44.1
        // kHz path.
        resample.init(4, AVSampleFormat.AV_SAMPLE_FMT_S16.ordinal(),
                44100,
                4,
                AVSampleFormat.AV_SAMPLE_FMT_S16.ordinal(),
                16000);

        mBuffer = new byte[size_PCM_441K_50MS];
        mBuffer16K = new byte[size_PCM_16K_50MS];
    }

    public void start(Context context) {
        // Calling stop first means a second start interrupts the earlier thread instead of leaving
        // two threads reading.
        stop();
        mAudioRecord = createAudioRecord();
        if (mAudioRecord == null) {
            ToastUtil.show("Device not support Audio Capture");
            Log.e(kTag, "Cannot instantiate VoiceRecorder");
            return;
        }

        // Allocated again because a finished capture thread nulls mBuffer, and the loop exits at
        // once when it sees a null buffer.
        mBuffer = new byte[size_PCM_441K_50MS];
        // Start recording.
        mAudioRecord.startRecording();
        mThread = new CaptureAudioThread();
        mThread.start();
    }

    /**
     * Only sets the interrupt flag; the loop checks it at the top of each pass, so the current
     * read and callback finish before the thread stops and releases the recorder.
     */
    public void stop() {
        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
        }
    }

    public static abstract class CaptureAudioCallBack {
        /**
         * 采集音频数据 pcm
         *
         * @param buffer    采集的 pcm 数据
         * @param bufferLen 可用 buffer 的数据长度
         */
        public void onVoice(ByteBuffer buffer, int bufferLen) {
        }
    }

    /**
     * 采集音频的线程
     * 优先以 16k 采集，不支持时以 44.1k 采集并重采样为 16k
     * return pcm , mono , 16bit
     */
    private class CaptureAudioThread extends Thread {
        /**
         * Captures the recorder at construction, so a later start that replaces mAudioRecord never
         * makes this thread read from or release the new recorder.
         */
        private final AudioRecord mRecord = mAudioRecord;

        @Override
        public void run() {
            while (true) {
                if (Thread.currentThread().isInterrupted()) {
                    break;
                }

                // The thread leaves the loop and releases the recorder when either buffer is null.
                if (mBuffer == null || mBuffer16K == null) {
                    break;
                }

                if (mCallBack != null) {
                    if (sampleRate_16K_support) {
                        // Reads up to 1600 bytes straight into mBuffer16K and reports whatever
                        // count read returned.
                        int len = mRecord.read(mBuffer16K, 0, mBuffer16K.length);
                        ByteBuffer rightData = ByteBuffer.wrap(mBuffer16K);
                        mCallBack.onVoice(rightData, len);
                    } else {
                        // 4410 bytes are 2205 samples; scaled by 16000/44100 that is about 800
                        // samples, or roughly 1600 bytes, which fits mBuffer16K.
                        int len = mRecord.read(mBuffer, 0, mBuffer.length);

                        int outputSize = resample.resample(mBuffer, len);
                        // Copies the converted audio into mBuffer16K; the count it returns is the
                        // length given to the callback.
                        outputSize = resample.read(mBuffer16K, outputSize);

                        ByteBuffer rightData = ByteBuffer.wrap(mBuffer16K);
                        mCallBack.onVoice(rightData, outputSize);
                    }
                }

            }

            if (mRecord != null) {
                mRecord.stop();
                mRecord.release();
            }
            // Clears the shared fields only if no newer start has replaced the recorder, so an old
            // thread that exits late doesn't null a new session's buffer.
            if (mAudioRecord == mRecord) {
                mAudioRecord = null;
                mBuffer = null;
            }
        }
    }

    /**
     * Tries 16 kHz with a buffer of one 50 ms chunk and sets the flag only on success. A recorder
     * that fails to initialise is released before the next attempt, and null is returned if
     * neither rate works.
     */
    private AudioRecord createAudioRecord() {
        // 尝试 16k 设置
        sampleRate_16K_support = false;
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC,
                sampleRate_16K,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                size_PCM_16K_50MS);
        if (record.getState() == AudioRecord.STATE_INITIALIZED) {
            sampleRate_16K_support = true;
            return record;
        } else {
            record.release();
        }

        // 尝试 44.1k 设置
        record = new AudioRecord(MediaRecorder.AudioSource.MIC,
                sampleRate_441K,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                size_PCM_441K_50MS);
        if (record.getState() == AudioRecord.STATE_INITIALIZED) {
            return record;
        }

        record.release();
        return null;
    }
}
