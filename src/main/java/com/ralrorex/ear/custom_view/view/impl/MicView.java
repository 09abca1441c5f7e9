/*
 * Draws one seat in a voice room and keeps it in step with that seat's state: who sits there, the
 * role badges, the speaking ripple, effect animations and a PK countdown. setUserData is the entry
 * point. It resets the view, stores the MicStatus in status and derives every visible part from
 * it. Most other methods read status, so they expect a bound seat first. Volume reports drive the
 * ripple through a shared static Handler and a per-view timestamp. Rooms of type 41 use their own
 * seat placeholders and badges, and updateParams enlarges the tile for them.
 */
package com.ralrorex.ear.custom_view.view.impl;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.custom_view.MicHeadView;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.model.bean.room.MicStatus;
import com.ralrorex.ear.model.bean.room.SeatBean;
import com.ralrorex.ear.module.room.NewRoomManager;
import com.ralrorex.ear.module.room.RoomActivity;
import com.ralrorex.ear.module.room.presenter.RoomPresenter;
import com.ralrorex.ear.network.bean.RoomEnjoyBean;
import com.ralrorex.ear.network.socket.SocketRoomEnjoyBean;
import com.ralrorex.ear.tool.room.RoomFaceManager;
import com.ralrorex.ear.tools.MySVGAParser;
import com.ralrorex.ear.utils.DateUtil;
import com.ralrorex.ear.utils.PXUtil;
import com.ralrorex.ear.utils.StringUtils;
import com.module.tools.util.Logger;
import com.module.tools.util.SharedPreferenceUtil;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.List;

/**
 * Every constructor ends in init, so the child view fields are filled before any public method can
 * run.
 */
public class MicView extends LinearLayout {

    String language;
    Context activity;
    /**
     * Shared by every MicView. The no-argument Handler binds to the Looper of the thread that
     * first loads this class. Each view posts and removes only its own mRunnable, so views do not
     * cancel each other's checks.
     */
    static Handler mHandler = new Handler();
    public RelativeLayout rlMic;
    public MicHeadView headView;

    public SVGAImageView faceSvga;
    public SVGAImageView svgaInterAction;
    public ImageView ivSex;
    public ImageView gameResult;
    public ImageView iv_type, iv_meili;


    public SVGAImageView ripper_svga;
    public ImageView muted;
    public ImageView avatar;
    public TextView name;
    public LinearLayout ll_meiLi;
    public TextView tv_meiLi;
    /**
     * Holds the seated user's numeric id, or -1 after resetViewAndData. The overridden getId and
     * setId read and write this field.
     */
    public int id;

    public int index;

    /**
     * The seat currently bound. It is null before the first setUserData and for a moment inside
     * it, between the reset and the assignment.
     */
    MicStatus status;

    public MicView(Context context) {
        super(context);
        init(context);
    }

    public MicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public LinearLayout ll_name;
    public TextView tv_pk_state;

    /**
     * Inflates mic_view straight into this layout (attachToRoot true) and then looks up the
     * children. The lookups would return null if they ran before the inflate.
     */
    private void init(Context context) {
        language = SharedPreferenceUtil.getString("key_language");

        activity = context;
        LayoutInflater.from(context).inflate(R.layout.mic_view, this, true);
        doInitViews();
    }

    public void doInitViews() {
        rlMic = findViewById(R.id.rl_mic);
        svgaInterAction = findViewById(R.id.svga_interaction);
        avatar = findViewById(R.id.ico);
        name = findViewById(R.id.name);
        muted = findViewById(R.id.muted);
        faceSvga = findViewById(R.id.faceSvga);
        ivSex = findViewById(R.id.iv_sex);
        gameResult = findViewById(R.id.result);
        headView = findViewById(R.id.headwear_view);
        ll_meiLi = findViewById(R.id.ll_meiLi);
        tv_meiLi = findViewById(R.id.tv_meiLi);
        iv_type = findViewById(R.id.iv_type);
        iv_meili = findViewById(R.id.iv_meili);
        ripper_svga = findViewById(R.id.ripper_svga);
        ll_name = findViewById(R.id.ll_name);
        tv_pk_state = findViewById(R.id.tv_pk_state);
    }

