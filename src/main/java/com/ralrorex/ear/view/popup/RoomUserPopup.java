/*
 * Builds and runs a popup card for one room member: it shows the member's avatar, name, sex,
 * level, VIP styling, ID, charm, fans count, signature, badges and wealth and charm level icons,
 * plus a bottom panel of seat and moderation buttons. The constructor does all of the setup. It
 * binds views, styles them by VIP tier, then works through room type, the viewer's role and the
 * target's seat state to choose which buttons and whether the panel appear. The helper methods
 * pick button sets that differ between a GameActivity host and other hosts, and setActionText
 * writes toggle labels that onClick later reads back to decide each action's direction. Taps go
 * through onClick, which hands the action to the onListener given to setListener and then
 * dismisses the popup.
 */
package com.ralrorex.ear.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.activity.presenter.MainPresenter;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.custom_view.LevelView;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.model.bean.room.RoomUserInfo;
import com.ralrorex.ear.module.game.GameActivity;
import com.ralrorex.ear.module.mine.CharmActivity;
import com.ralrorex.ear.module.mine.UserInfoActivity;
import com.ralrorex.ear.module.mine.adapter.RoomBadgeAdapter;
import com.ralrorex.ear.module.room.NewRoomManager;
import com.ralrorex.ear.module.room.RoomActivity;
import com.ralrorex.ear.tool.room.UserRoleUtil;
import com.ralrorex.ear.utils.PXUtil;
import com.ralrorex.ear.utils.SharedPreferenceUtils;
import com.ralrorex.ear.utils.StringUtils;
import com.module.tools.util.GetResourcesUtils;
import com.module.tools.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Popup showing a room member's card; it handles its own button clicks and forwards room actions
 * to an onListener.
 */
public class RoomUserPopup extends BasePopupWindow implements View.OnClickListener {
    private ImageView mIvIcon;
    private TextView tv_meili;
    private TextView mTvName;
    private ImageView vip;
    private ImageView mIvSex;
    private TextView iv_friend;
    private LevelView mLevelView;
    private TextView mTvDownMc;
    private TextView mTvStopMc;
    private TextView mTvStopSaid;
    private ImageView iv_msg;
    private TextView tv_fum;
    private TextView mTvCloseLocation;
    private ImageView mIvTa;
    private ImageView mIvSendGift;
    private ImageView iv_user_home;
    private LinearLayout ll_more_action;
    private TextView tv_kick_out;
    private ImageView iv_pretty;
    private RelativeLayout rl_meili;
    private RelativeLayout rl_content;

    /**
     * Member shown by this card; the constructor and onClick both read it, and no method here
     * reassigns it.
     */
    private RoomUserInfo mDataBean;
    private Activity mActivity;
    private Context mContext;
    /**
     * Logged-in user's id read from shared preferences under "user_id"; it is compared with the
     * member's id to split the self and other-member branches.
     */
    private String mUserId;
    /**
     * Receiver for room actions; while it is null, every action tap except the charm row returns
     * early and leaves the popup open.
     */
    private onListener mListener;
    private ImageView iv_bg_user;
    private TextView tv_sign;
    RoomBadgeAdapter mAchievementAdapter;
    private TextView tv_id;
    /**
     * Badge strings copied from the member's badgeList and handed to RoomBadgeAdapter; the list is
     * cleared before refilling.
     */
    private List<String> mAchievementUrlBean = new ArrayList<>();
    private ImageView iv_worth;
    private ImageView iv_charm;
    private RecyclerView ry_emblem;
    private ImageView iv_office;

    /**
     * Set this before the popup can be tapped, because the action cases in onClick do nothing
     * without a listener.
     */
    public void setListener(onListener listener) {
        mListener = listener;
    }

