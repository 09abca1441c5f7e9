/*
 * Hosts the voice room screen and registers itself with the NewRoomManager singleton as message
 * callback, seat listener and audio-engine event handler, so socket messages and volume reports
 * reach it as method calls. The static sCurrent marks which instance owns those registrations, and
 * onDestroy detaches them only while this instance still owns them. RoomPresenter does the network
 * calls and answers through the IViewRoom methods. NewRoomManager keeps the shared state that
 * survives minimizing: room info, micStatusList, mic flags and chat history. onCreate reads mBack
 * after super.onCreate, so it relies on doInitViews having set it by then.
 */
package com.ralrorex.ear.module.room;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.module.tools.im.chat_room.bean.PresentAnimationInfo;
import com.module.tools.util.SharedPreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.module.tools.util.ToastUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.ralrorex.ear.R;
import com.ralrorex.ear.activity.MainActivity;
import com.ralrorex.ear.base.BaseNewActivity;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.custom_view.MyBanner;
import com.ralrorex.ear.custom_view.RoomBgView;
import com.ralrorex.ear.custom_view.view.impl.MicView;
import com.ralrorex.ear.custom_view.view.impl.animation.BottleAnimationView;
import com.ralrorex.ear.custom_view.view.impl.animation.HorizontalAnimationView;
import com.ralrorex.ear.dialog.BrowserShareDialog;
import com.ralrorex.ear.dialog.ChatEnjoyDialog;
import com.ralrorex.ear.dialog.ConfirmNoTitleDialog;
import com.ralrorex.ear.dialog.TipDialog;
import com.module.tools.im.chat_room.bean.ESRoomUserInfo;
import com.ralrorex.ear.event.FinishRoomViewEvent;
import com.ralrorex.ear.event.RoomKickOutEvent;
import com.ralrorex.ear.event.RoomUnReadNum;
import com.ralrorex.ear.event.ShowGlobalBottleEvent;
import com.ralrorex.ear.event.ShowGlobalEvent;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.model.bean.room.GuardBean;
import com.ralrorex.ear.model.bean.room.McQueue;
import com.ralrorex.ear.model.bean.room.MicStatus;
import com.ralrorex.ear.model.bean.room.RoomUserInfo;
import com.ralrorex.ear.model.bean.room.SeatBean;
import com.ralrorex.ear.model.bean.room.SerMicIndexInfo;
import com.ralrorex.ear.model.bean.room.VipGlobal;
import com.ralrorex.ear.module.mine.UserInfoActivity;
import com.ralrorex.ear.module.room.adapter.RoomChatAdapter;
import com.ralrorex.ear.module.room.presenter.RoomPresenter;
import com.ralrorex.ear.module.room.view.IViewRoom;
import com.ralrorex.ear.network.bean.GetChatRecordBean;
import com.ralrorex.ear.network.bean.RoomActivityDisplay;
import com.ralrorex.ear.network.bean.RoomContributeBean;
import com.ralrorex.ear.network.bean.RoomInfoBean;
import com.ralrorex.ear.network.socket.SocketPersionPkInfo;
import com.ralrorex.ear.network.socket.SocketPkInfo;
import com.ralrorex.ear.network.socket.SocketRoomChatBean;
import com.ralrorex.ear.network.bean.RoomEnjoyBean;
import com.ralrorex.ear.network.socket.SocketRoomEnjoyBean;
import com.ralrorex.ear.network.socket.SocketRoomUpMic;
import com.ralrorex.ear.service.RoomFloatService;
import com.ralrorex.ear.tool.api.MicStatusListener;
import com.ralrorex.ear.tool.room.AGEventHandler;
import com.ralrorex.ear.tool.room.UserRoleUtil;
import com.ralrorex.ear.tools.MySVGAParser;
import com.ralrorex.ear.utils.StringUtils;
import com.ralrorex.ear.view.CircleWithRedBoradeProgressBar;
import com.ralrorex.ear.view.popup.RoomBottlePopup;
import com.ralrorex.ear.view.popup.RoomBottleRecorderPopupNew;
import com.ralrorex.ear.view.popup.RoomChatBottomPopup;
import com.ralrorex.ear.view.popup.RoomChatListPopup;
import com.ralrorex.ear.view.popup.RoomCharmCleanPopup;
import com.ralrorex.ear.view.popup.RoomCrashPopup;
import com.ralrorex.ear.view.popup.RoomDrawerPopup;
import com.ralrorex.ear.view.popup.RoomGiftPopup;
import com.ralrorex.ear.view.popup.RoomContributePopup;
import com.ralrorex.ear.view.popup.RoomGuardListPopup;
import com.ralrorex.ear.view.popup.RoomMusicPopup;
import com.ralrorex.ear.view.popup.RoomStarPopup;
import com.ralrorex.ear.view.popup.RoomUpMcPopup;
import com.ralrorex.ear.view.popup.RoomUserPopup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * 语音房间界面：房间名、房主、公告、在线人数、背景、麦位和公屏。进房、麦位和 socket 消息由
 * NewRoomManager 驱动，本界面是它的房间消息回调和麦位回调。返回键最小化（悬浮窗），
 * 点悬浮窗经 NewRoomManager.jumpToRoom 以 back=true 回到同一房间。
 */