    /**
     * Steps in order: reset, pick a placeholder avatar, set the mute marker, split on empty or
     * occupied, apply charm, then clear PK. For example, in a room that is not type 41, a free
     * seat whose seatId differs from the last entry of micStatusList gets the add icon, while the
     * seat matching that last entry gets boss_ic.
     */
    public void setUserData(MicStatus micStatus) {
        // Must run before status is replaced, because the reset reads the previous seat's seatId
        // to choose its avatar.
        resetViewAndData();
        status = micStatus;
        // The oval background is set again on every bind because some branches below make it
        // transparent. Without this, a rebound view would keep that transparent background.
        avatar.setBackgroundResource(R.drawable.shape_oval_bg);
        // A locked seat shows the lock icon whatever the room type or seat.
        if (isLock()) { // 0 false 1 true
            avatar.setImageResource(R.mipmap.ic_room_mc_lock);
        } else if (NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType() == 41) {
            if (status.seatId.equals("1")) {
                avatar.setImageResource(R.mipmap.ic_room_mc_add);
            } else if (status.seatId.equals("2")) {
                avatar.setImageResource(R.drawable.jiabin_ic);
                avatar.setBackgroundResource(R.color.transparent);
            } else {
                avatar.setImageResource(R.drawable.boss_ic);
                avatar.setBackgroundResource(R.color.transparent);
            }
        } else {
            // Compares against the last element of micStatusList, so that list must not be empty
            // when this runs.
            if (!status.seatId.equals(NewRoomManager.getInstance().micStatusList.get(NewRoomManager.getInstance().micStatusList.size() - 1).seatId)) {
                avatar.setImageResource(R.mipmap.ic_room_mc_add);
            } else {
                avatar.setImageResource(R.drawable.boss_ic);
                avatar.setBackgroundResource(R.color.transparent);
            }

        }

        // A banned microphone also hides the speaking ripple at once.
        if (isMuted()) {
            muted.setVisibility(VISIBLE);
            ripper_svga.setVisibility(GONE);
        } else {
            muted.setVisibility(GONE);
        }

        // No user is seated: hide everything tied to a user and stop the animations, asking the
        // frame to clear its frames when detached.
        if (isEmpty()) {
            muted.setVisibility(GONE);
            muted.setVisibility(isMuted() ? VISIBLE : GONE);
            headView.setVisibility(GONE);
            ripper_svga.setVisibility(GONE);
            ivSex.setVisibility(GONE);
            name.setVisibility(GONE);
            iv_type.setVisibility(GONE);
            hidePk();
            stopAllAnimation(true);
            // In room type 41 an empty seat "2" or "3" still shows its role badge, sized 41 by 16
            // dp.
            if (NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType() == 41) {
                ViewGroup.LayoutParams layoutParams = iv_type.getLayoutParams();
                layoutParams.width = PXUtil.dip2px(41);
                layoutParams.height = PXUtil.dip2px(16);
                iv_type.setLayoutParams(layoutParams);
                if (status.seatId.equals("2")) {
                    //卫队
                    ImageLoad.loadImage(getContext(), R.drawable.room_guard_mic_ic, iv_type);
                    iv_type.setVisibility(VISIBLE);
                } else if (status.seatId.equals("3")) {
                    //家宾
                    ImageLoad.loadImage(getContext(), R.drawable.room_jiabin_mic_ic, iv_type);
                    iv_type.setVisibility(VISIBLE);
                }
            }
        } else {
            name.setVisibility(VISIBLE);
            // Integer.valueOf throws NumberFormatException when userId is not numeric.
            setId(Integer.valueOf(status.userId));
            setAvatar(status.thumbIconUrl);
            setName(status.nickName);
            setHeadView(status.iconFrame);
            ll_meiLi.setVisibility(VISIBLE);
            iv_type.setVisibility(GONE);
            setType();
        }


        // Charm is shown only when the room's isCharm is 1 and the seat is occupied. In room type
        // 41 only seat "1" shows it.
        if (NewRoomManager.getInstance().getCurrentRoomInfo().getIsCharm() == 1 && !isEmpty()) {//是否魅力值1开启0关闭,魅力值显示
            if (NewRoomManager.getInstance().getCurrentRoomInfo() != null
                    && NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType() == 41 && !status.seatId.equals("1")) {
                ll_meiLi.setVisibility(GONE);
            } else {
                ll_meiLi.setVisibility(VISIBLE);
                setCharm(status.charm);
            }
        } else {
            ll_meiLi.setVisibility(GONE);
        }
        // PK labels are cleared here only when the host is a RoomActivity whose presenter has no
        // pkSeatList.
        if (getContext() instanceof RoomActivity) {
            RoomPresenter presenter = (RoomPresenter) ((RoomActivity) getContext()).getPresenter();
            if (presenter.pkSeatList == null) {

                hidePk();
            }
        }
    }

