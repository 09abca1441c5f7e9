package com.ralrorex.ear.view.popup;

import android.os.Handler;
import android.os.Looper;

/**
 * 房间点歌播放的共享状态：当前播放地址、是否在播、播放进度（秒）。
 * mRunnable 播放时每秒把进度加一，退出房间时由房间管理移除并清空这些状态。
 */
public class RoomMusicPopup {
    public static final Handler mHandler = new Handler(Looper.getMainLooper());
    public static boolean mIsPlaying;
    public static String mMusicPlayUrl;
    public static int mProgress;
    public static final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mIsPlaying) return;
            mProgress++;
            mHandler.postDelayed(this, 1000);
        }
    };
}
