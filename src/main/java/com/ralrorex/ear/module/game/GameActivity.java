/*
 * Runs a game room on the same parts as the voice room. A RoomPresenter makes the requests,
 * NewRoomManager holds the room, channel and seat state, and this activity renders the seats,
 * title, unread count and mic button. onCreate starts entering the room and fetching the unread
 * count. The presenter then calls back through IViewRoom, for example joinChannel with a token,
 * and updateBottomTools after mic changes. Seat lookups read NewRoomManager.micStatusList and
 * match users by their id as a string.
 */
package com.ralrorex.ear.module.game;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.tools.util.ToastUtil;
import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseNewActivity;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.custom_view.view.impl.MicView;
import com.ralrorex.ear.event.FinishRoomViewEvent;
import com.ralrorex.ear.event.RoomUnReadNum;
import com.ralrorex.ear.model.bean.room.GuardBean;
import com.ralrorex.ear.model.bean.room.McQueue;
import com.ralrorex.ear.model.bean.room.MicStatus;
import com.ralrorex.ear.model.bean.room.RoomUserInfo;
import com.ralrorex.ear.model.bean.room.SeatBean;
import com.ralrorex.ear.model.bean.room.SerMicIndexInfo;
import com.ralrorex.ear.module.room.NewRoomManager;
import com.ralrorex.ear.module.room.presenter.RoomPresenter;
import com.ralrorex.ear.module.room.view.IViewRoom;
import com.ralrorex.ear.network.bean.GetChatRecordBean;
import com.ralrorex.ear.network.bean.RoomActivityDisplay;
import com.ralrorex.ear.network.bean.RoomContributeBean;
import com.ralrorex.ear.network.bean.RoomInfoBean;
import com.ralrorex.ear.network.socket.SocketPkInfo;
import com.ralrorex.ear.tool.api.MicStatusListener;
import com.ralrorex.ear.utils.StringUtils;
import com.ralrorex.ear.view.popup.RoomChatListPopup;
import com.ralrorex.ear.view.popup.RoomGiftPopup;
import com.ralrorex.ear.view.popup.RoomUserPopup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 游戏房间：由 GameInManager 以 gameId（字符串）和 roomId 打开。和语音房一样进房、上下麦，
 * 麦位上的用户即游戏玩家，gameStatus 为其游戏状态。没有最小化，返回即退出房间。
 */
public class GameActivity extends BaseNewActivity<RoomPresenter> implements IViewRoom, MicStatusListener {

    /**
     * 当前游戏 id（送礼时带上）
     */
    public int mMGID;

