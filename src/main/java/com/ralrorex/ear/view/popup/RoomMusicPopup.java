/*
 * Runs the room music player: two tabs that both load into mSongs, a row tap that starts mixing
 * that song, and pause/resume, volume and upload controls. Playback state lives in static fields,
 * so a new or reshown popup reads it back through updatePlayer, and onShowing also reloads the
 * current tab. mRunnable is the only progress clock, and play and togglePause always cancel it
 * before posting it again, so at most one copy ticks. RoomMusicPresenter makes the requests and
 * reports back through the IViewRoomMusic methods here.
 */
package com.ralrorex.ear.view.popup;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.module.room.NewRoomManager;
import com.ralrorex.ear.module.room.RoomMusicNativeActivity;
import com.ralrorex.ear.module.room.adapter.MusicLibraryAdapter;
import com.ralrorex.ear.module.room.presenter.RoomMusicPresenter;
import com.ralrorex.ear.module.room.view.IViewRoomMusic;
import com.ralrorex.ear.network.bean.RoomAddOrDeleteMusicWriteBean;
import com.ralrorex.ear.network.bean.RoomMusicLibraryBean;
import com.ralrorex.ear.network.bean.RoomMusicLibraryWriteBean;
import com.ralrorex.ear.tool.room.MusicManager;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 房间点歌：“我的歌曲”和“曲库”（曲库里的歌可添加到我的歌曲）两页，点一首歌由 MusicManager 经语音引擎混音播放，
 * 房间里的人都听得到；底部可暂停/继续、调音量、上传本地音乐。
 * 播放状态（地址、是否在播、播放进度秒数，mRunnable 播放时每秒把进度加一）是静态的，弹窗关闭后仍在，
 * 退出房间或下麦时由房间管理移除并清空。
 */
