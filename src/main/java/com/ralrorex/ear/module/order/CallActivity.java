/*
 * Runs a one-to-one voice call screen. On start it reads the peer id and an action from the
 * intent: action 1 shows the calling state, and any other action resumes a call that is already
 * joined. CallPresenter reports progress through the IViewCall methods, in this order: playMedia
 * once the call is sent, setPhoneId for the channel, then joinChannel with a token. The peer's
 * answer arrives as a CallState event on the main thread; accepting requests a token for the
 * channel id, and anything else hangs up. The static userId and phoneRoomId are shared by every
 * instance and are cleared only by hangUp.
 */
package com.ralrorex.ear.module.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseNewActivity;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.event.CallState;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.module.order.presenter.CallPresenter;
import com.ralrorex.ear.module.order.view.IViewCall;
import com.ralrorex.ear.module.room.NewRoomManager;
import com.ralrorex.ear.network.bean.StrangerBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 语音通话。intent 带 userId（对方）、action（1 发起新通话，2 回到进行中的通话）和 phoneRoomId。
 * 当前通话的对方和通话频道放在静态字段里，通话最小化为悬浮窗后据此回到本页。
 */
public class CallActivity extends BaseNewActivity<CallPresenter> implements IViewCall, View.OnClickListener {

    /**
     * 当前通话的对方 id
     */
    public static int userId;
    /**
     * 当前通话的频道 id
     */
    public static String phoneRoomId;

    /**
     * Shows the current call stage text, which each callback overwrites.
     */
    private TextView mTvState;
    /**
     * True once the call has been sent (playMedia) or when resuming; the presenter reads it
     * through getIsPlaying.
     */
    private boolean isPlaying;
    /**
     * True only after joinChannel or when resuming; hangUp checks it before leaving the audio
     * channel.
     */
    private boolean isJoined;

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_call);
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {
        setPresenter(new CallPresenter(this, this));
    }

    @Override
    public void doInitViews() {
        // Registered before any CallState can arrive; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // Reads -1 when the extra is missing, and overwrites the static peer id for every
        // instance.
        userId = getIntent().getIntExtra("userId", -1);
        mTvState = findViewById(R.id.tv_state);
        findViewById(R.id.tv_hang_up).setOnClickListener(this);
        // Any other value, including a missing extra (-1), takes the resume branch.
        if (getIntent().getIntExtra("action", -1) == 1) {
            mTvState.setText(getString(R.string.order_call_calling));
        } else {
            // 回到进行中的通话
            String roomId = getIntent().getStringExtra("phoneRoomId");
            // An empty extra keeps the channel id already stored in the static field.
            if (!TextUtils.isEmpty(roomId)) {
                phoneRoomId = roomId;
            }
            // A resumed call counts as sending and joined, so hangUp will leave its channel.
            isPlaying = true;
            isJoined = true;
            mTvState.setText(getString(R.string.order_call_in));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_hang_up) {
            hangUp();
        }
    }

    private void hangUp() {
        // Leaves the channel only when joined with a known channel id; a call that is still
        // ringing just closes.
        if (isJoined && !TextUtils.isEmpty(phoneRoomId)) {
            NewRoomManager.getInstance().leaveChannel(phoneRoomId);
        }
        isJoined = false;
        isPlaying = false;
        // Clears the shared static state so later screens do not point at this ended call.
        userId = 0;
        phoneRoomId = null;
        finish();
    }

    /**
     * 对方的应答：1 接听，其它为拒绝或未接通
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallState(CallState state) {
        // Drops events for other calls: with peer 42 and own id 7, an event with toUserId 42 or 7
        // passes and one with 5 returns.
        if (state.toUserId != userId && state.toUserId != UserCache.userId) {
            return;
        }
        if (state.result == 1) {
            // An event without a channel id keeps the one already stored.
            if (!TextUtils.isEmpty(state.phoneRoomId)) {
                phoneRoomId = state.phoneRoomId;
            }
            mTvState.setText(getString(R.string.order_call_connecting));
            // The channel id must be numeric; the token comes back through joinChannel.
            getPresenter().createToken(Long.parseLong(phoneRoomId));
        } else {
            mTvState.setText(getString(R.string.order_call_refused));
            // The refused text is set, and then hangUp closes the screen.
            hangUp();
        }
    }

    @Override
    public boolean getIsPlaying() {
        return isPlaying;
    }

    /**
     * 呼叫已发出，等待对方接听
     */
    @Override
    public void playMedia() {
        isPlaying = true;
        mTvState.setText(getString(R.string.order_call_waiting));
    }

    @Override
    public void setPhoneId(String phoneId) {
        phoneRoomId = phoneId;
    }

    @Override
    public void joinChannel(String token) {
        // Joins with the current user's id; phoneRoomId must already be set by setPhoneId or by an
        // accepting CallState.
        NewRoomManager.getInstance().joinChannel(phoneRoomId, token, UserCache.userId);
        isJoined = true;
        mTvState.setText(getString(R.string.order_call_in));
    }

    @Override
    public void refreshUserData(StrangerBean strangerBean) {
        if (strangerBean == null) {
            return;
        }
        ImageLoad.loadImageCircle(this, strangerBean.getThumbIconUrl(), (ImageView) findViewById(R.id.iv_head_portrait));
        ((TextView) findViewById(R.id.tv_name)).setText(strangerBean.getNickName());
    }

    @Override
    public void CallFail() {
        mTvState.setText(getString(R.string.order_call_fail));
        // The failure path also clears the static state and leaves the channel if one was joined.
        hangUp();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