    /**
     * A seat counts as empty when nothing is bound, when userId is null or empty, or when userId
     * is "0".
     */
    public boolean isEmpty() {
        return status == null || TextUtils.isEmpty(status.userId)
                || status.userId.equals("0");
    }

    public MicStatus getStatus() {
        return status;
    }

    public void setAvatar(String data) {
        ImageLoad.loadImageCircle(activity, data, avatar, -1);
    }

    /**
     * Needs a bound status, because the nickname style comes from status.vip.
     */
    public void setName(String data) {
        name.setText(data);
        StringUtils.setNickNameStyle(name, status.vip);
    }

    public void setCharm(long data) {
        tv_meiLi.setText(String.valueOf(data));
    }


    /**
     * The avatar is chosen from the old status before it is dropped: seat "8" gets boss_ic and
     * every other seat gets the add icon. Afterwards status is null until setUserData sets it
     * again, so methods that read status fields must not run in between.
     */
    public void resetViewAndData() {
        id = -1;
        avatar.setImageResource(status != null && status.seatId.equals("8") ? R.drawable.boss_ic : R.mipmap.ic_room_mc_add);
        status = null;
        name.setText("");
        headView.stopAnimation();
        ripper_svga.stopAnimation(true);
    }


    //是否禁麦 1是 0否
    public boolean isMuted() {
        // Reads status directly, so a seat must be bound. Any value other than 1 counts as not
        // banned.
        return 1 == status.isBanMic;
    }

    //是否锁麦 1是 0否
    public boolean isLock() {
        // Same rule as isMuted: a bound status is needed, and only 1 means locked.
        return 1 == status.isLock;
    }


    /**
     * Returns this class's own id field, which holds the seated user id, not the id from the
     * layout.
     */
    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    /**
     * A null or empty frame URL hides the head frame instead of loading it.
     */
    private void setHeadView(String url) {
        if (TextUtils.isEmpty(url)) {
            headView.setVisibility(GONE);
        } else {
            headView.setVisibility(VISIBLE);
            headView.setViewData(url);
        }
    }

    /**
     * Index positions in the pair returned by getAvatarPosition.
     */
    public static final int X = 0;
    public static final int Y = 1;

    /**
     * Returns the avatar's center in window coordinates. For example, a window location of (100,
     * 400) with a 90 by 90 avatar gives (145, 445). Before layout the width and height are 0, so
     * the result is the top-left corner.
     */
    public Integer[] getAvatarPosition() {
        Integer[] result = new Integer[2];
        result[X] = result[Y] = 0;

        int[] position = {0, 0};
        avatar.getLocationInWindow(position);
        result[X] = position[X] + avatar.getWidth() / 2;
        result[Y] = position[Y] + avatar.getHeight() / 2;

        return result;
    }

    /**
     * Time of the last volume report applied to this seat, of any loudness. mRunnable checks it.
     */
    long setValumeTime;

    /**
     * Handles one batch of RTC volume reports. A batch with a single entry whose uid is 0 is taken
     * as the local user and applies only if this seat's userId equals UserCache.userId. Otherwise
     * the batch is searched for this seat's userId. A batch with no match leaves the ripple as it
     * is.
     */
    public void showRipper(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        if (    ripper_svga==null ||status == null || isEmpty() || speakers ==null) {
            ripper_svga.stopAnimation(true);
            ripper_svga.setVisibility(GONE);
            return;
        }
        if (speakers!=null&&speakers.length==1&&speakers[0].uid==0) {
            if (status.userId.equals(String.valueOf(UserCache.userId))) {
                setVolume(speakers[0].volume);
            }
        } else if (speakers!=null&&speakers.length>0&&speakers[0].uid!=0) {
            for (int i = 0; i < speakers.length; i++) {
                if (status.userId.equals(String.valueOf(speakers[i].uid))) {
                    setVolume(speakers[i].volume);
                    break;
                }
            }
        }
    }