    private TextView tv_title;
    private TextView tv_unread;
    private TextView tv_mic;
    private LinearLayout ll_seats;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showProgress();
        getPresenter().enterRoom();
        getPresenter().getChatUnread();
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_game);
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {
        setPresenter(new RoomPresenter(this, this));
    }

    @Override
    public void doInitViews() {
        String gameId = getIntent().getStringExtra("gameId");
        // A missing or empty gameId becomes 0. Any other value must be a decimal integer, or
        // parseInt throws; for example, "12" gives 12.
        mMGID = TextUtils.isEmpty(gameId) ? 0 : Integer.parseInt(gameId);
        tv_title = findViewById(R.id.tv_title);
        tv_unread = findViewById(R.id.tv_unread);
        tv_mic = findViewById(R.id.tv_mic);
        ll_seats = findViewById(R.id.ll_seats);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.iv_message).setOnClickListener(v -> new RoomChatListPopup(this).showPopupWindow());
        findViewById(R.id.iv_gift).setOnClickListener(v ->
                new RoomGiftPopup(this, NewRoomManager.getInstance().getRoomId(), null).showPopupWindow());
        // The button toggles the mic: when on mic it leaves the current seat index, and when off
        // mic it calls takeMic with -1 rather than a particular seat.
        tv_mic.setOnClickListener(v -> {
            NewRoomManager manager = NewRoomManager.getInstance();
            if (manager.isOnMic()) {
                manager.leaveMic(manager.getCurrentIndex());
            } else {
                manager.takeMic(-1);
            }
        });
        // Registered once the views are found and removed in onDestroy, together with the mic
        // listener.
        EventBus.getDefault().register(this);
        NewRoomManager.getInstance().init(this);
        NewRoomManager.getInstance().setMicStatusListener(this);
    }

    @Override
    public void onBackPressed() {
        // quitRoom runs before super.onBackPressed closes the activity, both for the system back
        // key and for the back icon, which calls this method.
        NewRoomManager.getInstance().quitRoom();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The listener is cleared on the singleton manager so that it stops calling into this
        // destroyed activity.
        NewRoomManager.getInstance().setMicStatusListener(null);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishRoomViewEvent(FinishRoomViewEvent event) {
        finish();
    }

    /**
     * The event only triggers a refetch; the new count arrives later through showUnreadNum.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void roomUnReadNum(RoomUnReadNum event) {
        getPresenter().getChatUnread();
    }

    /**
     * Linear scan over the current seats. A seat's userId is a string, so the int id is converted
     * before comparing: 42 matches a seat whose userId is "42". Returns null when the user has no
     * seat.
     */
    private MicStatus findUserSeat(int userId) {
        for (MicStatus status : NewRoomManager.getInstance().micStatusList) {
            if (String.valueOf(userId).equals(status.userId)) {
                return status;
            }
        }
        return null;
    }

    /**
     * 用户是否在游戏里（占着麦位）
     */
    public boolean getLatestMgCommonPlayerInState(int userId) {
        return findUserSeat(userId) != null;
    }

    /**
     * 用户是否正在游戏中（麦位的 gameStatus 非 0）
     */
    public boolean getLatestMgCommonPlayerState(int userId) {
        MicStatus status = findUserSeat(userId);
        // A seated user with gameStatus 0 gives false, and so does a user with no seat.
        return status != null && status.gameStatus != 0;
    }

    @Override
    public void updateSeatList(List<MicStatus> seatList) {
        // The seat row is rebuilt from scratch on every call. All views are removed, then one
        // MicView per status is added with equal weight, so the seats share the width.
        ll_seats.removeAllViews();
        for (MicStatus status : seatList) {
            MicView micView = new MicView(this);
            micView.setUserData(status);
            micView.setOnClickListener(v -> {
                if (!StringUtils.isNotFastClick()) {
                    return;
                }
                // Tapping an occupied seat fetches that user's info. On an empty seat, a locked
                // one gives a toast and an open one asks to take it by its numeric seatId.
                if (!micView.isEmpty()) {
                    getPresenter().roomUserInfo(status.userId);
                } else if (micView.isLock()) {
                    ToastUtil.show(getString(R.string.room_seat_locked));
                } else {
                    NewRoomManager.getInstance().takeMic(Integer.parseInt(status.seatId));
                }
            });
            ll_seats.addView(micView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    public void setRoomInfo(RoomInfoBean roomInfo) {
        tv_title.setText(roomInfo.getRoomName());
    }

    @Override
    public void joinChannel(String token) {
        NewRoomManager manager = NewRoomManager.getInstance();
        // Joins the current room's channel with the token from the presenter and the cached user
        // id.
        manager.joinChannel(manager.getRoomId(), token, UserCache.userId);
    }

    @Override
    public void roomUserInfoSuccess(RoomUserInfo userInfo) {
        new RoomUserPopup(this, userInfo).showPopupWindow();
    }

    @Override
    public void showUnreadNum(int num) {
        tv_unread.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        // Counts above 99 are capped in the text: 150 shows "99+" and 7 shows "7". A count of zero
        // or less hides the badge.
        tv_unread.setText(num > 99 ? "99+" : String.valueOf(num));
    }

    // 以下为语音房界面的内容（房内私聊、排麦、关注、榜单、守护、PK、活动位），游戏房不显示

    @Override
    public void setRecordList(GetChatRecordBean recordBean) {
    }

    @Override
    public void updateMcQueue(List<McQueue> queueList) {
    }

    @Override
    public void setFollowVisibility(int visibility) {
    }

    @Override
    public void refreshRankPopup(List<RoomContributeBean.DataBean> list) {
    }

    @Override
    public void showContribute(List<RoomContributeBean.DataBean> list) {
    }

    @Override
    public void setActivityVisibility(List<RoomActivityDisplay> activityList) {
    }

    @Override
    public void setGuradData(GuardBean bean, int totalNum) {
    }

    @Override
    public void relationSuccess(int relationStatus) {
    }

    @Override
    public void setPkMicData(List<SeatBean> seatBeans) {
    }

    @Override
    public void showPkingData(SocketPkInfo socketPkInfo) {
    }

    @Override
    public void sendMicToServer(SerMicIndexInfo serMicIndexInfo) {
        // Seat index changes from the manager are passed to the presenter, which sends them to the
        // server.
        getPresenter().updateSeat(serMicIndexInfo);
    }

    @Override
    public void updateBottomTools() {
        // Refreshes both the mic button label and the seat row from the manager's current list, so
        // any mic change redraws all seats.
        tv_mic.setText(NewRoomManager.getInstance().isOnMic() ? R.string.game_mic_down : R.string.game_mic_up);
        updateSeatList(NewRoomManager.getInstance().micStatusList);
    }

    @Override
    public void updateLocalMicStatus(boolean isMute, boolean canClick) {
    }
}