    /**
     * The Activity serves as the view context and is kept for onClick, which checks whether it is
     * a RoomActivity so it can close that activity's gift popup.
     */
    public RoomUserPopup(Activity context, RoomUserInfo mDataBean) {
        super(context);
        mActivity = context;
        mContext = context;
        this.mDataBean = mDataBean;
        mUserId = SharedPreferenceUtils.getInstance(mContext).getString("user_id");

        // Views are looked up in the popup's content, which onCreateContentView inflates from
        // popup_room_user.
        mIvIcon = (ImageView) findViewById(R.id.icon);
        tv_meili = (TextView) findViewById(R.id.tv_charm);
        mTvName = (TextView) findViewById(R.id.tv_user_name);
        vip = (ImageView) findViewById(R.id.vip);
        mIvSex = (ImageView) findViewById(R.id.iv_sex);
        iv_friend = (TextView) findViewById(R.id.iv_friend);
        mLevelView = (LevelView) findViewById(R.id.level_view);
        mTvDownMc = (TextView) findViewById(R.id.tv_down_mc);
        mTvStopMc = (TextView) findViewById(R.id.tv_stop_mc);
        mTvStopSaid = (TextView) findViewById(R.id.tv_stop_said);
        mTvCloseLocation = (TextView) findViewById(R.id.tv_close_location);
        mIvTa = (ImageView) findViewById(R.id.iv_aTa);
        mIvSendGift = (ImageView) findViewById(R.id.iv_send_gift);
        iv_user_home = (ImageView) findViewById(R.id.iv_user_home);
        ll_more_action = (LinearLayout) findViewById(R.id.ll_more_action);
        tv_kick_out = (TextView) findViewById(R.id.tv_kick_out);
        iv_msg = (ImageView) findViewById(R.id.iv_msg);
        tv_fum = (TextView) findViewById(R.id.tv_fum);
        rl_meili = (RelativeLayout) findViewById(R.id.rl_meili);
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        iv_bg_user = (ImageView) findViewById(R.id.iv_bg_user);
        ry_emblem = (RecyclerView) findViewById(R.id.ry_emblem);
        iv_worth = (ImageView) findViewById(R.id.iv_worth);
        iv_charm = (ImageView) findViewById(R.id.iv_charm);
        tv_id = (TextView) findViewById(R.id.tv_id);
        tv_sign = (TextView) findViewById(R.id.tv_sign);
        iv_office = (ImageView) findViewById(R.id.iv_office);
        iv_pretty = (ImageView) findViewById(R.id.iv_pretty);

        // Every action button routes to this class's onClick; the avatar gets its own listener
        // further down.
        iv_friend.setOnClickListener(this);
        mTvDownMc.setOnClickListener(this);
        mTvStopMc.setOnClickListener(this);
        mTvStopSaid.setOnClickListener(this);
        mTvCloseLocation.setOnClickListener(this);
        mIvTa.setOnClickListener(this);
        mIvSendGift.setOnClickListener(this);
        iv_user_home.setOnClickListener(this);
        tv_kick_out.setOnClickListener(this);
        iv_msg.setOnClickListener(this);
        rl_meili.setOnClickListener(this);

        // With no member data, setup stops here; click listeners are already attached, and
        // onClick's own null check makes taps do nothing.
        if (mDataBean == null) return;
        ImageLoad.loadImageCircle(getContext(), this.mDataBean.getThumbIconUrl(), mIvIcon);
        // An avatar tap opens the member's profile directly, without the listener or fast-click
        // checks used by the other actions.
        mIvIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoActivity.start(mContext, mDataBean.getUserId());
                dismiss();
            }
        });
        // Non-VIP cards have a white background and dark text; any VIP tier above 0 uses an image
        // header, so the text switches to white.
        mTvName.setTextColor( mDataBean.vip == 0 ? Color.parseColor("#ff222222") : Color.parseColor("#ffffff"));
        mTvName.setText(this.mDataBean.getNickName());
        StringUtils.setNickNameStyle(mTvName, this.mDataBean.vip);
        int sex = this.mDataBean.getSex();
        // A sex value of 1 gets the male icon; every other value, including 0, gets the female
        // icon.
        ImageLoad.loadImage(getContext(), sex == 1 ? R.mipmap.ic_sex_man : R.mipmap.ic_sex_woman, mIvSex);
        // VIP cards are laid out taller: the avatar top margin goes from 10dp to 70dp, the follow
        // button from 30dp to 90dp, and the header height from 268dp to 310dp, which leaves room
        // for the tier artwork above the avatar.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvIcon.getLayoutParams();
        layoutParams.topMargin = PXUtil.dip2px(mDataBean.vip == 0 ? 10 : 70);
        mIvIcon.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams1 =  (RelativeLayout.LayoutParams) iv_friend.getLayoutParams();
        layoutParams1.topMargin = PXUtil.dip2px(mDataBean.vip == 0 ? 30 : 90);
        iv_friend.setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams layoutParams2 =  (RelativeLayout.LayoutParams) iv_bg_user.getLayoutParams();
        layoutParams2.height = PXUtil.dip2px(mDataBean.vip == 0 ? 268 : 310);
        iv_bg_user.setLayoutParams(layoutParams2);

        // Non-VIP cards get a rounded white background with a transparent image. VIP cards load a
        // drawable looked up by name, so tier 3 resolves "bg_head_user_vip_3".
        if (mDataBean.vip == 0){
            iv_bg_user.setBackgroundResource(R.drawable.bg_white_r_20);
            ImageLoad.loadImage(getContext(), R.color.transparent, iv_bg_user);
        }else {
            iv_bg_user.setBackgroundResource(R.color.transparent);
            ImageLoad.loadImage(getContext(), GetResourcesUtils.getDrawableId(getContext(), "bg_head_user_vip_"+mDataBean.vip), iv_bg_user);
        }
        // The bottom action panel uses a matching background: a white shape for non-VIP cards and
        // the room style for VIP cards.
        ll_more_action.setBackgroundResource(mDataBean.vip == 0 ?
                R.drawable.bg_white_bottom_r_20 :
                R.drawable.bg_room_user_bottom);
        // Action text colors follow the same VIP rule as the name, so the labels stay readable on
        // either background.
        mTvDownMc.setTextColor( mDataBean.vip == 0 ? Color.parseColor("#ff333333") : Color.parseColor("#ffffff"));
        mTvStopMc.setTextColor(mDataBean.vip == 0 ? Color.parseColor("#ff333333") : Color.parseColor("#ffffff") );
        mTvStopSaid.setTextColor(mDataBean.vip == 0 ? Color.parseColor("#ff333333") : Color.parseColor("#ffffff"));
        tv_kick_out.setTextColor(mDataBean.vip == 0 ? Color.parseColor("#ff333333") : Color.parseColor("#ffffff"));
        mTvCloseLocation.setTextColor(mDataBean.vip == 0 ? Color.parseColor("#ff333333") : Color.parseColor("#ffffff"));

        // On your own card there is no gift or follow button.
        if (mUserId.equals(this.mDataBean.getUserId())) {
            mIvSendGift.setVisibility(View.GONE);
            iv_friend.setVisibility(View.GONE);
        } else {
            // Teen mode (value 1 in the user settings) hides gifting; if the settings object is
            // null, the gift button stays visible.
            if (MainPresenter.mUserSet != null && MainPresenter.mUserSet.getTeensModel() == 1){ //青少年模式, 隐藏送礼按钮
                mIvSendGift.setVisibility(View.GONE);
            }else {
                mIvSendGift.setVisibility(View.VISIBLE);
            }
            // The follow button shows only when isFollow is 0, meaning the viewer does not yet
            // follow this member.
            iv_friend.setVisibility(this.mDataBean.isFollow == 0 ? View.VISIBLE : View.GONE);
        }
        mLevelView.setLevelView(mDataBean.level);
        // The tier badge drawable is found by name, so VIP 2 resolves "vip_leavel_2"; tier 0 hides
        // the badge.
        if (this.mDataBean.vip > 0) {
            vip.setImageResource(GetResourcesUtils.getDrawableId(getContext(), "vip_leavel_" + this.mDataBean.vip));
            vip.setVisibility(View.VISIBLE);
        } else {
            vip.setVisibility(View.GONE);
        }

        // A positive pretty ID replaces the plain user ID, gets its own text style and shows the
        // pretty marker icon.
        if (this.mDataBean.prettyId > 0 ) {
            iv_pretty.setVisibility(View.VISIBLE);
            tv_id.setText("ID:" + this.mDataBean.prettyId);
            StringUtils.setNickNameStylePretty(tv_id);
        } else {
            tv_id.setText("ID:" + this.mDataBean.getUserId());
            iv_pretty.setVisibility(View.GONE);

        }

        // Concatenating with an empty string turns the numeric charm value into text.
        tv_meili.setText("" + this.mDataBean.charm);
        // Badges are shown in a horizontal RecyclerView with a new adapter over the copied list;
        // an empty badge array hides the row.
        if (mDataBean != null && mDataBean.badgeList.length>0){
            mAchievementUrlBean.clear();
            for (int i= 0; i<mDataBean.badgeList.length;i++){
                mAchievementUrlBean.add(mDataBean.badgeList[i]);
            }
            ry_emblem.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL,false));
            mAchievementAdapter = new RoomBadgeAdapter(getContext(),mAchievementUrlBean);
            ry_emblem.setAdapter(mAchievementAdapter);
            ry_emblem.setVisibility(View.VISIBLE);

        }else{
            ry_emblem.setVisibility(View.GONE);
        }
        // The signature is grey on white cards and white on VIP cards.
        tv_sign.setTextColor(Color.parseColor(mDataBean.vip == 0 ? "#ff999999" : "#ffffffff"));
        tv_fum.setText("粉丝数:" + this.mDataBean.fansNum);
        // An empty signature is made INVISIBLE rather than GONE, so the card keeps the same
        // height.
        if (!TextUtils.isEmpty(this.mDataBean.signature)) {
            this.tv_sign.setText(this.mDataBean.signature);
            tv_sign.setVisibility(View.VISIBLE);
        } else {
            tv_sign.setVisibility(View.INVISIBLE);
        }
        // Only role 3 shows the office icon.
        int role = this.mDataBean.getRole();
        iv_office.setVisibility(View.GONE);
        if (role == 3) {
            iv_office.setVisibility(View.VISIBLE);
        } else {
            iv_office.setVisibility(View.GONE);
        }
        // A wealth level of 0 shows the level-1 icon desaturated to grey, so a member with no
        // level still sees the first tier in grey.
        if (this.mDataBean.wealthLevel == 0){
            // 图片灰度处理
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            iv_worth.setColorFilter(new ColorMatrixColorFilter(cm));
            ImageLoad.loadImage(getContext(), GetResourcesUtils.getDrawableId(getContext(), "level_dj_" +1), iv_worth);
        }else {
            ImageLoad.loadImage(getContext(), GetResourcesUtils.getDrawableId(getContext(), "level_dj_" +this.mDataBean.wealthLevel), iv_worth);
        }
        // Charm level uses the same rule: level 0 shows a grey "level_ml_1", and any other level n
        // loads "level_ml_n".
        if (this.mDataBean.charmLevel ==0){
            // 图片灰度处理
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            iv_charm.setColorFilter(new ColorMatrixColorFilter(cm));
            ImageLoad.loadImage(getContext(),  GetResourcesUtils.getDrawableId(getContext(), "level_ml_" + 1), iv_charm);
        }else {
            ImageLoad.loadImage(getContext(),  GetResourcesUtils.getDrawableId(getContext(), "level_ml_" + this.mDataBean.charmLevel), iv_charm);
        }
        // Every action button and the panel start hidden; the branches below only switch on what
        // the viewer may use.
        ll_more_action.setVisibility(View.GONE);
        mTvDownMc.setVisibility(View.GONE);
        mTvStopMc.setVisibility(View.GONE);
        mTvStopSaid.setVisibility(View.GONE);
        tv_kick_out.setVisibility(View.GONE);
        mTvCloseLocation.setVisibility(View.GONE);
        // In a GameActivity, gameState becomes 3 only when both game-state checks for the member's
        // numeric id return true. At 3, the mic up/down button is held back in game contexts.
        gameState = 0;
        if (this.getContext() instanceof GameActivity) {
            // The member id must be numeric text here, because Integer.parseInt is applied to it.
            boolean c = ((GameActivity) this.getContext()).getLatestMgCommonPlayerInState(Integer.parseInt(this.mDataBean.getUserId()));
            if (((GameActivity) this.getContext()).getLatestMgCommonPlayerState(Integer.parseInt(this.mDataBean.getUserId())) && c)
                gameState = 3;
        }
        // Labels are set before the permission branches so every button they show already has the
        // right toggle text.
        setActionText();
        // Branch for another member. Nothing is offered unless the member is in the room or on a
        // seat.
        if (!mUserId.equals(this.mDataBean.getUserId())){ // 非自己
            if (this.mDataBean.isInRoom ==1 || this.mDataBean.getIsOnSeat() ==1){ // 在麦上 或者在房间
                // Room type 41 has its own rule set, based on whether the viewer is the host
                // rather than on the general role helpers.
                if (NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType()==41){
                    // The viewer is the host of this room.
                    if (NewRoomManager.getInstance().isHost(String.valueOf(UserCache.userId))){ // 是房主
                        // For a seated member, the host gets only the mic button, labelled "下麦" by
                        // setActionText.
                        if (this.mDataBean.getIsOnSeat()==1){
                            mTvDownMc.setVisibility(View.VISIBLE);
                            ll_more_action.setVisibility(View.VISIBLE);
                            if (mDataBean.vip == 0){
                                iv_bg_user.setBackgroundResource(R.drawable.bg_white_top_r_20);
                            }
                        }else{
                            // For an unseated member, mute and kick appear when the member's role
                            // is 0, or when the viewer's cached role number is below the member's.
                            // Example: viewer role 1 and member role 2 shows them; viewer role 2
                            // and member role 1 hides the panel.
                            if ((UserCache.role < this.mDataBean.getRole() && this.mDataBean.getRole() != 0) || this.mDataBean.getRole() == 0){
                                mTvStopSaid.setVisibility(View.VISIBLE);
                                tv_kick_out.setVisibility(View.VISIBLE);
                                ll_more_action.setVisibility(View.VISIBLE);
                                if (mDataBean.vip == 0){
                                    iv_bg_user.setBackgroundResource(R.drawable.bg_white_top_r_20);
                                }
                            }else{
                                ll_more_action.setVisibility(View.GONE);
                            }
                        }
                    }else if (UserRoleUtil.isMaster() || UserRoleUtil.isSystem()){
                        // A master or system viewer who selects the host gets mic and mic-ban
                        // buttons; only a system viewer also gets kick.
                        if (NewRoomManager.getInstance().isHost(String.valueOf(this.mDataBean.userId))){ // 选中的用户是房主
                            mTvDownMc.setVisibility(View.VISIBLE);
                            mTvStopMc.setVisibility(View.VISIBLE);
                            if (UserRoleUtil.isSystem()){
                                tv_kick_out.setVisibility(View.VISIBLE);
                            }
                            ll_more_action.setVisibility(View.VISIBLE);
                            if (mDataBean.vip == 0){
                                iv_bg_user.setBackgroundResource(R.drawable.bg_white_top_r_20);
                            }
                        }else{
                            // For a member who is not the host, only unseated members can be muted
                            // or kicked; for seated members the panel stays hidden.
                            if (this.mDataBean.getIsOnSeat() ==0){
                                mTvStopSaid.setVisibility(View.VISIBLE);
                                tv_kick_out.setVisibility(View.VISIBLE);
                                ll_more_action.setVisibility(View.VISIBLE);
                                if (mDataBean.vip == 0){
                                    iv_bg_user.setBackgroundResource(R.drawable.bg_white_top_r_20);
                                }
                            }else{
                                ll_more_action.setVisibility(View.GONE);
                            }

                        }
                    }else if (UserRoleUtil.isAdmin()){ // 是否是管理员
                        // An admin cannot manage anyone whose role is above 0. A role-0 member can
                        // be muted and kicked only when off seat.
                        if (this.mDataBean.getRole() >0){ // 不能管理管理员和房主
                            ll_more_action.setVisibility(View.GONE);
                        }else{
                            if (this.mDataBean.getIsOnSeat() ==0){
                                mTvStopSaid.setVisibility(View.VISIBLE);
                                tv_kick_out.setVisibility(View.VISIBLE);
                                ll_more_action.setVisibility(View.VISIBLE);
                                if (mDataBean.vip == 0){
                                    iv_bg_user.setBackgroundResource(R.drawable.bg_white_top_r_20);
                                }
                            }else{
                                ll_more_action.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    // 系统后台操作权限
                    if (UserRoleUtil.isSystem()) {
                        // In other room types, a system viewer always gets the panel; the button
                        // set depends on whether the member is seated.
                        ll_more_action.setVisibility(View.VISIBLE);
                        if (mDataBean.vip == 0) {
                            iv_bg_user.setBackgroundResource(R.drawable.bg_white_top_r_20);
                        }
                        if (this.mDataBean.getIsOnSeat() == 1) {
                            showAllManageBtns();
                        } else {
                            showManageNotSeatBtns();
                        }
                    } else if (UserRoleUtil.isMaster() || (this.getContext() instanceof GameActivity && UserCache.userId == NewRoomManager.getInstance().getCurrentRoomInfo().getRoomMaster().getUserId())) { // 是房主或者房主麦下的用户
                        // Role 3 members cannot be managed from this branch, so the panel is
                        // hidden.
                        if (this.mDataBean.role == 3) { //如果该用户是房主，点击隐藏弹框
                            ll_more_action.setVisibility(View.GONE);
                        } else {
                            ll_more_action.setVisibility(View.VISIBLE);
                            if (mDataBean.vip == 0) {
                                iv_bg_user.setBackgroundResource(R.drawable.bg_white_top_r_20);
                            }
                            if (this.mDataBean.getIsOnSeat() == 1) { // 该用户在麦上
                                showAllManageBtns();
                            } else {
                                showManageNotSeatBtns();
                            }
                        }
                    } else if (UserRoleUtil.isAdmin()) { // 是否是管理员

                        setActionText();
                        if (this.mDataBean.role == 3) { //如果该用户是房主，点击隐藏弹框
                            ll_more_action.setVisibility(View.GONE);
                        } else {
                            ll_more_action.setVisibility(View.VISIBLE);
                            if (mDataBean.vip == 0) {
                                iv_bg_user.setBackgroundResource(R.drawable.bg_white_top_r_20);
                            }
                            if (this.mDataBean.getIsOnSeat() == 1) {
                                showAllManageBtns();
                            } else {
                                showManageNotSeatBtns();
                            }
                        }
                    } else if (UserRoleUtil.isNormal()) { //普通用户
                        // Normal users get no management panel for other members.
                        ll_more_action.setVisibility(View.GONE);
                    }
                }
            }
        } else { //点击的是自己
            // On your own card there is no chat button.
            iv_msg.setVisibility(View.GONE);
            // A privileged viewer (system, master or manager, or the room master inside a game)
            // looking at their own card.
            if (UserRoleUtil.isSystem() || UserRoleUtil.isMasterOrManager() || (this.getContext() instanceof GameActivity && UserCache.userId == NewRoomManager.getInstance().getCurrentRoomInfo().getRoomMaster().getUserId())) {
                setActionText();
                // In room type 41, a privileged viewer can only leave their own seat, and only
                // when seated.
                if (NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType()==41){
                    if (this.mDataBean.getIsOnSeat() == 1) {
                        mTvDownMc.setVisibility(View.VISIBLE);
                        ll_more_action.setVisibility(View.VISIBLE);
                        if (mDataBean.vip == 0) {
                            iv_bg_user.setBackgroundResource(R.drawable.bg_white_top_r_20);
                        }
                    }else{
                        ll_more_action.setVisibility(View.GONE);
                    }
                }else{
                    // In other room types the panel is shown first; showManageNotSeatBtns may hide
                    // it again when the host is a GameActivity.
                    ll_more_action.setVisibility(View.VISIBLE);
                    if (mDataBean.vip == 0){
                        iv_bg_user.setBackgroundResource(R.drawable.bg_white_top_r_20);
                    }
                    if (this.mDataBean.getIsOnSeat() == 1){ // 该用户在麦上
                        showManageOnSeatBtns();
                    }else{
                        showManageNotSeatBtns();
                    }
                }
            } else { //点击的是自己，不允许操作

                // 是否在麦上
                if (this.mDataBean.getIsOnSeat() == 1) {
                    // An ordinary viewer who is seated may leave their seat: in a game only while
                    // gameState is below 3, and in a RoomActivity always; any other host shows
                    // nothing.
                    if (this.getContext() instanceof GameActivity && gameState < 3) {
                        ll_more_action.setVisibility(View.VISIBLE);
                        if (mDataBean.vip == 0) {
                            iv_bg_user.setBackgroundResource(R.drawable.bg_white_top_r_20);
                        }
                        mTvDownMc.setVisibility(View.VISIBLE);
                    } else if (this.getContext() instanceof RoomActivity) {
                        ll_more_action.setVisibility(View.VISIBLE);
                        if (mDataBean.vip == 0) {
                            iv_bg_user.setBackgroundResource(R.drawable.bg_white_top_r_20);
                        }
                        mTvDownMc.setVisibility(View.VISIBLE);
                    } else {
                        ll_more_action.setVisibility(View.GONE);
                    }
                } else {
                    ll_more_action.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 0 by default; the constructor sets 3 when the game reports both states for this member.
     * Values below 3 allow the mic button in game contexts.
     */
    int gameState;

    @Override
    public View onCreateContentView() {
        // Inflates the card layout whose views the constructor looks up.
        return createPopupById(R.layout.popup_room_user);
    }

    /**
     * This helper never changes the panel's own visibility, so callers make ll_more_action visible
     * first. In a game the mic ban is always offered and up/down only below gameState 3; in a room
     * all five buttons appear.
     */
    private void showAllManageBtns() {
        if (this.getContext() instanceof GameActivity) { // 房间内玩法
            mTvStopMc.setVisibility(View.VISIBLE);
            if (gameState < 3 )
                mTvDownMc.setVisibility(View.VISIBLE);
            else
                mTvDownMc.setVisibility(View.GONE);
        } else { // 房间处理
            mTvDownMc.setVisibility(View.VISIBLE);
            mTvStopMc.setVisibility(View.VISIBLE);
            mTvStopSaid.setVisibility(View.VISIBLE);
            tv_kick_out.setVisibility(View.VISIBLE);
            mTvCloseLocation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In a GameActivity this hides the whole panel, overriding the caller's earlier VISIBLE. In a
     * room it offers mic up/down, mute and kick.
     */
    private void showManageNotSeatBtns() {
        if (this.getContext() instanceof GameActivity) { // 房间内玩法
            ll_more_action.setVisibility(View.GONE);
        } else {// 房间处理
            mTvDownMc.setVisibility(View.VISIBLE);
            mTvStopSaid.setVisibility(View.VISIBLE);
            tv_kick_out.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used for a privileged viewer's own card while seated. In a game it sets the panel itself,
     * depending on gameState; in a room it relies on the caller having shown the panel.
     */
    private void showManageOnSeatBtns() {
        if (this.getContext() instanceof GameActivity) { // 房间内玩法
            if (gameState < 3) {
                mTvDownMc.setVisibility(View.VISIBLE);
                ll_more_action.setVisibility(View.VISIBLE);
                if (mDataBean.vip == 0) {
                    iv_bg_user.setBackgroundResource(R.drawable.bg_white_top_r_20);
                }
            } else {
                ll_more_action.setVisibility(View.GONE);
            }
        } else { // 房间处理
            mTvDownMc.setVisibility(View.VISIBLE);
            mTvStopMc.setVisibility(View.VISIBLE);
            mTvCloseLocation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The labels carry the state: onClick compares them with "禁言" and "禁麦" to choose between
     * applying and lifting a ban.
     */
    private void setActionText() {
        if (mDataBean.getIsBanned().getIsBanned() == 0)
            mTvStopSaid.setText("禁言");
        else
            mTvStopSaid.setText("取消禁言");

        if (mDataBean.getIsBanMic() == 0)
            mTvStopMc.setText("禁麦");
        else
            mTvStopMc.setText("取消禁麦");

        // A seated member gets "下麦"; anyone else gets "上麦".
        if (mDataBean.isOnSeat == 1)
            mTvDownMc.setText("下麦");
        else
            mTvDownMc.setText("上麦");
    }

    @Override
    public void onClick(View view) {
        // Any tap first closes the RoomActivity's gift popup if it is open, even when the member
        // data is null.
        if (mActivity != null && mActivity instanceof RoomActivity) {
            if(((RoomActivity) mActivity).mRoomGiftPopup!=null && ((RoomActivity) mActivity).mRoomGiftPopup.isShowing()){
                ((RoomActivity) mActivity).mRoomGiftPopup.dismiss();
            }

        }
        if (mDataBean == null) return;
        switch (view.getId()) {
            case R.id.tv_close_location:
                // Each action case checks for a listener and a rate limit; a rejected tap returns
                // early and the popup stays open.
                if (mListener == null || !StringUtils.isNotFastClick()) return;
                // The lock flag defaults to 0 when the seat is missing from the status list. Seat
                // ids are matched as text, so seat 2 matches "2".
                int isLock = 0;
                for (int index = 0; index < NewRoomManager.getInstance().getMicIndexInfo().statusList.size(); index++) {
                    if (NewRoomManager.getInstance().getMicIndexInfo().statusList.get(index).seatId.equals(mDataBean.getSeatId() + "")) {
                        isLock = NewRoomManager.getInstance().getMicIndexInfo().statusList.get(index).isLock;
                        break;
                    }
                }
                mListener.locationOperator(mDataBean.getSeatId(), mDataBean.getUserId(), isLock);
                dismiss();
                break;
            case R.id.iv_user_home: //主页
                if (mListener == null || !StringUtils.isNotFastClick()) return;
                // Opening the profile does not call the listener, but this case still requires one
                // to be set.
                UserInfoActivity.start(mContext, mDataBean.getUserId());
                dismiss();
                break;
            case R.id.iv_msg: //聊天
                if (mListener == null || !StringUtils.isNotFastClick()) return;
                // The chat callback takes a numeric id, so the member id is parsed here.
                mListener.showChatMsg(Integer.parseInt(mDataBean.getUserId()));
                dismiss();
                break;
            case R.id.iv_aTa: //提他
                if (mListener == null || !StringUtils.isNotFastClick()) return;
                mListener.aTa(mDataBean.getUserId(), mDataBean.getNickName());
                dismiss();
                break;
            case R.id.iv_friend: //关注
                if (mListener == null || !StringUtils.isNotFastClick()) return;
                mListener.addFriend(mDataBean.getUserId() + "");
                dismiss();
                break;
            case R.id.iv_send_gift: //赠送礼物
                if (mListener == null || !StringUtils.isNotFastClick()) return;
                mListener.sendGift(mDataBean);
                dismiss();
                break;
            case R.id.tv_down_mc: //下麦or上麦
                if (mListener == null || !StringUtils.isNotFastClick()) return;
                // The popup's seat data may be out of date, so a down-mic request first checks the
                // live seat list for this seat held by this same user; otherwise it only shows a
                // toast.
                if (this.mDataBean.getIsOnSeat() == 1) { //1上麦状态  否则下麦状态
                    //判断该用户是否在麦上
                    boolean isMate = false;
                    for (int index = 0; index < NewRoomManager.getInstance().getMicIndexInfo().statusList.size(); index++) {
                        if (NewRoomManager.getInstance().getMicIndexInfo().statusList.get(index).seatId.equals(mDataBean.getSeatId() + "")) {
                            if(!TextUtils.isEmpty(NewRoomManager.getInstance().getMicIndexInfo().statusList.get(index).userId)){
                                if (NewRoomManager.getInstance().getMicIndexInfo().statusList.get(index).userId.equals(mDataBean.getUserId())) {
                                    isMate = true;
                                    break;
                                }
                            }

                        }
                    }
                    if (isMate) {
                        mListener.downMc(mDataBean.getSeatId(), mDataBean.getUserId());
                    } else {
                        ToastUtil.show("该用户已离开座位");
                    }
                } else {
                    // The up-mic request passes -1 as its seat id.
                    mListener.upMc(-1, mDataBean.getUserId());
                }
                dismiss();
                break;
            case R.id.tv_stop_mc: //禁麦
                if (mListener == null || !StringUtils.isNotFastClick()) return;
                // The direction comes from the label setActionText wrote: "禁麦" sends 1, and the
                // cancel label sends 0.
                if (mTvStopMc.getText().toString().equals("禁麦")) {
                    mListener.stopMc(mDataBean.getSeatId(), 1);
                } else {
                    mListener.stopMc(mDataBean.getSeatId(), 0);
                }
                dismiss();
                break;
            case R.id.tv_stop_said: //禁言
                if (mListener == null || !StringUtils.isNotFastClick()) return;
                // Same label rule for chat bans: "禁言" sends 1, and the cancel label sends 0.
                if (mTvStopSaid.getText().toString().equals("禁言")) {
                    mListener.stopSaid(mDataBean.getUserId(), 1);
                } else {
                    mListener.stopSaid(mDataBean.getUserId(), 0);
                }
                dismiss();
                break;
            case R.id.tv_kick_out: //踢出去
                if (mListener == null || !StringUtils.isNotFastClick()) return;
                mListener.kickOut(mDataBean.getUserId());
                dismiss();
                break;
            case R.id.rl_meili: //魅力
                // The charm row opens the charm screen directly, with no listener or rate-limit
                // check.
                CharmActivity.start(getContext(), mDataBean.userId);
                dismiss();
                break;
        }
    }

    /**
     * Callbacks through which the popup asks the host to act. It passes only ids, the seat id, the
     * member object and, for stopMc and stopSaid, 1 to apply or 0 to lift.
     */
    public interface onListener {
        //聊天
        void showChatMsg(int userId);

        //关注
        void addFriend(String userId);

        //提他
        void aTa(String userId, String userName);

        //送礼物
        void sendGift(RoomUserInfo mDataBean);

        //下麦
        void downMc(int seatId, String userId);

        //上麦
        void upMc(int seatId, String userId);

        //禁麦
        void stopMc(int seatId, int action);

        //禁言
        void stopSaid(String userId, int action);

        //踢人
        void kickOut(String userId);

        //互动
        void interact(String userId);

        void roomleavelSeat(int leavelSeat, String userId);

        //查看用户
        void lookUser(String userId);

        //座位锁定操作
        void locationOperator(int seatId, String userId, int isLock);
    }
}