    /**
     * Volume above 30 shows the ripple and schedules a check in 2000 ms. Volume 30 or less hides
     * it but does not stop the animation. Every call, loud or quiet, updates setValumeTime.
     */
    private void setVolume(int volume) {
        try {
            setValumeTime = System.currentTimeMillis();
            if (volume > 30) {
                // Removing first keeps only one pending check per view, pushed 2000 ms past the
                // latest loud report.
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, 2000);
                // Starts playback only when it is not already running, so repeated loud reports do
                // not restart the ripple mid-play.
                if (!ripper_svga.isAnimating()) {
                    playRipperSvaga(status.rippleURL);
                }
                ripper_svga.setVisibility(VISIBLE);
            } else {
                ripper_svga.setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Hides the ripple only if no report has arrived in the last 1500 ms. For example, one loud
     * report at 0 ms and nothing more: at 2000 ms the gap is 2000, above 1500, so setVolume(0)
     * hides the ripple.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (System.currentTimeMillis() - setValumeTime > 1500) {
                setVolume(0);
            }
        }
    };

    /**
     * A seat without its own ripple URL falls back to the bundled ripper_man.svga asset.
     */
    private void playRipperSvaga(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                MySVGAParser.getInstance().playSvgFromAssets("ripper_man.svga", ripper_svga);
            } else {
                MySVGAParser.getInstance().playSvgFromNetWork(url, ripper_svga);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Plays an interaction effect loaded from the network. Only after parsing succeeds does it
     * attach a callback that hides and stops the effect when playback finishes. A parse error is
     * ignored, and exceptions are only printed.
     */
    public void showSvgaInterAction(String svgaUrl) {
        try {
            svgaInterAction.setClearsAfterDetached(true);
            MySVGAParser.getInstance().playSvgFromNetWork(svgaUrl, svgaInterAction, new MySVGAParser.ParseCompletion() {
                @Override
                public void onError() {

                }

                @Override
                public void onComplete() {
                    svgaInterAction.setCallback(new SVGACallback() {
                        @Override
                        public void onPause() {

                        }

                        @Override
                        public void onFinished() {
                            svgaInterAction.setVisibility(GONE);
                            MySVGAParser.getInstance().stopSvgAnimation(svgaInterAction);
                        }

                        @Override
                        public void onRepeat() {

                        }

                        @Override
                        public void onStep(int i, double v) {

                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks an entry of enjoyList from faceType: values below 13 map to 2 plus faceType, 21 maps
     * to 1, 22 maps to 2, and anything else maps to 0. For example, faceType 5 gives index 7, and
     * faceType 12 needs enjoyList to hold at least 15 entries.
     */
    public void showEnjoy(List<RoomEnjoyBean> enjoyList, SocketRoomEnjoyBean enjoy) {
        // Hides any result image left from an earlier effect before the new one plays.
        gameResult.setVisibility(GONE);
        int index = 2;
        if (enjoy.getFaceType() < 13) {
            index = 2 + enjoy.getFaceType();
        } else if (enjoy.getFaceType() == 21) {
            index = 1;
        } else if (enjoy.getFaceType() == 22) {
            index = 2;
        } else {
            index = 0;
        }

        // Effectively final copy so the anonymous callbacks can read the chosen index.
        int finalIndex = index;
        MySVGAParser.getInstance().playSvgFromAssets(enjoyList.get(index).getEnjoy() + ".svga", faceSvga, new MySVGAParser.ParseCompletion() {
            @Override
            public void onError() {
            }

            @Override
            public void onComplete() {
                faceSvga.setVisibility(VISIBLE);
                faceSvga.setCallback(new SVGACallback() {
                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onFinished() {
                        try {
                            faceSvga.setVisibility(GONE);
                            faceSvga.stopAnimation(true);
                            // Indexes 1 and 2 show a game result once the animation ends. That
                            // covers faceType 21, 22 and also 0, which maps to index 2.
                            if (finalIndex > 0 && finalIndex < 3) {  //显示游戏结果
                                gameResult.setVisibility(VISIBLE);
                                Logger.d("game==>onFinished" + status.seatId + "结果显示" + enjoy.getFaceType() + "," + enjoy.getResultIndex());
                                // RoomFaceManager chooses the result image from the face type and
                                // the result index carried in the socket message.
                                ImageLoad.loadImage(getContext(), RoomFaceManager.getGameResultResourceId(enjoy.getFaceType(), enjoy.getResultIndex()), gameResult);
                                // A fresh main-looper Handler hides the result after 2000 ms. A
                                // later effect does not cancel this post.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        gameResult.setVisibility(GONE);
                                        Logger.d("game==>onFinished" + status.seatId + "结果隐藏");
                                    }
                                }, 2000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onStep(int i, double v) {

                    }
                });
            }
        });
    }

    /**
     * Each animation is stopped only if it is visible or playing. The clear flag affects only the
     * head frame's clear-after-detach setting.
     */
    public void stopAllAnimation(boolean clear) {
        Logger.d("micView==stopAllAnimation==>" + clear);
        if (headView != null) {
            if (headView.getVisibility() == VISIBLE && headView.headwearSvga != null && headView.headwearSvga.getVisibility() == VISIBLE) {

                if (clear) {
                    headView.headwearSvga.setClearsAfterDetached(clear);
                }
                headView.stopAnimation();
            }
        }

        if (ripper_svga != null && ripper_svga.isAnimating()) {
            MySVGAParser.getInstance().stopSvgAnimation(ripper_svga);
        }

        if (svgaInterAction != null && svgaInterAction.getVisibility() == VISIBLE) {
            MySVGAParser.getInstance().stopSvgAnimation(svgaInterAction);

        }

        if (faceSvga != null && faceSvga.getVisibility() == VISIBLE) {
            MySVGAParser.getInstance().stopSvgAnimation(faceSvga);
        }
    }

    /**
     * Restarts only the head frame, and only while it is visible. The ripple and effect animations
     * are not resumed here.
     */
    public void startAnimation() {
        if (headView != null && headView.getVisibility() == VISIBLE) {
            headView.startAnimation();
        }
    }

    /**
     * Applies only to room type 41: the container and ripple become 180 dp, the avatar 90 dp, the
     * frame 130 dp and the face effect 120 dp square.
     */
    public void updateParams() {
        if (NewRoomManager.getInstance().getCurrentRoomInfo() != null
                && NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType() == 41) {
            int pxUtil = PXUtil.dip2px(180);
            ViewGroup.LayoutParams lp = rlMic.getLayoutParams();
            lp.width = pxUtil;
            lp.height = pxUtil;
            rlMic.setLayoutParams(lp);


            ViewGroup.LayoutParams ripper_svga_lp = ripper_svga.getLayoutParams();
            ripper_svga_lp.width = pxUtil;
            ripper_svga_lp.height = pxUtil;
            ripper_svga.setLayoutParams(ripper_svga_lp);

            ViewGroup.LayoutParams avatarLp = avatar.getLayoutParams();
            avatarLp.width = PXUtil.dip2px(90);
            avatarLp.height = avatarLp.width;
            avatar.setLayoutParams(avatarLp);


            ViewGroup.LayoutParams headwearLp = headView.getLayoutParams();
            headwearLp.width = PXUtil.dip2px(130);
            headwearLp.height = headwearLp.width;
            headView.setLayoutParams(headwearLp);


            ViewGroup.LayoutParams faceSvgaLp = faceSvga.getLayoutParams();
            faceSvgaLp.width = PXUtil.dip2px(120);
            faceSvgaLp.height = faceSvgaLp.width;
            faceSvga.setLayoutParams(faceSvgaLp);


            // gameResult now shares faceSvga's LayoutParams object, so a later change to one
            // changes the other.
            gameResult.setLayoutParams(faceSvgaLp);


            // The cast needs ll_name's parent to be a LinearLayout. The negative top margin pulls
            // the name row up 40 dp over the enlarged tile.
            LinearLayout.LayoutParams nameParams = (LinearLayout.LayoutParams) ll_name.getLayoutParams();
            nameParams.topMargin = -PXUtil.dip2px(40);
            ll_name.setLayoutParams(nameParams);
        }
    }

    /**
     * Clears the PK label, cancels any countdown and, outside room type 41, redraws the role badge
     * that setPkMic may have replaced with the PK icon. Exceptions are swallowed.
     */
    public void hidePk() {
        try {
            tv_pk_state.setVisibility(GONE);
            if (iv_type != null && iv_type.getVisibility() == VISIBLE) {
                if (NewRoomManager.getInstance().getCurrentRoomInfo()!=null&&NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType() != 41) {
                    setType();
                }
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Outside room type 41, the seat matching the last micStatusList entry gets the owner badge
     * and the seat matching the first entry gets the host badge, both 24 by 12 dp. In room type
     * 41, seats "2" and "3" get their badges. A bound status is required.
     */
    private void setType() {
        iv_type.setVisibility(GONE);
        if (NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType() != 41) {
            if (status.seatId.equals(NewRoomManager.getInstance().micStatusList.get(NewRoomManager.getInstance().micStatusList.size() - 1).seatId)) {
                //房主
                ViewGroup.LayoutParams layoutParams = iv_type.getLayoutParams();
                layoutParams.width = PXUtil.dip2px(24);
                layoutParams.height = PXUtil.dip2px(12);
                iv_type.setLayoutParams(layoutParams);
                iv_type.setImageResource(R.drawable.boss_type_ic);
                iv_type.setVisibility(VISIBLE);
            } else if (status.seatId.equals(NewRoomManager.getInstance().micStatusList.get(0).seatId)) {
                //主持
                ViewGroup.LayoutParams layoutParams = iv_type.getLayoutParams();
                layoutParams.width = PXUtil.dip2px(24);
                layoutParams.height = PXUtil.dip2px(12);
                iv_type.setLayoutParams(layoutParams);
                iv_type.setVisibility(VISIBLE);
                iv_type.setImageResource(R.mipmap.zhuchi_type_ic);
            }
        } else {
            if (status.seatId.equals("2") || status.seatId.equals("3")) {
                ViewGroup.LayoutParams layoutParams = iv_type.getLayoutParams();
                layoutParams.width = PXUtil.dip2px(30);
                layoutParams.height = PXUtil.dip2px(13);
                iv_type.setVisibility(VISIBLE);
                ImageLoad.loadImage(getContext(), status.seatId.equals("2") ? R.drawable.room_guard_mic_ic : R.drawable.room_jiabin_mic_ic, iv_type);
                iv_type.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Acts only when the bean's seatId and userId, parsed as ints, match this seat. battleStatus 1
     * shows the running label with a countdown, 2 the waiting label, 3 the lost label, and 0 or
     * any other value clears PK.
     */
    public void setPkMic(SeatBean bean) {
        if (isEmpty() || bean.seatId != Integer.parseInt(status.seatId) || Integer.parseInt(status.userId) != bean.userId) {
            hidePk();
        } else if (bean.battleStatus == 0) {
            hidePk();
        } else if (bean.battleStatus == 1) {
            //ing
            tv_pk_state.setVisibility(VISIBLE);
            tv_pk_state.setBackgroundResource(R.drawable.pk_ing_ic);
            showCountTimer(bean.seconds);
            iv_type.setVisibility(VISIBLE);
            iv_type.setImageResource(R.drawable.pk_mic_ic);
            iv_type.setImageResource(R.drawable.pk_mic_ic);
        } else if (bean.battleStatus == 2) {
            //wait
            tv_pk_state.setVisibility(VISIBLE);
            tv_pk_state.setBackgroundResource(R.drawable.pk_wait_ic);
            tv_pk_state.setText("");
            iv_type.setVisibility(VISIBLE);
            iv_type.setImageResource(R.drawable.pk_mic_ic);
        } else if (bean.battleStatus == 3) {
            //负
            tv_pk_state.setVisibility(VISIBLE);
            tv_pk_state.setBackgroundResource(R.drawable.pk_fail_ic);
            tv_pk_state.setText("");
            iv_type.setImageResource(R.drawable.pk_mic_ic);
            iv_type.setVisibility(VISIBLE);
        } else {
            hidePk();
        }
    }

    /**
     * At most one countdown per view. It is replaced on each new PK start and cancelled by hidePk.
     */
    CountDownTimer countDownTimer;

    /**
     * Counts down seconds times 1000 ms with 1 s ticks, writing the remaining time through
     * DateUtil.getTimeDescription2. For example, 90 seconds starts near 90000 ms left. When it
     * ends, only the reference is cleared and the label keeps its last text.
     */
    private void showCountTimer(long seconds) {


        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    if (tv_pk_state != null) {
                        final String text = DateUtil.getTimeDescription2(l);
                        tv_pk_state.setText(text);
                    }
                }

                @Override
                public void onFinish() {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                }
            };
            countDownTimer.start();
        }
    }
}