public class RoomActivity extends BaseNewActivity<RoomPresenter> implements IViewRoom,
        NewRoomManager.RoomMessageCallBack, MicStatusListener, AGEventHandler, RoomUserPopup.onListener {

    /**
     * Request code for the RECORD_AUDIO prompt raised by checkMicPermission.
     */
    private static final int REQUEST_MIC_PERMISSION = 11;

    /**
     * 当前持有房间回调的界面；换房时新界面先登记，旧界面销毁时不再清掉新界面的回调
     */
    private static RoomActivity sCurrent;

    /**
     * mic0 to mic7 are the eight normal seats; mic_master, mic_guard and mic_boss are the host
     * seat and the two extra seats of the radio layout.
     */
    RoomBgView roomBg;
    TextView tvRoomName;
    TextView tvFocus;
    ImageView ivRoomMore;
    TextView tvNumber;
    TextView tvNotice;
    ImageView iv_share;
    MicView mic0;
    MicView mic1;
    MicView mic2;
    MicView mic3;
    MicView mic4;
    MicView mic5;
    MicView mic6;
    MicView mic7;
    LinearLayout llMics;
    LinearLayout ll_love;
    LinearLayout ll_enter_desc;
    ImageView ivBottomMc;
    ImageView ivBottomVoice;
    ImageView ivBottomChat;
    ImageView ivBottomEnjoy;
    ImageView ivBottomMore;
    ImageView ivBottomRedPresent;
    SVGAImageView full_animation;
    ImageView full_img;
    LinearLayout llActivity;
    RelativeLayout rlBg;
    SVGAImageView enter_animation;
    RelativeLayout rl_enter_vip;
    ImageView iv_enter_icon;
    ImageView iv_enter_vip_icon;
    TextView tv_enter_info;
    TextView tv_enter_label;
    ImageView iv_center_bottom;
    TextView tvPkTime;
    LinearLayout llLabel;
    HorizontalAnimationView horizontalAnimationView;
    HorizontalAnimationView horizontalAnimationView2;
    LinearLayout ll_rank;
    ImageView iv_gui;
    ImageView iv_recommend_gold;
    ImageView iv_rank_1;
    ImageView iv_rank_2;
    ImageView iv_rank_3;
    ImageView iv_bottom_message;
    TextView iv_unread;
    ImageView iv_room_type;
    TextView tv_ID;
    MyBanner bannerUp;
    MyBanner banner;
    LinearLayout ll_point;
    LinearLayout ll_point_up;
    RelativeLayout rl_lian_song;
    CircleWithRedBoradeProgressBar lian_song_progress;
    ImageView iv_lock;
    LinearLayout llHot;
    LinearLayout llLeftProgress;
    LinearLayout llRightProgress;
    TextView tvPkLeft;
    TextView tvPkRight;
    LinearLayout llPkTop;
    LinearLayout ll_left_pk_mics;
    LinearLayout ll_right_pk_mics;
    ImageView iv_pk_center;
    TextView tv_online;
    SVGAImageView svg_love;
    ImageView iv_love;
    ProgressBar progress_love;
    TextView tv_love_time;
    MicView mic_guard;
    MicView mic_boss;
    MicView mic_master;
    LinearLayout ll_fm_mics;
    LinearLayout ll_mic_more;
    LinearLayout ll_mic;
    LinearLayout ll_topic;
    TextView tv_fm_time;
    ImageView iv_recommend;
    TextView tv_topic;
    TextView tv_follow;
    ImageView iv_guide_top;
    LinearLayout iv_guide_bottom;
    ImageView iv_guide_mics;
    LinearLayout ll_guide_msg;
    LinearLayout ll_guide_message;
    LinearLayout ll_guide_gift;
    ImageView iv_guide_mic_bg;
    ImageView iv_guide_mic_top;
    ImageView iv_guide_mic_bottom;
    RelativeLayout rl_mic_more;
    SlidingTabLayout tab_message;
    ViewPager vp_room_message;
    FrameLayout rl_video;

    /**
     * The gift popup currently open; showGiftPopup dismisses it before creating a new one.
     */
    public RoomGiftPopup mRoomGiftPopup;

    /**
     * Posts the banner and gift-image timeouts on the main thread; onDestroy removes all its
     * callbacks.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Chat rows in arrival order; only clearSrceen removes them.
     */
    private final List<SocketRoomChatBean> mChatList = new ArrayList<>();
    private RoomChatAdapter mChatAdapter;
    /**
     * Built in code and placed as the only page of vp_room_message.
     */
    private RecyclerView mRvChat;
    /**
     * The order fixes the seat mapping: indices 0 to 7 are the normal seats used by
     * updateSeatList.
     */
    private MicView[] mMics;
    /**
     * Loaded lazily by enjoyList and stays null if the asset cannot be read.
     */
    private List<RoomEnjoyBean> mEnjoyList;
    /**
     * 回到已在的房间（最小化后返回），不重新进房
     */
    private boolean mBack;
    private RoomChatBottomPopup mChatPopup;
    private RoomContributePopup mRankPopup;
    private RoomGuardListPopup mGuardPopup;
    /**
     * The last guard data received, handed to the guard popup whenever it is opened.
     */
    private GuardBean mGuardBean;
    private int mGuardNum;
    /**
     * The user the private-chat popup was opened for; roomUserInfoSuccess sends that user's
     * profile to the popup instead of opening a card.
     */
    private int mChatTargetId;
    private RoomStarPopup mStarPopup;
    private RoomUpMcPopup mUpMcPopup;
    private RoomCrashPopup mCrashPopup;
    /**
     * The latest audience count from refreshBille; 0 means none has arrived yet, and the star
     * popup is then given no value.
     */
    private int mBillie;
    /**
     * The only PK countdown; it is cancelled before being replaced and in onDestroy.
     */
    private CountDownTimer mPkTimer;
    /**
     * Guide step views in display order; mGuideIndex is the step on screen, and a value past the
     * last step means the guide is finished.
     */
    private View[] mGuideSteps;
    private int mGuideIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A return to the same room only refreshes seats; a fresh entry shows progress and enters
        // the room through the presenter.
        if (mBack) {
            getPresenter().roomSeatList();
        } else {
            showProgress();
            getPresenter().enterRoom();
        }
        getPresenter().getChatUnread();
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_room);
        ButterKnife.bind(this);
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
        // 换房时旧的房间界面先关掉（它还没登记时不会收到）
        EventBus.getDefault().post(new FinishRoomViewEvent());
        EventBus.getDefault().register(this);
        sCurrent = this;

        NewRoomManager manager = NewRoomManager.getInstance();
        manager.init(this);
        // The callbacks are replaced rather than added, so only the newest room screen receives
        // room messages and seat updates.
        manager.setRoomMessageCallBack(this);
        manager.setMicStatusListener(this);
        // The worker thread can still be null here; joinChannel adds the handler again once a
        // token arrives.
        if (manager.getWorkerThread() != null) {
            manager.getWorkerThread().eventHandler().addEventHandler(this);
        }

        // The array order is the seat index mapping, and every seat shares one click listener.
        mMics = new MicView[]{mic0, mic1, mic2, mic3, mic4, mic5, mic6, mic7, mic_master, mic_guard, mic_boss};
        for (MicView micView : mMics) {
            micView.setOnClickListener(mMicClickListener);
        }
        initChatList();
        // 在线人数：点开在线用户列表
        tv_online.setOnClickListener(v -> showUserList(RoomUpMcPopup.TYPE_ONLINE));
        // Index 1 is the seat step, which also shows the three seat highlight images.
        mGuideSteps = new View[]{iv_guide_top, iv_guide_mics, ll_guide_msg, ll_guide_message, ll_guide_gift, iv_guide_bottom};

        int roomId = getIntent().getIntExtra("roomId", 0);
        // Restores only when back is requested, the room is live, room info is kept and the id
        // matches: back=true with roomId 100 while the manager holds "100" restores, while "101"
        // enters afresh.
        mBack = getIntent().getBooleanExtra("back", false) && manager.isLive()
                && manager.getCurrentRoomInfo() != null && manager.getRoomId().equals(String.valueOf(roomId));
        if (mBack) {
            // 从悬浮窗回来：界面按管理者保存的状态恢复，离开期间的公屏消息补上
            manager.setInRoom(true);
            // The floating window is stopped because the room is on screen again.
            manager.stopFloatService();
            setRoomInfo(manager.getCurrentRoomInfo());
            updateSeatList(manager.micStatusList);
            // Messages kept while minimized are replayed in order, then cleared so the next return
            // does not replay them twice.
            for (SocketRoomChatBean bean : manager.getChatHistory()) {
                addChatMessage(bean);
            }
            manager.cleanChatHistory();
            updateBottomTools();
        }
    }

    private void initChatList() {
        mChatAdapter = new RoomChatAdapter(this, mChatList);
        mChatAdapter.setOnItemClickListener((view, position, data) -> {
            // Tapping a row opens the sender's profile; rows whose sender id is empty or "0" are
            // ignored.
            String userId = ((SocketRoomChatBean) data).getUserId();
            if (!TextUtils.isEmpty(userId) && !"0".equals(userId)) {
                getPresenter().roomUserInfo(userId);
            }
        });
        mRvChat = new RecyclerView(this);
        mRvChat.setLayoutManager(new LinearLayoutManager(this));
        mRvChat.setAdapter(mChatAdapter);
        // A one-page pager that wraps mRvChat so the tab strip shows a single titled tab.
        vp_room_message.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The same RecyclerView is added on every call; destroyItem removes it, so it
                // never has two parents.
                container.addView(mRvChat, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return mRvChat;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        tab_message.setViewPager(vp_room_message, new String[]{getString(R.string.room_chat_tab)});
    }

    private final View.OnClickListener mMicClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MicView micView = (MicView) view;
            MicStatus status = micView.getStatus();
            // Seats without a status are ignored, and rapid taps are debounced.
            if (status == null || !StringUtils.isNotFastClick()) {
                return;
            }
            // An occupied seat opens its occupant's profile. A locked empty seat is refused except
            // for the host or managers. Otherwise the seat is taken once mic permission is held.
            if (!micView.isEmpty()) {
                getPresenter().roomUserInfo(status.userId);
            } else if (micView.isLock() && !UserRoleUtil.isMasterOrManager()) {
                ToastUtil.show(getString(R.string.room_seat_locked));
            } else if (checkMicPermission()) {
                // The seat id is stored as a string and parsed to an int here.
                NewRoomManager.getInstance().takeMic(Integer.parseInt(status.seatId));
            }
        }
    };

    /**
     * Returns true only if permission is already granted; otherwise it toasts and prompts, and the
     * caller drops the action, so the user must tap again after granting.
     */
    private boolean checkMicPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ToastUtil.show(getString(R.string.room_permission_mic));
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_MIC_PERMISSION);
        return false;
    }

    public void onClick(View view) {
        // The debounce covers every id, including the guide steps.
        if (!StringUtils.isNotFastClick()) {
            return;
        }
        NewRoomManager manager = NewRoomManager.getInstance();
        switch (view.getId()) {
            case R.id.tv_focus:
            case R.id.tv_follow:
                // Sends a follow relation with the current user's id and action 1; relationSuccess
                // handles the reply.
                getPresenter().roomRelation(RoomPresenter.RELATION_FOLLOW, String.valueOf(UserCache.userId), -1, 1);
                break;
            case R.id.iv_room_more:
            case R.id.iv_recommend:
                new XPopup.Builder(this).popupPosition(PopupPosition.Right).asCustom(new RoomDrawerPopup(this)).show();
                break;
            case R.id.tv_notice:
                if (manager.getCurrentRoomInfo() != null && !TextUtils.isEmpty(manager.getCurrentRoomInfo().getRoomNotice())) {
                    new TipDialog(this).show(R.id.tv_notice, manager.getCurrentRoomInfo().getRoomNotice(), null, null);
                }
                break;
            case R.id.iv_share:
                showShareDialog();
                break;
            case R.id.iv_bottom_mc:
                // Toggles seating: on a seat, leave the current one; off a seat, take one with -1,
                // which names no seat.
                if (manager.isOnMic()) {
                    manager.leaveMic(manager.getCurrentIndex());
                } else if (checkMicPermission()) {
                    manager.takeMic(-1);
                }
                break;
            case R.id.iv_bottom_voice:
                // Mute toggles only while seated and not super-muted; the icon is then refreshed
                // from the manager's new state.
                if (manager.isOnMic() && !manager.isSuperMute()) {
                    manager.micMute(!manager.isMicMute());
                    updateLocalMicStatus(manager.isMicMute(), true);
                }
                break;
            case R.id.iv_bottom_chat:
                showChatInput("");
                break;
            case R.id.iv_bottom_enjoy:
                showEnjoyDialog();
                break;
            case R.id.iv_bottom_more:
                showMorePopup();
                break;
            case R.id.iv_bottom_present:
                showGiftPopup(null);
                break;
            case R.id.iv_gui:
                mGuardPopup = new RoomGuardListPopup(this);
                mGuardPopup.setData(mGuardBean, mGuardNum);
                mGuardPopup.showPopupWindow();
                break;
            case R.id.ll_rank:
                mRankPopup = new RoomContributePopup(this);
                mRankPopup.showPopupWindow();
                getPresenter().roomContribute();
                break;
            case R.id.iv_room_type:
                if (manager.getCurrentRoomInfo() != null && manager.getCurrentRoomInfo().getRoomMaster() != null) {
                    getPresenter().roomUserInfo(String.valueOf(manager.getCurrentRoomInfo().getRoomMaster().getUserId()));
                }
                break;
            case R.id.iv_recommend_gold:
                showCrashPopup();
                break;
            case R.id.iv_bottom_message:
                new RoomChatListPopup(this).showPopupWindow();
                break;
            case R.id.iv_guide_top:
            case R.id.iv_guide_bottom:
            case R.id.iv_guide_mics:
            case R.id.ll_guide_msg:
            case R.id.ll_guide_message:
            case R.id.ll_guide_gift:
            case R.id.iv_guide_gift:
                // Any guide tap advances exactly one step.
                showGuideStep(mGuideIndex + 1);
                break;
            default:
                break;
        }
    }

    /**
     * 新手引导：第一次进房时逐步显示，点任一步进入下一步，走完后不再显示
     */
    private void showGuideStep(int index) {
        // An index past the last step hides every step: with six steps, index 6 hides all of them
        // and saves the flag.
        mGuideIndex = index;
        for (int i = 0; i < mGuideSteps.length; i++) {
            mGuideSteps[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
        boolean micStep = index == 1;
        iv_guide_mic_bg.setVisibility(micStep ? View.VISIBLE : View.GONE);
        iv_guide_mic_top.setVisibility(micStep ? View.VISIBLE : View.GONE);
        iv_guide_mic_bottom.setVisibility(micStep ? View.VISIBLE : View.GONE);
        if (index >= mGuideSteps.length) {
            // The saved flag stops setRoomInfo from starting the guide on later entries.
            SharedPreferenceUtil.saveBoolean(SharedPreferenceUtil.KEY_GUIDE_SHOW, true);
        }
    }

    private void showChatInput(String text) {
        EditText editText = new EditText(this);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setText(text);
        // Puts the cursor at the end, so a prefilled "@name " can be typed after.
        editText.setSelection(text.length());
        new AlertDialog.Builder(this)
                .setView(editText)
                .setNegativeButton(R.string.dlg_cancel, null)
                .setPositiveButton(R.string.dlg_send, (dialog, which) -> {
                    String content = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    // sendRoomMessage returns false when the message is not sent, which shows the
                    // failure toast.
                    if (!getPresenter().sendRoomMessage(content, null)) {
                        ToastUtil.show(getString(R.string.message_send_fail));
                    }
                })
                .show();
    }

    /**
     * 公屏发表情
     */
    private void showEnjoyDialog() {
        ChatEnjoyDialog dialog = new ChatEnjoyDialog(this);
        dialog.setCallback(bean -> {
            // Sends the emoji's name as the text, with the bean attached.
            if (!getPresenter().sendRoomMessage(bean.emName, bean)) {
                ToastUtil.show(getString(R.string.message_send_fail));
            }
        });
        dialog.show("room");
    }

    private void showMorePopup() {
        List<String> items = new ArrayList<>();
        List<Runnable> actions = new ArrayList<>();
        // Room settings and charm clearing are offered only to the host or managers.
        if (UserRoleUtil.isMasterOrManager()) {
            items.add(getString(R.string.room_more_set));
            actions.add(() -> RoomSetActivity.start(this));
            items.add(getString(R.string.room_more_charm));
            actions.add(() -> new RoomCharmCleanPopup(this).showPopupWindow());
        }
        items.add(getString(R.string.room_queue_title));
        actions.add(() -> showUserList(RoomUpMcPopup.TYPE_QUEUE));
        items.add(getString(R.string.room_more_bottle));
        actions.add(() -> new RoomBottlePopup(this).showPopupWindow());
        items.add(getString(R.string.room_more_star));
        actions.add(() -> {
            mStarPopup = new RoomStarPopup(this);
            if (mBillie > 0) {
                mStarPopup.setBillie(mBillie);
            }
            mStarPopup.showPopupWindow();
        });
        if (NewRoomManager.getInstance().isOnMic()) {
            items.add(getString(R.string.room_more_music));
            actions.add(() -> new RoomMusicPopup(this).showPopupWindow());
        }
        // items and actions are parallel lists, so the tapped position runs the action with the
        // same index.
        new XPopup.Builder(this).asBottomList(null, items.toArray(new String[0]), (position, text) -> actions.get(position).run()).show();
    }

    /**
     * 在线用户或排麦队列
     */
    private void showUserList(int type) {
        mUpMcPopup = new RoomUpMcPopup(this, type);
        mUpMcPopup.showPopupWindow();
    }

    private void showGiftPopup(RoomUserInfo target) {
        // Dismisses the previous popup so only one gift popup exists at a time.
        if (mRoomGiftPopup != null && mRoomGiftPopup.isShowing()) {
            mRoomGiftPopup.dismiss();
        }
        // target is null from the bottom gift button and a user from a user card.
        mRoomGiftPopup = new RoomGiftPopup(this, NewRoomManager.getInstance().getRoomId(), target);
        mRoomGiftPopup.showPopupWindow();
    }

    private void showChatPopup(int userId) {
        mChatTargetId = userId;
        mChatPopup = new RoomChatBottomPopup(this, userId);
        // Keeps the chat popup from being pushed up by the keyboard.
        new XPopup.Builder(this).moveUpToKeyboard(false).asCustom(mChatPopup).show();
    }

    /**
     * 漂流瓶弹窗里的“记录”
     */
    public void showRecorderPopup(int type) {
        new RoomBottleRecorderPopupNew(this, type).showPopupWindow();
    }

    /**
     * 礼物弹窗里的“充值”
     */
    public void showCrashPopup() {
        mCrashPopup = new RoomCrashPopup(this);
        mCrashPopup.showPopupWindow();
    }

    /**
     * 收银台付款后回到房间（PayManager 给房间的 love://hybrid/room/crash）：payCode 2 成功，刷新充值弹窗的余额；1 取消
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent without data is a room switch: this page closes and the intent restarts as a
        // new page, whose doInitViews decides between a fresh entry and a return. An intent with
        // data carries a payment result.
        if (intent.getData() == null) {
            // singleTop：在房间里换房间（jumpToRoom）时关掉这一页，另开新房间的一页
            finish();
            startActivity(intent);
            return;
        }
        String payCode = intent.getData().getQueryParameter("payCode");
        if (TextUtils.isEmpty(payCode)) {
            return;
        }
        // "2" refreshes the balance in an open top-up popup and "1" shows the cancel text; any
        // other code shows the waiting text with the code appended, so "3" gives the waiting text
        // plus " (3)".
        if ("2".equals(payCode)) {
            ToastUtil.show(getString(R.string.vip_pay_success));
            if (mCrashPopup != null && mCrashPopup.isShowing()) {
                mCrashPopup.getUserData();
            }
        } else {
            ToastUtil.show("1".equals(payCode) ? getString(R.string.vip_pay_cancel) : getString(R.string.vip_pay_wait) + " (" + payCode + ")");
        }
    }

    /**
     * 连送按钮在礼物弹窗重新打开时收起
     */
    public void hideGiftAgain() {
        rl_lian_song.setVisibility(View.GONE);
    }

    public void showQuitRoomDialog() {
        ConfirmNoTitleDialog dialog = new ConfirmNoTitleDialog(this);
        dialog.setCallback(new ConfirmNoTitleDialog.ConfirmDialogCallback() {
            @Override
            public void ok(int dialogId, Object extra) {
                // Leaves the room through the manager before closing, so no floating window
                // follows, unlike the back key.
                NewRoomManager.getInstance().quitRoom();
                finish();
            }

            @Override
            public void cancel(int dialogId, Object extra) {
            }
        });
        dialog.show(R.id.iv_room_more, getString(R.string.room_quit_confirm), null, null, null);
    }

    public void showShareDialog() {
        RoomInfoBean info = NewRoomManager.getInstance().getCurrentRoomInfo();
        if (info == null) {
            return;
        }
        String content = getString(R.string.room_share_content, info.getRoomName(), roomNumber(info));
        new XPopup.Builder(this).asCustom(new BrowserShareDialog(this, "", info.getRoomName(), content, "")).show();
    }

    private String roomNumber(RoomInfoBean info) {
        // The pretty id is used when it is positive: prettyId 0 with room "100" shows 100.
        return String.valueOf(info.getPrettyId() > 0 ? info.getPrettyId() : NewRoomManager.getInstance().getRoomId());
    }

    /**
     * 返回键最小化房间：声音和麦位保留，显示悬浮窗，点悬浮窗回来
     */
    @Override
    public void onBackPressed() {
        NewRoomManager manager = NewRoomManager.getInstance();
        // Only a live room minimizes; otherwise back just closes the page.
        if (manager.isLive()) {
            manager.setInRoom(false);
            // Overlay permission is checked only from API 23; below that the window is always
            // shown.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(this, RoomFloatService.class);
                intent.putExtra("command", "show");
                startService(intent);
            }
            MainActivity.showHovering = true;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mPkTimer != null) {
            mPkTimer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        // Only the owner detaches the manager hooks, so a newer room screen that already took over
        // keeps its own.
        if (sCurrent == this) {
            sCurrent = null;
            NewRoomManager manager = NewRoomManager.getInstance();
            manager.setRoomMessageCallBack(null);
            manager.setMicStatusListener(null);
            if (manager.getWorkerThread() != null) {
                manager.getWorkerThread().eventHandler().removeEventHandler(this);
            }
        }
        for (MicView micView : mMics) {
            // Stops seat animations so none keep running on the destroyed views.
            micView.stopAllAnimation(true);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishRoomViewEvent(FinishRoomViewEvent event) {
        // Posted by a newer room screen's doInitViews.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void roomKickOutEvent(RoomKickOutEvent event) {
        ToastUtil.show(event.msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void roomUnReadNum(RoomUnReadNum event) {
        getPresenter().getChatUnread();
    }

    /**
     * 全服礼物通知，在第二条飘屏上飘过
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showGlobalEvent(ShowGlobalEvent event) {
        horizontalAnimationView2.showAnimation(event.mPresentAnimationInfo);
    }

    /**
     * 房间活动通知（漂流瓶中奖、自定义公告）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showGlobalBottleEvent(ShowGlobalBottleEvent event) {
        ((BottleAnimationView) findViewById(R.id.bottle_animation)).showAnimation(event.mBottleAnimationInfo);
    }

    ////////////////////////////////////// IViewRoom //////////////////////////////////////

    @Override
    public void updateSeatList(List<MicStatus> seatList) {
        // Room info is needed for the room type; a null or empty list leaves the seats as they
        // are.
        RoomInfoBean info = NewRoomManager.getInstance().getCurrentRoomInfo();
        if (info == null || seatList == null || seatList.isEmpty()) {
            return;
        }
        // A shallow copy, so the lookups below work on a fixed snapshot.
        List<MicStatus> seats = new ArrayList<>(seatList);
        boolean fm = info.getRoomType() == 41;
        llMics.setVisibility(fm ? View.GONE : View.VISIBLE);
        ll_fm_mics.setVisibility(fm ? View.VISIBLE : View.GONE);
        if (fm) {
            // 电台房：1 号主播，2 号卫队，3 号家宾
            bindMic(mic_master, findSeat(seats, "1"));
            bindMic(mic_guard, findSeat(seats, "2"));
            bindMic(mic_boss, findSeat(seats, "3"));
            // The normal seats are hidden in the radio layout by binding null.
            for (int i = 0; i < 8; i++) {
                bindMic(mMics[i], null);
            }
        } else {
            // 最后一个麦位是房主位，其余依次为 0~7 号麦
            bindMic(mic_master, seats.get(seats.size() - 1));
            for (int i = 0; i < 8; i++) {
                // With 9 seats, index 8 goes to the host seat and indices 0 to 7 fill mic0 to
                // mic7; with 5 seats, indices 0 to 3 fill mic0 to mic3 and mic4 to mic7 are
                // hidden.
                bindMic(mMics[i], i < seats.size() - 1 ? seats.get(i) : null);
            }
            bindMic(mic_guard, null);
            bindMic(mic_boss, null);
        }
    }

    /**
     * A linear search by the string seat id; null when absent, which then hides that seat.
     */
    private MicStatus findSeat(List<MicStatus> seats, String seatId) {
        for (MicStatus status : seats) {
            if (seatId.equals(status.seatId)) {
                return status;
            }
        }
        return null;
    }

    /**
     * A null status hides the seat. Otherwise the seat is bound and gets any PK entry whose
     * numeric seatId matches the string seatId.
     */
    private void bindMic(MicView micView, MicStatus status) {
        if (status == null) {
            micView.setVisibility(View.GONE);
            return;
        }
        micView.setVisibility(View.VISIBLE);
        micView.setUserData(status);
        // Filled by setPkMicData and null outside a personal PK.
        if (getPresenter().pkSeatList != null) {
            for (SeatBean bean : getPresenter().pkSeatList) {
                if (String.valueOf(bean.seatId).equals(status.seatId)) {
                    micView.setPkMic(bean);
                }
            }
        }
    }

    /**
     * 排麦队列在本界面不单独显示，麦位随座位列表刷新
     */
    @Override
    public void updateMcQueue(List<McQueue> queueList) {
    }

    @Override
    public void setRoomInfo(RoomInfoBean roomInfo) {
        if (roomInfo == null) {
            return;
        }
        tvRoomName.setText(roomInfo.getRoomName());
        tv_ID.setText(getString(R.string.room_id, roomNumber(roomInfo)));
        String online = String.valueOf(roomInfo.getOnlineNum());
        tvNumber.setText(online);
        tv_online.setText(online);
        tvNotice.setVisibility(TextUtils.isEmpty(roomInfo.getRoomNotice()) ? View.GONE : View.VISIBLE);
        ll_topic.setVisibility(TextUtils.isEmpty(roomInfo.getTopic()) ? View.GONE : View.VISIBLE);
        tv_topic.setText(roomInfo.getTopic());
        // The lock icon is shown only when isLock equals 1.
        iv_lock.setVisibility(roomInfo.getIsLock() == 1 ? View.VISIBLE : View.GONE);
        // An empty value keeps the current background.
        if (!TextUtils.isEmpty(roomInfo.getRoomBg())) {
            roomBg.setViewData(roomInfo.getRoomBg());
        }
        if (roomInfo.getRoomMaster() != null) {
            ImageLoad.loadImageCircle(this, roomInfo.getRoomMaster().getThumbIconUrl(), iv_room_type);
        }
        // 麦位按房间设置（魅力值开关、房间类型）重绘
        updateSeatList(NewRoomManager.getInstance().micStatusList);
        // Starts the guide only if it was never finished and no later step is showing; a repeat
        // call while on step 0 just shows it again.
        if (!SharedPreferenceUtil.getBoolean(SharedPreferenceUtil.KEY_GUIDE_SHOW) && mGuideIndex == 0) {
            showGuideStep(0);
        }
    }

    @Override
    public void setRecordList(GetChatRecordBean recordBean) {
        // Forwards only while the chat popup exists and has not been left.
        if (mChatPopup != null && !mChatPopup.isLeave) {
            mChatPopup.refreshMessage(recordBean);
        }
    }

    @Override
    public void setFollowVisibility(int visibility) {
        tvFocus.setVisibility(visibility);
        tv_follow.setVisibility(visibility);
    }

    @Override
    public void refreshRankPopup(List<RoomContributeBean.DataBean> list) {
        // Refreshes only while the rank popup is showing; otherwise the data is dropped.
        if (mRankPopup != null && mRankPopup.isShowing()) {
            mRankPopup.setList(list);
        }
    }

    /**
     * 贡献榜前三名头像
     */
    @Override
    public void showContribute(List<RoomContributeBean.DataBean> list) {
        // With fewer than three entries the spare slots become INVISIBLE, not GONE, so the row
        // keeps its width.
        ImageView[] ranks = {iv_rank_1, iv_rank_2, iv_rank_3};
        for (int i = 0; i < ranks.length; i++) {
            if (list != null && i < list.size()) {
                ranks[i].setVisibility(View.VISIBLE);
                ImageLoad.loadImageCircle(this, list.get(i).getThumbIconUrl(), ranks[i]);
            } else {
                ranks[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void joinChannel(String token) {
        NewRoomManager manager = NewRoomManager.getInstance();
        // Joins with the manager's room id and the current user's id; the handler is added again
        // because the worker thread may not have existed in doInitViews.
        manager.joinChannel(manager.getRoomId(), token, UserCache.userId);
        if (manager.getWorkerThread() != null) {
            manager.getWorkerThread().eventHandler().addEventHandler(this);
        }
    }

    @Override
    public void roomUserInfoSuccess(RoomUserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        // A profile for the open chat popup's target goes to that popup; any other profile opens a
        // user card with this screen as its listener.
        if (mChatPopup != null && !mChatPopup.isLeave && String.valueOf(mChatTargetId).equals(userInfo.getUserId())) {
            mChatPopup.setUserInfo(userInfo);
            return;
        }
        RoomUserPopup popup = new RoomUserPopup(this, userInfo);
        popup.setListener(this);
        popup.showPopupWindow();
    }

    @Override
    public void setActivityVisibility(List<RoomActivityDisplay> activityList) {
        llActivity.setVisibility(activityList == null || activityList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setGuradData(GuardBean bean, int totalNum) {
        mGuardBean = bean;
        mGuardNum = totalNum;
        // The guard icon changes only when there is a current guard.
        if (bean != null && bean.nowGuard != null) {
            ImageLoad.loadImageCircle(this, bean.nowGuard.thumbIconUrl, iv_gui);
        }
        if (mGuardPopup != null && mGuardPopup.isShowing()) {
            mGuardPopup.setData(bean, totalNum);
        }
    }

    @Override
    public void relationSuccess(int relationStatus) {
        // Status 1 hides both follow buttons and toasts; any other status shows them.
        setFollowVisibility(relationStatus == 1 ? View.GONE : View.VISIBLE);
        if (relationStatus == 1) {
            ToastUtil.show(getString(R.string.room_follow_success));
        }
    }

    @Override
    public void setPkMicData(List<SeatBean> seatBeans) {
        // Stored first and then the seats are redrawn, so bindMic attaches the PK data.
        getPresenter().pkSeatList = seatBeans;
        updateSeatList(NewRoomManager.getInstance().micStatusList);
    }

    /**
     * PK 进度：两队分值按比例分进度条，倒计时到 0 收起
     */
    @Override
    public void showPkingData(SocketPkInfo socketPkInfo) {
        // The previous countdown is cancelled first, so two timers never write tvPkTime.
        if (mPkTimer != null) {
            mPkTimer.cancel();
            mPkTimer = null;
        }
        // A null info or status 0 hides the PK bar.
        if (socketPkInfo == null || socketPkInfo.pkStatus == 0) {
            llPkTop.setVisibility(View.GONE);
            return;
        }
        llPkTop.setVisibility(View.VISIBLE);
        tvPkLeft.setText(String.valueOf(socketPkInfo.teamA));
        tvPkRight.setText(String.valueOf(socketPkInfo.teamB));
        // When both scores are 0 the bar splits 1:1; otherwise the weights are the scores, so 30
        // against 10 gives 3:1.
        float left = socketPkInfo.teamA + socketPkInfo.teamB == 0 ? 1 : socketPkInfo.teamA;
        float right = socketPkInfo.teamA + socketPkInfo.teamB == 0 ? 1 : socketPkInfo.teamB;
        ((LinearLayout.LayoutParams) llLeftProgress.getLayoutParams()).weight = left;
        ((LinearLayout.LayoutParams) llRightProgress.getLayoutParams()).weight = right;
        llLeftProgress.requestLayout();
        // remainingTime is in seconds, converted to milliseconds, with one tick per second.
        mPkTimer = new CountDownTimer(socketPkInfo.remainingTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                // For example, 125 seconds shows as "02:05".
                tvPkTime.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                tvPkTime.setText("00:00");
            }
        };
        mPkTimer.start();
    }

    @Override
    public void showUnreadNum(int num) {
        iv_unread.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        // 150 shows "99+", and 0 hides the badge.
        iv_unread.setText(num > 99 ? "99+" : String.valueOf(num));
    }

    ////////////////////////////////// NewRoomManager.RoomMessageCallBack //////////////////////////////////

    @Override
    public void addChatMessage(SocketRoomChatBean socketRoomChatBean) {
        mChatList.add(socketRoomChatBean);
        // Notifies a single insertion, then scrolls so the newest row is visible.
        mChatAdapter.notifyItemInserted(mChatList.size() - 1);
        mRvChat.scrollToPosition(mChatList.size() - 1);
    }

    @Override
    public void enterRoom(SocketRoomChatBean chatBean) {
        addChatMessage(chatBean);
        // The online count comes from the enter message and updates both counters.
        tvNumber.setText(String.valueOf(chatBean.getSocketRoomEnterBean().getOnlineNum()));
        tv_online.setText(String.valueOf(chatBean.getSocketRoomEnterBean().getOnlineNum()));
        showBanner(chatBean.getSocketRoomEnterBean().getThumbIconURL(), getString(R.string.room_chat_enter, chatBean.getSocketRoomEnterBean().getAlias()));
    }

    /**
     * 顶部横幅（进场、开通贵族），3 秒后收起
     */
    private void showBanner(String icon, String text) {
        rl_enter_vip.setVisibility(View.VISIBLE);
        tv_enter_info.setText(text);
        ImageLoad.loadImageCircle(this, icon, iv_enter_icon);
        // Restarts the timeout, so the banner stays 3 seconds after the latest call.
        mHandler.removeCallbacks(mHideBanner);
        mHandler.postDelayed(mHideBanner, 3000);
    }

    private final Runnable mHideBanner = () -> rl_enter_vip.setVisibility(View.GONE);

    /**
     * 只在房间界面不在前台时调用；离开期间的消息进房时由聊天历史补上
     */
    @Override
    public void showNewMsgView() {
    }

    /**
     * 排麦队列变更：刷新麦位，打开着的排麦列表也刷新
     */
    @Override
    public void updateGuardHandler() {
        // Seats are refetched; the queue popup refreshes only while it is showing in queue mode.
        getPresenter().roomSeatList();
        if (mUpMcPopup != null && mUpMcPopup.isShowing() && mUpMcPopup.isQueue()) {
            mUpMcPopup.refresh();
        }
    }

    @Override
    public void setOnlineNum(String numStr) {
        tvNumber.setText(numStr);
        tv_online.setText(numStr);
    }

    @Override
    public void fetchRoomInfo() {
        getPresenter().fetchRoomInfo();
    }

    @Override
    public void roomSeatList() {
        getPresenter().roomSeatList();
    }

    /**
     * 麦上用户的表情/骰子（20002/3）在其麦位上播放，index 为 micStatusList 里的位置
     */
    @Override
    public void showEnjoy(int index, SocketRoomEnjoyBean roomEnjoyBean) {
        List<MicStatus> seats = NewRoomManager.getInstance().micStatusList;
        // Out-of-range indexes are dropped, and so is everything when the enjoy asset cannot be
        // read.
        if (index < 0 || index >= seats.size() || enjoyList() == null) {
            return;
        }
        // Plays on every visible seat whose seat id matches the sender's seat.
        for (MicView micView : mMics) {
            if (micView.getVisibility() == View.VISIBLE && micView.getStatus() != null
                    && seats.get(index).seatId.equals(micView.getStatus().seatId)) {
                micView.showEnjoy(mEnjoyList, roomEnjoyBean);
            }
        }
    }

    /**
     * 房间表情列表（assets/room_enjoy.json，顺序见 MicView.showEnjoy），读不到为 null
     */
    private List<RoomEnjoyBean> enjoyList() {
        if (mEnjoyList == null) {
            // try-with-resources closes the reader; an IOException leaves the list null, so the
            // next call reads the file again.
            try (Reader in = new InputStreamReader(getAssets().open("room_enjoy.json"), StandardCharsets.UTF_8)) {
                mEnjoyList = new Gson().fromJson(in, new TypeToken<List<RoomEnjoyBean>>() {
                }.getType());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return mEnjoyList;
    }

    @Override
    public void showGiftMessage(PresentAnimationInfo presentAnimationInfo) {
        // 房间内送礼带的是 senders/receivers，公屏和飘屏读 from/to
        if (presentAnimationInfo.senders != null && presentAnimationInfo.receivers != null) {
            // Copies the senders and receivers into the from/to fields; receivers "A" and "B"
            // become "A、B".
            presentAnimationInfo.fromNickName = presentAnimationInfo.senders.nickName;
            presentAnimationInfo.fromIconURL = presentAnimationInfo.senders.thumbIconURL;
            List<String> names = new ArrayList<>();
            for (ESRoomUserInfo receiver : presentAnimationInfo.receivers) {
                names.add(receiver.nickName);
            }
            presentAnimationInfo.toNickName = TextUtils.join("、", names);
        }
        SocketRoomChatBean bean = new SocketRoomChatBean();
        // Message type 6 marks a gift row in the chat adapter.
        bean.setMessageType(6);
        bean.setGiftInfo(presentAnimationInfo);
        addChatMessage(bean);
        horizontalAnimationView.showAnimation(presentAnimationInfo);
        // Refreshes the contribution ranks, since a gift can reorder them.
        getPresenter().roomContribute();
        // An SVGA animation is preferred; otherwise a still gift image shows for 2 seconds.
        if (!TextUtils.isEmpty(presentAnimationInfo.dynamicPicture)) {
            full_animation.setVisibility(View.VISIBLE);
            MySVGAParser.getInstance().playSvgFromNetWork(presentAnimationInfo.dynamicPicture, full_animation);
        } else if (!TextUtils.isEmpty(presentAnimationInfo.giftURL)) {
            full_img.setVisibility(View.VISIBLE);
            ImageLoad.loadImage(this, presentAnimationInfo.giftURL, full_img);
            mHandler.postDelayed(() -> full_img.setVisibility(View.GONE), 2000);
        }
    }

    /**
     * 主持邀请上麦
     */
    @Override
    public void showQueryUpMic(SocketRoomUpMic upMic) {
        ConfirmNoTitleDialog dialog = new ConfirmNoTitleDialog(this);
        dialog.setCallback(new ConfirmNoTitleDialog.ConfirmDialogCallback() {
            @Override
            public void ok(int dialogId, Object extra) {
                if (checkMicPermission()) {
                    // Accepting takes the invited seat, but only once mic permission is held.
                    NewRoomManager.getInstance().takeMic(upMic.seatId);
                }
            }

            @Override
            public void cancel(int dialogId, Object extra) {
            }
        });
        dialog.show(R.id.iv_bottom_mc, getString(R.string.room_invite_mic, upMic.sendNickName), null, null, null);
    }

    @Override
    public void updatePkData(SocketPkInfo pkInfo) {
        showPkingData(pkInfo);
    }

    @Override
    public void updatePersionPk(SocketPersionPkInfo persionPk) {
        // Status 0 ends a personal PK: the PK seats are cleared and the seats redrawn.
        if (persionPk.status == 0) {
            setPkMicData(null);
        }
    }

    @Override
    public void refreshBille(int audiences) {
        mBillie = audiences;
        if (mStarPopup != null && mStarPopup.isShowing()) {
            mStarPopup.setBillie(audiences);
        }
    }

    @Override
    public void clearSrceen() {
        mChatList.clear();
        mChatAdapter.notifyDataSetChanged();
    }

    @Override
    public void showRoomVipAnimation(VipGlobal vipGlobal) {
        showBanner(vipGlobal.thumbIconURL, getString(R.string.room_vip_open, vipGlobal.nickName, vipGlobal.name));
    }

    ////////////////////////////////////// MicStatusListener //////////////////////////////////////

    @Override
    public void sendMicToServer(SerMicIndexInfo serMicIndexInfo) {
        // Seat changes from the manager go to the server through the presenter.
        getPresenter().updateSeat(serMicIndexInfo);
    }

    @Override
    public void updateBottomTools() {
        NewRoomManager manager = NewRoomManager.getInstance();
        ivBottomMc.setSelected(manager.isOnMic());
        ivBottomVoice.setVisibility(manager.isOnMic() ? View.VISIBLE : View.GONE);
        // The voice icon is selected only when the user is neither self-muted nor super-muted.
        ivBottomVoice.setSelected(!manager.isMicMute() && !manager.isSuperMute());
    }

    @Override
    public void updateLocalMicStatus(boolean isMute, boolean canClick) {
        ivBottomVoice.setSelected(!isMute);
        ivBottomVoice.setEnabled(canClick);
    }

    //////////////////////////////////////// AGEventHandler ////////////////////////////////////////

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        // The check is posted to the UI thread because engine callbacks do not arrive on it.
        runOnUiThread(() -> NewRoomManager.getInstance().checkUserInMic());
    }

    @Override
    public void onUserOffline(int uid, int reason) {
    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        runOnUiThread(() -> {
            // Only visible seats get volume ripples.
            for (MicView micView : mMics) {
                if (micView.getVisibility() == View.VISIBLE) {
                    micView.showRipper(speakers, totalVolume);
                }
            }
        });
    }

    @Override
    public void onAudioMixingStateChanged(int state, int errorCode) {
    }

    ////////////////////////////////////// RoomUserPopup.onListener //////////////////////////////////////

    @Override
    public void showChatMsg(int userId) {
        showChatPopup(userId);
    }

    @Override
    public void addFriend(String userId) {
        getPresenter().makeFriend(userId);
    }

    @Override
    public void aTa(String userId, String userName) {
        showChatInput("@" + userName + " ");
    }

    @Override
    public void sendGift(RoomUserInfo mDataBean) {
        showGiftPopup(mDataBean);
    }

    @Override
    public void downMc(int seatId, String userId) {
        // The current user leaves their own seat through the manager; anyone else is removed with
        // LEAVESEAT and type 1.
        if (String.valueOf(UserCache.userId).equals(userId)) {
            NewRoomManager.getInstance().leaveMic(seatId);
        } else {
            sendSeatOperation(SerMicIndexInfo.LEAVESEAT, 1, seatId, userId);
        }
    }

    @Override
    public void upMc(int seatId, String userId) {
        if (String.valueOf(UserCache.userId).equals(userId)) {
            // Taking one's own seat needs mic permission; another user is invited with JOINSEAT
            // and type 3.
            if (checkMicPermission()) {
                NewRoomManager.getInstance().takeMic(seatId);
            }
        } else {
            // 邀请他人上麦
            sendSeatOperation(SerMicIndexInfo.JOINSEAT, 3, seatId, userId);
        }
    }

    @Override
    public void stopMc(int seatId, int action) {
        // Seat mutes are keyed by seat, so no user id is sent.
        getPresenter().roomRelation(RoomPresenter.RELATION_BAN_MIC, "", seatId, action);
    }

    @Override
    public void stopSaid(String userId, int action) {
        getPresenter().roomRelation(RoomPresenter.RELATION_BAN_SAID, userId, -1, action);
    }

    @Override
    public void kickOut(String userId) {
        getPresenter().roomRelation(RoomPresenter.RELATION_KICK_OUT, userId, -1, 1);
    }

    /**
     * 用户卡片不再提供互动入口
     */
    @Override
    public void interact(String userId) {
    }

    @Override
    public void roomleavelSeat(int leavelSeat, String userId) {
        downMc(leavelSeat, userId);
    }

    @Override
    public void lookUser(String userId) {
        UserInfoActivity.start(this, userId);
    }

    /**
     * 锁麦/解锁：isLock 是麦位当前的锁定状态
     */
    @Override
    public void locationOperator(int seatId, String userId, int isLock) {
        SerMicIndexInfo info = new SerMicIndexInfo();
        info.roomId = Integer.parseInt(NewRoomManager.getInstance().getRoomId());
        info.userId = UserCache.userId;
        info.seatId = seatId;
        // Sends the inverse of the current state: a locked seat (1) sends 0, and anything else
        // sends 1.
        info.isLock = isLock == 1 ? 0 : 1;
        // Type 4 marks a lock operation.
        info.type = 4;
        getPresenter().updateSeat(info);
    }

    private void sendSeatOperation(int isJoin, int type, int seatId, String targetUserId) {
        SerMicIndexInfo info = new SerMicIndexInfo();
        info.roomId = Integer.parseInt(NewRoomManager.getInstance().getRoomId());
        info.userId = UserCache.userId;
        info.isJoin = isJoin;
        info.type = type;
        // -1 leaves seatId at its default value.
        if (seatId != -1) {
            info.seatId = seatId;
        }
        // The target user id must be numeric, or parseInt throws.
        info.targetUserId = Integer.parseInt(targetUserId);
        getPresenter().updateSeat(info);
    }
}