public class RoomMusicPopup extends BasePopupWindow implements IViewRoomMusic, MusicLibraryAdapter.MusicLibraryAdapterCallBack {
    /**
     * Main-thread handler that drives mRunnable; it is static so the tick outlives the popup.
     */
    public static final Handler mHandler = new Handler(Looper.getMainLooper());
    public static boolean mIsPlaying;
    public static String mMusicPlayUrl;
    public static int mProgress;
    /**
     * 正在播放的歌名
     */
    public static String mMusicName;
    /**
     * Counts whole seconds: three ticks after play, mProgress is 3. Once mIsPlaying is false, the
     * next run returns without reposting, which ends the loop.
     */
    public static final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mIsPlaying) return;
            mProgress++;
            mHandler.postDelayed(this, 1000);
        }
    };

    private final AppCompatActivity mActivity;
    private final RoomMusicPresenter mPresenter;
    private final List<RoomMusicLibraryBean.DataBean.ListBean> mSongs = new ArrayList<>();
    private final MusicLibraryAdapter mAdapter;
    private final TextView tv_mine;
    private final TextView tv_library;
    private final TextView tv_song;
    private final TextView tv_empty;
    private final ImageView iv_play;
    /**
     * The selected tab, kept so that reshowing reopens the same tab.
     */
    private boolean mLibrary;

    public RoomMusicPopup(AppCompatActivity activity) {
        super(activity);
        mActivity = activity;
        mPresenter = new RoomMusicPresenter(activity, this);
        tv_mine = findViewById(R.id.tv_mine);
        tv_library = findViewById(R.id.tv_library);
        tv_song = findViewById(R.id.tv_song);
        tv_empty = findViewById(R.id.tv_empty);
        iv_play = findViewById(R.id.iv_play);
        RecyclerView rv_item = findViewById(R.id.rv_item);
        rv_item.setLayoutManager(new LinearLayoutManager(activity));
        mAdapter = new MusicLibraryAdapter(activity, mSongs);
        mAdapter.setMusicLibraryAdapterCallBack(this);
        rv_item.setAdapter(mAdapter);
        // 点一行播放这首歌
        rv_item.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(v -> {
                    int position = rv_item.getChildAdapterPosition(v);
                    if (position != RecyclerView.NO_POSITION && position < mSongs.size()) {
                        play(mSongs.get(position));
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        tv_mine.setOnClickListener(v -> showPage(false));
        tv_library.setOnClickListener(v -> showPage(true));
        iv_play.setOnClickListener(v -> togglePause());
        findViewById(R.id.tv_upload).setOnClickListener(v -> RoomMusicNativeActivity.start(activity));
        SeekBar sb_volume = findViewById(R.id.sb_volume);
        // Set before the listener is attached, so this initial value does not call
        // setPlayoutVolum.
        sb_volume.setProgress(NewRoomManager.getInstance().audioMixingPlayoutVolume);
        sb_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires on every change while dragging, so the volume follows the thumb live.
                NewRoomManager.getInstance().setPlayoutVolum(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_room_music);
    }

    @Override
    public void onShowing() {
        super.onShowing();
        // Reloads the last tab and redraws the song label and play button from the static state,
        // which may have changed while the popup was closed.
        showPage(mLibrary);
        updatePlayer();
    }

    private void showPage(boolean library) {
        mLibrary = library;
        tv_mine.setSelected(!library);
        tv_library.setSelected(library);
        String roomId = NewRoomManager.getInstance().getRoomId();
        if (library) {
            // The library tab asks for page 1 with 50 items; no later pages are requested here.
            mPresenter.roomMusicLibrary(new RoomMusicLibraryWriteBean(UserCache.userId, roomId, 1, 50));
        } else {
            // The mine tab uses a different presenter call, also for page 1.
            mPresenter.roomMusicLibraryNative(1, roomId);
        }
    }

    private void play(RoomMusicLibraryBean.DataBean.ListBean song) {
        // Mixing starts before the static state is updated, and progress restarts at 0 for the new
        // song.
        MusicManager.getInstance().startAudioMixing(song.getMusicUrl());
        mMusicPlayUrl = song.getMusicUrl();
        mMusicName = song.getMusicName();
        mProgress = 0;
        mIsPlaying = true;
        // Removing first keeps a song switch from leaving two ticks queued, which would count two
        // seconds per second.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 1000);
        updatePlayer();
    }

    private void togglePause() {
        // Nothing has been played yet, so there is nothing to pause or resume.
        if (TextUtils.isEmpty(mMusicPlayUrl)) {
            return;
        }
        // Cleared in both branches; resume reposts it, so counting continues from the stored
        // mProgress.
        mHandler.removeCallbacks(mRunnable);
        if (mIsPlaying) {
            MusicManager.getInstance().pauseAudioMixing();
            mIsPlaying = false;
        } else {
            MusicManager.getInstance().resumeAudioMixing();
            mIsPlaying = true;
            mHandler.postDelayed(mRunnable, 1000);
        }
        updatePlayer();
    }

    private void updatePlayer() {
        // Keyed on the URL, not the name: with no URL the placeholder string shows even if
        // mMusicName is set.
        tv_song.setText(TextUtils.isEmpty(mMusicPlayUrl) ? mActivity.getString(R.string.room_music_none) : mMusicName);
        iv_play.setSelected(mIsPlaying);
    }

    @Override
    public void setData(RoomMusicLibraryBean bean) {
        // A null bean, data or list yields an empty mSongs and shows tv_empty.
        RoomMusicLibraryBean.DataBean data = bean == null ? null : bean.getData();
        mSongs.clear();
        if (data != null && data.getList() != null) {
            mSongs.addAll(data.getList());
        }
        mAdapter.notifyDataSetChanged();
        tv_empty.setVisibility(mSongs.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void roomAddOrDeleteMusic(RoomAddOrDeleteMusicWriteBean writeBean) {
        // Adapter callback for adding a song; it hands the write bean to the presenter.
        mPresenter.addMusic(writeBean);
    }

    @Override
    public AppCompatActivity getActivity_() {
        return mActivity;
    }

    /**
     * Loading hooks from the presenter; this popup shows no loading state.
     */
    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }
}
