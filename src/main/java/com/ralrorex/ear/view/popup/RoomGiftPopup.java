/*
 * Runs a bottom gift panel for a voice room: a row of gift-type tabs, one RoomGiftFragment per tab
 * hosted in the activity's fragment manager, a receiver area, a quantity field and balance labels.
 * The presenter loads the tab list into refreshGiftType, balances into personCenterSuccess and
 * lucky-reward data into the two lucky callbacks. Gift picks arrive as GiftSelectEvent on the
 * EventBus and set currentGift. Sending reads currentGift, the quantity text and either a fixed
 * receiver, the host seat or the seats ticked in the mic picker, then hands a request to the
 * presenter; success refreshes balances and notifies the onListener. State such as currentTab,
 * currentTypeIndex, currentGift and the static canSwithType flag is shared across these paths, and
 * onDismiss clears the selection so the next showing starts fresh.
 */
package com.ralrorex.ear.view.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.Constant;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.dialog.ConfirmNoTitleDialog;
import com.ralrorex.ear.dialog.GiftNumSelectorDialog;
import com.ralrorex.ear.dialog.TipWithGrayDialog;
import com.ralrorex.ear.event.GiftCancelSelectEvent;
import com.ralrorex.ear.event.GiftSelectEvent;
import com.ralrorex.ear.fragment.RoomGiftFragment;
import com.ralrorex.ear.fragment.RoomGiftListFragment;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.model.bean.room.GiftLucky;
import com.ralrorex.ear.model.bean.room.GiftType;
import com.ralrorex.ear.model.bean.room.MicStatus;
import com.ralrorex.ear.model.bean.room.RoomUserInfo;
import com.ralrorex.ear.module.game.GameActivity;
import com.ralrorex.ear.module.room.NewRoomManager;
import com.ralrorex.ear.module.room.RoomActivity;
import com.ralrorex.ear.module.room.adapter.RoomGiftMicAdapter;
import com.ralrorex.ear.module.room.adapter.RoomGiftTypeAdapter;
import com.ralrorex.ear.module.web.BrowserActivity;
import com.ralrorex.ear.network.bean.PersonCenterBean;
import com.ralrorex.ear.network.bean.RoomGiftListBean;
import com.ralrorex.ear.network.bean.RoomGiveGiftBean;
import com.ralrorex.ear.network.bean.RoomGiveGiftWriteBean;
import com.ralrorex.ear.network.bean.RoomMaster;
import com.ralrorex.ear.utils.SharedPreferenceUtils;
import com.ralrorex.ear.utils.StringUtils;
import com.ralrorex.ear.view.popup.contract.RoomGiftPopupContract;
import com.ralrorex.ear.view.popup.presenter.RoomGiftPopupPresenter;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.Logger;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.adapter.QuickListAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

/**
 * Acts as the View side of RoomGiftPopupContract, so the presenter's callbacks below run here, and
 * as the single click listener for every button wired in initViews.
 */
public class RoomGiftPopup extends BasePopupWindow implements RoomGiftPopupContract.View, View.OnClickListener {

    private ImageView mIvIcon;
    private TextView mTvName;
    private TextView mTvGiftNumber;
    private ImageView iv_blank;
    private TextView mTvGold;
    private TextView mTvDiamond;
    private TextView tv_dou;
    private LinearLayout mLlGift;
    private LinearLayout mLlDiamondAdd;
    private ImageView mIvLeft;
    private ImageView mIvRight;
    private RoomUserInfo mDataBean;
    private String mToken;
    private String mUserId;
    private RoomGiftPopupPresenter mPresenter;
    /**
     * Quantity last computed by the minus and plus buttons; sendGift reads the text in
     * mTvGiftNumber, not this field.
     */
    private int mNumber = 1;
    private Activity mActivity;
    private GiftNumSelectorDialog mGiftNumSelectorDialog;
    private RecyclerView rv_gift_type;
    private TextView tv_meili;
    private LinearLayout ll_meili;
    private RoomGiftMicAdapter mRoomGiftMicAdapter;
    private RecyclerView rv_mic;
    /**
     * Fixed receiver when the popup targets one user; null means the receiver is chosen from the
     * mic picker built in setViewData.
     */
    public RoomUserInfo mSeatListBean;
    private ImageView iv_intro;
    private TextView tv_gift_send_single;
    private TextView tv_send;
    private TextView tv_type;
    private TextView tv_lucky_box;
    private LinearLayout ll_lucky_info_content;
    private RelativeLayout rl_gift_detail;
    private TextView tv_gift_detail_title;
    private TextView tv_gift_detail_desc;
    private ImageView iv_gift_detail;
    private TextView tv_lucky_detail;
    private LinearLayout ll_gift_lucky_detail;
    private ImageView iv_lucky_detail_1;
    private ImageView iv_lucky_detail_2;
    private ImageView iv_lucky_detail_3;
    private TextView tv_lucky_detail_1;
    private TextView tv_lucky_detail_2;
    private TextView tv_lucky_detail_3;
    private LinearLayout ll_lucky_gift;
    private TextView tv_lucky_nickname;
    private ImageView iv_lucky_gift;
    private TextView tv_lucky_name;
    private TextView tv_lucky_gift_num;
    private Button iv_user;
    private LinearLayout ll_luck_rank;

    /**
     * Sets the single callback told about each successful send; a later call replaces the earlier
     * listener.
     */
    public void setListener(RoomGiftPopup.onListener listener) {
        onListener = listener;
    }

    /**
     * Receives the request that was sent, once the presenter reports success, so the room screen
     * can react to it.
     */
    public interface onListener {
        void giveGiftNotify(RoomGiveGiftWriteBean dataBean);
    }

    /**
     * Null until setListener runs; roomGiveGiftSuccess checks for null before calling it.
     */
    public onListener onListener;

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_room_gift);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        // Registers for GiftSelectEvent; onDestroy unregisters, so the subscription lasts for the
        // popup's whole lifetime, not just while it is visible.
        EventBus.getDefault().register(this);
        // Tab switching stays locked until showFragment or showLuckyTab set the flag back to true.
        canSwithType=false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private Activity mContext;
    private String mRoomId;
    /**
     * Used for the delayed fragment re-show and the delayed tab jump in showLuckyTab; built with
     * no looper argument, so it posts to the looper of the thread that creates the popup.
     */
    private Handler mHandler = new Handler();

    /**
     * The activity must be an AppCompatActivity, since initViews and showFragment cast it for the
     * adapter and the fragment manager; any exception during view setup is printed and swallowed,
     * leaving the popup partly wired.
     */
    public RoomGiftPopup(@NonNull Activity activity, String roomId, RoomUserInfo seatListBean) {
        super(activity);
        mActivity = activity;
        mContext = activity;
        mSeatListBean = seatListBean;
        mRoomId = roomId;
        try {
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds views, reads the stored token and user id, wires clicks, builds the tab adapter over
     * giftTypeList and then asks the presenter for tab data. Because setViewData runs before
     * roomGiftType answers, the adapter is still empty here, so currentTypeIndex 0 is compared
     * with size minus one, which is -1, and the send button gets the plain label.
     */
    private void initViews() {
        mIvIcon = findViewById(R.id.ic_icon);
        mTvName = findViewById(R.id.tv_name);
        mTvGold = findViewById(R.id.tv_gold);
        tv_dou = findViewById(R.id.tv_dou);
        iv_blank = findViewById(R.id.iv_blank);
        mTvDiamond = findViewById(R.id.tv_diamond);
        mLlDiamondAdd = findViewById(R.id.ll_diamond_add);
        mTvGiftNumber = findViewById(R.id.tv_gift_number2);
        rv_gift_type = findViewById(R.id.rv_gift_type);
        mIvRight = findViewById(R.id.iv_right);
        mIvLeft = findViewById(R.id.iv_left);
        mLlGift = findViewById(R.id.ll_gift);
        tv_type = findViewById(R.id.tv_type);
        ll_meili = findViewById(R.id.ll_meili);
        tv_meili = findViewById(R.id.tv_meili);
        rv_mic = findViewById(R.id.rv_mic);
        rl_mics = findViewById(R.id.rl_mics);
        iv_intro = findViewById(R.id.iv_intro);
        tv_gift_send_single = findViewById(R.id.tv_gift_send_single);
        tv_send = findViewById(R.id.tv_send);
        tv_lucky_box = findViewById(R.id.tv_lucky_box);
        ll_lucky_info_content = findViewById(R.id.ll_lucky_info_content);
        rl_gift_detail = findViewById(R.id.rl_gift_detail);
        tv_gift_detail_title = findViewById(R.id.tv_gift_detail_title);
        tv_gift_detail_desc = findViewById(R.id.tv_gift_detail_desc);
        iv_gift_detail = findViewById(R.id.iv_gift_detail);
        tv_lucky_detail = findViewById(R.id.tv_lucky_detail);
        ll_gift_lucky_detail = findViewById(R.id.ll_gift_lucky_detail);
        iv_lucky_detail_1 = findViewById(R.id.iv_lucky_detail_1);
        iv_lucky_detail_2 = findViewById(R.id.iv_lucky_detail_2);
        iv_lucky_detail_3 = findViewById(R.id.iv_lucky_detail_3);
        tv_lucky_detail_1 = findViewById(R.id.tv_lucky_detail_1);
        tv_lucky_detail_2 = findViewById(R.id.tv_lucky_detail_2);
        tv_lucky_detail_3 = findViewById(R.id.tv_lucky_detail_3);
        ll_lucky_gift = findViewById(R.id.ll_lucky_gift);
        tv_lucky_nickname = findViewById(R.id.tv_lucky_nickname);
        iv_lucky_gift = findViewById(R.id.iv_lucky_gift);
        tv_lucky_name = findViewById(R.id.tv_lucky_name);
        tv_lucky_gift_num = findViewById(R.id.tv_lucky_gift_num);
        ll_luck_rank = findViewById(R.id.ll_luck_rank);
        // Token and user id are read once here and reused by every balance and gift request.
        mToken = SharedPreferenceUtils.getInstance(mContext).getString("login_token");
        mUserId = SharedPreferenceUtils.getInstance(mContext).getString("user_id");
        mLlDiamondAdd.setOnClickListener(this);
        mIvRight.setOnClickListener(this);
        mIvLeft.setOnClickListener(this);
        mLlGift.setOnClickListener(this);
        mTvGiftNumber.setOnClickListener(this);
        tv_type.setOnClickListener(this);
        iv_blank.setOnClickListener(this);
        tv_gift_send_single.setOnClickListener(this);
        tv_lucky_detail.setOnClickListener(this);
        ll_luck_rank.setOnClickListener(this);
        iv_intro.setOnClickListener(this);
        // Detail card, lucky prize row and lucky ticker start hidden and appear only once a gift
        // or lucky data arrives.
        rl_gift_detail.setVisibility(View.GONE);
        ll_gift_lucky_detail.setVisibility(View.GONE);
        ll_lucky_gift.setVisibility(View.GONE);
        mPresenter = new RoomGiftPopupPresenter(this);
        roomGiftTypeAdapter = new RoomGiftTypeAdapter((AppCompatActivity) mActivity, giftTypeList);
        rv_gift_type.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        rv_gift_type.setAdapter(roomGiftTypeAdapter);
        roomGiftTypeAdapter.setOnItemClickListener(new QuickListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos, Object o) {
                // A tap counts only when it picks another tab and switching is unlocked; clearing
                // the flag at once blocks further taps until the new fragment is in place.
                if (currentTypeIndex != pos && canSwithType) {
                    canSwithType=false;
                    roomGiftTypeAdapter.selectIndex = pos;
                    // Both the old and the new position are redrawn so only one tab looks
                    // selected.
                    roomGiftTypeAdapter.notifyItemChanged(currentTypeIndex);
                    roomGiftTypeAdapter.notifyItemChanged(pos);
                    hideAllFragment();
                    showFragment(mFragments.get(pos), pos);
                    currentTypeIndex = pos;
                    // The single-send button and the send-all label apply only on the adapter's
                    // last tab with a fixed receiver; refreshGiftType appends the id 0 tab last.
                    tv_gift_send_single.setVisibility(currentTypeIndex == roomGiftTypeAdapter.datas.size() - 1 && mSeatListBean != null ? View.VISIBLE : View.GONE);
                    tv_send.setText(currentTypeIndex == roomGiftTypeAdapter.datas.size() - 1 && mSeatListBean != null ? "一键全送" : "赠送");
                    setGuardUserData();
                    // Tab id 36 runs the lucky ticker; id 62 shows only the intro button; every
                    // other tab hides the intro button and both lucky rows.
                    if (giftTypeList.get(pos).id == 36) {
                        setGiftLuckHistroy();
                        iv_intro.setVisibility(View.VISIBLE);
                    } else if (giftTypeList.get(pos).id == 62) {
                        iv_intro.setVisibility(View.VISIBLE);
                        ll_gift_lucky_detail.setVisibility(View.GONE);
                        ll_lucky_gift.setVisibility(View.GONE);
                    } else {
                        iv_intro.setVisibility(View.GONE);
                        ll_gift_lucky_detail.setVisibility(View.GONE);
                        ll_lucky_gift.setVisibility(View.GONE);
                    }
                }
            }
        });
        setViewData(mSeatListBean);
        mPresenter.roomGiftType();
        // Keeps the charm total in step with the typed or set quantity.
        mTvGiftNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text, as set by showFragment and onDismiss, skips the whole update.
                if (!TextUtils.isEmpty(mTvGiftNumber.getText().toString())) {
                    int number = Integer.parseInt(mTvGiftNumber.getText().toString());
                    if (currentGift != null) {
                        // For knapsackType 1 the quantity is clamped to stock: with 3 in stock and
                        // "5" entered, the text becomes "3", the watcher fires again, 3 is not
                        // below 3, and the else branch shows the charm for 3.
                        if (currentGift.getKnapsackType() == 1 && currentGift.getGiftNum() < number) {
                            int num = currentGift.getGiftNum();
                            mTvGiftNumber.setText("" + num);
                        } else {
                            ll_meili.setVisibility(View.VISIBLE);
                            // Charm per unit times quantity, with a plus sign only for positive
                            // values: charm 10 and quantity 5 give "+50", charm 0 gives "0".
                            tv_meili.setText((currentGift.getCharmValue() > 0 ? "+" : "") + currentGift.getCharmValue() * number);
                        }
                    } else {
                        ll_meili.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Shows the lucky prize row and starts its loop only when there is history and the row is
     * hidden; a call while the row is already visible lands in the else branch and hides it, so
     * the hidden check also keeps a second loop from starting.
     */
    private void setGiftLuckHistroy() {
        try {
            if (mGiftLuckyList != null && mGiftLuckyList.size() > 0 && ll_lucky_gift.getVisibility() == View.GONE) {
                ll_lucky_gift.setVisibility(View.VISIBLE);
                showLuckyAnimation();
            } else {
                ll_lucky_gift.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Next position in mGiftLuckyList for the ticker; onShowing resets it to 0.
     */
    int rewardIndex = 0;

    /**
     * Shows one history entry, fades it in over 800 ms, then after a 1000 ms delay fades it out
     * over 800 ms and calls itself for the next entry. The loop ends on its own once the popup is
     * not showing or the current tab is not id 36; with three entries the index runs 0, 1, 2 and
     * wraps back to 0.
     */
    private void showLuckyAnimation() {
        try {
            if (isShowing() && giftTypeList.get(currentTypeIndex).id == 36) {
                // The wrap also covers a history list that shrank after a new fetch.
                if (rewardIndex >= mGiftLuckyList.size()) {
                    rewardIndex = 0;
                }
                tv_lucky_nickname.setText(mGiftLuckyList.get(rewardIndex).nickName);
                tv_lucky_box.setText("在" + mGiftLuckyList.get(rewardIndex).giftName + "中");
                tv_lucky_name.setText(mGiftLuckyList.get(rewardIndex).openGift);
                tv_lucky_gift_num.setText(mGiftLuckyList.get(rewardIndex).openGiftNum);
                ImageLoad.loadImage(getContext(), mGiftLuckyList.get(rewardIndex).openGiftUrl, iv_lucky_gift);
                rewardIndex++;
                ll_lucky_info_content.animate().alpha(1.0f).setDuration(800).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (isShowing()) {
                            ll_lucky_info_content.animate().alpha(0f).setDuration(800).setStartDelay(1000).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    showLuckyAnimation();
                                }
                            });
                        }
                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    RoomGiveGiftBean.DataBean giveGiftWriteBean;


    /**
     * Recomputes the receiver area for the current tab. In a room of type 41 on tab id 53 the
     * receiver is the first seat of the room manager's mic list; otherwise a fixed receiver is
     * shown by name and avatar; with neither, the mic picker is shown with its selection count.
     */
    public void setGuardUserData() {
        if (giftTypeList.size() > 0 && NewRoomManager.getInstance().getCurrentRoomInfo() != null
                && NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType() == 41 && giftTypeList.get(currentTypeIndex).id == 53) {
            // With no fixed receiver the picker is made INVISIBLE rather than GONE, so it still
            // keeps its space in the layout.
            rl_mics.setVisibility(mSeatListBean == null ? View.INVISIBLE : View.GONE);
            mIvIcon.setVisibility(View.VISIBLE);
            mTvName.setVisibility(View.VISIBLE);
            // An empty nickname on that first seat clears the name and loads a transparent color
            // into the avatar instead.
            if (!TextUtils.isEmpty(NewRoomManager.getInstance().micStatusList.get(0).nickName)) {
                mTvName.setText(NewRoomManager.getInstance().micStatusList.get(0).nickName);
                mTvName.setTextColor(Color.parseColor("#2071FF"));
                ImageLoad.loadImageCircle(mContext, NewRoomManager.getInstance().micStatusList.get(0).thumbIconUrl, mIvIcon);
            } else {
                mTvName.setText("");
                ImageLoad.loadImageCircle(mContext, R.color.transparent, mIvIcon);
            }
            tv_gift_send_single.setVisibility(currentTypeIndex == roomGiftTypeAdapter.datas.size() - 1 && mSeatListBean != null ? View.VISIBLE : View.GONE);
            tv_send.setText(currentTypeIndex == roomGiftTypeAdapter.datas.size() - 1 && mSeatListBean != null ? getContext().getString(R.string.room_gift_all) : getContext().getString(R.string.room_gift4));
        } else if (mSeatListBean != null) {
            rl_mics.setVisibility(View.GONE);
            mIvIcon.setVisibility(View.VISIBLE);
            mTvName.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mSeatListBean.getNickName())) {
                mTvName.setText(mSeatListBean.getNickName());
                mTvName.setTextColor(Color.parseColor("#2071FF"));
                ImageLoad.loadImageCircle(mContext, mSeatListBean.getThumbIconUrl(), mIvIcon);
            }
            tv_gift_send_single.setVisibility(currentTypeIndex == roomGiftTypeAdapter.datas.size() - 1 && mSeatListBean != null ? View.VISIBLE : View.GONE);
            tv_send.setText(currentTypeIndex == roomGiftTypeAdapter.datas.size() - 1 && mSeatListBean != null ? getContext().getString(R.string.room_gift_all) : getContext().getString(R.string.room_gift4));
        } else {
            rl_mics.setVisibility(View.VISIBLE);
            // Relies on mRoomGiftMicAdapter, which setViewData creates only when the receiver is
            // null, the same condition that leads here.
            setSendAllPeople();
        }
    }

    /**
     * Container of the mic picker; shown only when no single receiver applies.
     */
    private RelativeLayout rl_mics;

    /**
     * Receives gift picks from the list fragments on the main thread; events whose type differs
     * from the id of the tab at currentTab are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void giftNumberEvent(GiftSelectEvent event) {
        try {
            if (event.type == giftTypeList.get(currentTab).id) {
                // setText fires the quantity watcher while currentGift still holds the previous
                // pick or null, so the charm text is set again on the next lines from the new
                // gift, for one unit.
                mTvGiftNumber.setText(String.valueOf(event.number));
                ll_meili.setVisibility(View.VISIBLE);
                tv_meili.setText((event.dataBean.getCharmValue() > 0 ? "+" : "") + event.dataBean.getCharmValue());
                showGiftDetail(event.dataBean);
                currentGift = event.dataBean;
                // On tab id 36, picking a gift also asks the presenter for its lucky prizes,
                // answered in roomGiveGiftLuckyInfoSuccess.
                if (giftTypeList.get(currentTab).id == 36) {
                    mPresenter.roomLuckyInfo(event.dataBean.getGiftId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A gift without an introduction hides the detail card, so only described gifts get one.
     */
    private void showGiftDetail(RoomGiftListBean.DataBean dataBean) {
        if (dataBean != null && !TextUtils.isEmpty(dataBean.getIntroduce())) {
            rl_gift_detail.setVisibility(View.VISIBLE);
            ImageLoad.loadImage(mContext, dataBean.getGiftUrl(), iv_gift_detail);
            tv_gift_detail_title.setText(dataBean.getGiftName());
            tv_gift_detail_desc.setText(dataBean.getIntroduce());
        } else {
            rl_gift_detail.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the receiver, builds the receiver area, then refreshes balances. With a null receiver
     * it rebuilds micStatusList, putting the room master first when the room is not a game room
     * and a master exists, then every mic seat, and creates a fresh picker adapter; selectMap
     * positions refer to this list, so with the host added, the room's first seat sits at index 1.
     */
    public void setViewData(RoomUserInfo seatListBean) {
        mSeatListBean = seatListBean;
        if (seatListBean != null) {
            rl_mics.setVisibility(View.GONE);
            mIvIcon.setVisibility(View.VISIBLE);
            mTvName.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(seatListBean.getNickName())) {
                mTvName.setText(seatListBean.getNickName());
                mTvName.setTextColor(Color.parseColor("#2071FF"));
                ImageLoad.loadImageCircle(mContext, seatListBean.getThumbIconUrl(), mIvIcon);
            }
            tv_gift_send_single.setVisibility(currentTypeIndex == roomGiftTypeAdapter.datas.size() - 1 && mSeatListBean != null ? View.VISIBLE : View.GONE);
            tv_send.setText(currentTypeIndex == roomGiftTypeAdapter.datas.size() - 1 && mSeatListBean != null ? getContext().getString(R.string.room_gift_all) : getContext().getString(R.string.room_gift4));
        } else {
            tv_gift_send_single.setVisibility(currentTypeIndex == roomGiftTypeAdapter.datas.size() - 1 && mSeatListBean != null ? View.VISIBLE : View.GONE);
            tv_send.setText(currentTypeIndex == roomGiftTypeAdapter.datas.size() - 1 && mSeatListBean != null ? getContext().getString(R.string.room_gift_all) : getContext().getString(R.string.room_gift4));
            mIvIcon.setVisibility(View.GONE);
            mTvName.setTextColor(Color.parseColor("#FFFFFF"));
            rl_mics.setVisibility(View.VISIBLE);
            micStatusList = new ArrayList<>();
            // Assumes the room manager already holds current room info whenever no receiver is
            // given.
            if (NewRoomManager.getInstance().getCurrentRoomInfo().getIsGame() == 0) {
                MicStatus host = new MicStatus();
                RoomMaster roomMaster = NewRoomManager.getInstance().getCurrentRoomInfo().getRoomMaster();
                if (roomMaster != null) {
                    host.userId = "" + roomMaster.getUserId();
                    host.nickName = roomMaster.getNickName();
                    host.thumbIconUrl = roomMaster.getThumbIconUrl();
                    host.sex = roomMaster.getSex();
                    micStatusList.add(host);
                }
            }
            micStatusList.addAll(NewRoomManager.getInstance().micStatusList);
            mRoomGiftMicAdapter = new RoomGiftMicAdapter((AppCompatActivity) getActivity(), micStatusList);
            // Selection keys are list positions as strings with the value "true"; clearing makes a
            // new picker start with nobody chosen.
            mRoomGiftMicAdapter.selectMap.clear();
            rv_mic.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rv_mic.setAdapter(mRoomGiftMicAdapter);
            setSendAllPeople();
            mRoomGiftMicAdapter.setOnItemClickListener(new QuickListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int pos, Object o) {
                    // Seats whose user id is null or "0" are ignored; tapping one's own seat only
                    // shows a toast.
                    if (micStatusList.get(pos).userId != null && !micStatusList.get(pos).userId.equals("0") && Integer.parseInt(micStatusList.get(pos).userId) == UserCache.userId) {
                        ToastUtil.show("不能给自己送礼");
                        return;
                    }
                    if (micStatusList.get(pos).userId != null && !micStatusList.get(pos).userId.equals("0") && Integer.parseInt(micStatusList.get(pos).userId) != UserCache.userId) {
                        // A second tap on the same seat removes it from the selection, then the
                        // count label is refreshed.
                        if (mRoomGiftMicAdapter.selectMap.containsKey(pos + "")) {
                            mRoomGiftMicAdapter.selectMap.remove(pos + "");
                        } else {
                            mRoomGiftMicAdapter.selectMap.put(pos + "", "true");
                        }
                        mRoomGiftMicAdapter.notifyItemChanged(pos);
                        setSendAllPeople();
                    }
                }
            });
        }
        getUserData();
    }

    /**
     * Balance refresh; the presenter answers through personCenterSuccess or personCenterFail.
     */
    public void getUserData() {
        mPresenter.personCenter(mToken, mUserId);
    }

    /**
     * Dispatches every wired click; send, quantity and navigation buttons are gated by
     * isNotFastClick, while the minus, close and lucky-detail buttons are not.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_gift:
                if (!StringUtils.isNotFastClick()) {
                    return;
                }
                // On the last tab with a fixed receiver the main button sends the whole package
                // after confirmation, and refuses with a toast when the package tab holds no child
                // fragments.
                if (currentTypeIndex == roomGiftTypeAdapter.datas.size() - 1 && mSeatListBean != null) {//礼包
                    if (((RoomGiftFragment) mFragments.get(currentTypeIndex)).mFragments.size() > 0) {
                        ConfirmNoTitleDialog confirmDialog = new ConfirmNoTitleDialog(getContext());
                        confirmDialog.show(R.id.dialog_bind, getContext().getString(R.string.room_gift_all_confirm), null, null, null);
                        confirmDialog.setCallback(new ConfirmNoTitleDialog.ConfirmDialogCallback() {
                            @Override
                            public void ok(int itemId, Object obj) {
                                sendAllPackage();
                            }

                            @Override
                            public void cancel(int itemId, Object obj) {

                            }
                        });
                    } else {
                        ToastUtil.show(getContext().getString(R.string.room_gift_all_fail));
                    }
                    return;
                }
                sendGift();
                break;
            case R.id.tv_type:
                if (StringUtils.isNotFastClick()) {
                    // Adds every eligible seat to the selection without clearing any; this button
                    // never deselects.
                    for (int index = 0; index < micStatusList.size(); index++) {
                        if (!TextUtils.isEmpty(micStatusList.get(index).userId) && !micStatusList.get(index).userId.equals("0") && Integer.parseInt(micStatusList.get(index).userId) != UserCache.userId) {
                            if (!mRoomGiftMicAdapter.selectMap.containsKey(index + "")) {
                                mRoomGiftMicAdapter.selectMap.put(String.valueOf(index), "true");
                                mRoomGiftMicAdapter.notifyItemChanged(index);
                            }
                        }
                    }
                    setSendAllPeople();
                }
                break;
            case R.id.ll_diamond_add:
                if (StringUtils.isNotFastClick()) {
                    // Dismisses first, then opens the activity's top-up popup only when the host
                    // is a RoomActivity.
                    dismiss();
                    if (getActivity() != null && getActivity() instanceof RoomActivity) {
                        ((RoomActivity) getActivity()).showCrashPopup();
                    }

                }
                break;
            case R.id.tv_gift_number2:
                if (StringUtils.isNotFastClick()) {
                    if (currentGift != null) {
                        showGiftNumDialog(currentGift);
                    }
                }
                break;
            case R.id.iv_left:
                // Lowers the quantity by one and never below 1: "3" becomes "2" at full alpha, "2"
                // becomes "1" with the button dimmed to 0.7; at "1" nothing changes.
                if (currentGift != null) {
                    mNumber = Integer.parseInt(mTvGiftNumber.getText().toString());
                    if (mNumber <= 1) {
                    } else {
                        mNumber = Integer.parseInt(mTvGiftNumber.getText().toString());
                        mNumber--;
                        if (mNumber <= 1) {
                            mIvLeft.setAlpha(0.7f);
                        } else {
                            mIvLeft.setAlpha(1f);
                        }
                        mTvGiftNumber.setText("" + mNumber);
                    }
                }
                break;
            case R.id.iv_right:
                if (StringUtils.isNotFastClick() && currentGift != null) {
                    mNumber = Integer.parseInt(mTvGiftNumber.getText().toString());
                    // The bound is the gift's num for gift type 1 and 99998 otherwise; the count
                    // grows while it is not above the bound, so with a bound of 5 a press at "5"
                    // yields "6" and the next press only dims the button.
                    if (mNumber > (currentGift.getGiftType() == 1 ? currentGift.getNum() : 99998)) {
                        mIvRight.setAlpha(0.7f);
                    } else {
                        mIvRight.setAlpha(1f);
                        mNumber++;
                        mTvGiftNumber.setText("" + mNumber);
                    }
                }
                break;
            case R.id.iv_blank:
                dismiss();
                break;
            case R.id.iv_intro:
                if (StringUtils.isNotFastClick()) {
                    String luckyUrl = "https://static.example/lucky";
                    // Tab id 62 opens the page from Constant; any other tab opens the lucky
                    // description page.
                    BrowserActivity.start(getActivity(), giftTypeList.get(currentTypeIndex).id == 62 ? Constant.ROOMSPECIALYURL : luckyUrl);
                }
                break;
            // Same send path as the main button but without the send-all branch, so on the package
            // tab with a fixed receiver it sends only the selected gift.
            case R.id.tv_gift_send_single:
                if (!StringUtils.isNotFastClick()) {
                    return;
                }
                sendGift();
                break;
            case R.id.tv_lucky_detail:
                BrowserActivity.start(getActivity(), "https://static.example/lucky");
                break;
            case R.id.ll_luck_rank:
                if (StringUtils.isNotFastClick()) {
                    BrowserActivity.start(getActivity(), Constant.ROOMLUCKYRANKURL);
                }
                break;
        }
    }

    /**
     * Empties the fixed receiver's whole package in one request; the callbacks post back with
     * runOnUiThread before touching views. Success hides the progress, refreshes balances, reloads
     * the package list when the package tab is current and closes the popup; failure shows the
     * server message and hides the progress.
     */
    private void sendAllPackage() {
        sendAllPackage = true;
        ((RoomActivity) getContext()).showProgress();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("receiveUserId", mSeatListBean.userId);
        jsonObject.addProperty("roomId", NewRoomManager.getInstance().getRoomId());
        HttpUtil.doPost("https://api.example/voiceApi/gift/emptyUserKnapsack", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((RoomActivity) getContext()).hideProgress();
                        getUserData();
                        if (currentGift != null && giftTypeList.get(currentTypeIndex).id == 0) {
                            ((RoomGiftFragment) mFragments.get(currentTab)).getPresenter().getData();
                        }
                        dismiss();
                    }
                });
            }

            @Override
            public void onFailure(int code, String message) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(message);
                        ((RoomActivity) getContext()).hideProgress();
                    }
                });

            }
        });
    }

    boolean sendAllPackage = false;

    /**
     * Hides the avatar and shows how many seats are selected, or hides the label at zero; two
     * selected seats give "2" followed by the room_gift_man string.
     */
    private void setSendAllPeople() {
        mIvIcon.setVisibility(View.GONE);
        if (mRoomGiftMicAdapter.selectMap.size() > 0) {
            mTvName.setVisibility(View.VISIBLE);
            mTvName.setText(mRoomGiftMicAdapter.selectMap.size() + getContext().getString(R.string.room_gift_man));
        } else {
            mTvName.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The number dialog writes straight into mTvGiftNumber, which in turn runs the quantity
     * watcher.
     */
    private void showGiftNumDialog(RoomGiftListBean.DataBean dataBean) {
        mGiftNumSelectorDialog = new GiftNumSelectorDialog(mContext);
        mGiftNumSelectorDialog.show(dataBean, mTvGiftNumber);
    }

    @Override
    public Activity getActivity() {
        return mContext;
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    /**
     * Writes the gold, diamond and beans-coin balances from the profile response into their
     * labels.
     */
    @Override
    public void personCenterSuccess(PersonCenterBean personCenterBean) {
        mTvGold.setText("" + personCenterBean.getGold());
        mTvDiamond.setText("" + personCenterBean.getDiamond());
        tv_dou.setText("" + personCenterBean.getBeansCoin());
    }

    @Override
    public void personCenterFail(String errorMsg) {
        showToast(errorMsg);
    }

    /**
     * Notifies the listener first, then refreshes balances, and reloads the package list on the
     * package tab because its stock has changed.
     */
    @Override
    public void roomGiveGiftSuccess(RoomGiveGiftWriteBean dataBean) {
        if (onListener != null) {
            onListener.giveGiftNotify(dataBean);
        }
        getUserData();
        if (currentGift != null && giftTypeList.get(currentTypeIndex).id == 0) {
            ((RoomGiftFragment) mFragments.get(currentTab)).getPresenter().getData();
        }
    }

    @Override
    public void roomGiveGiftFail(String errorMsg) {
        ToastUtil.show(errorMsg);
    }

    /**
     * One fragment per entry of giftTypeList, at the same positions.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    RoomGiftTypeAdapter roomGiftTypeAdapter;

    /**
     * Rebuilds the tab list from server data plus a trailing package tab with id 0, creates one
     * RoomGiftFragment per tab and shows the first. mStringList gets one "0" per tab, marking it
     * as not yet added; showFragment flips the entry to "1".
     */
    @Override
    public void refreshGiftType(List<GiftType> data) {
        try {
            giftTypeList.clear();
            giftTypeList.addAll(data);
            GiftType giftType = new GiftType();
            giftType.name = getContext().getString(R.string.room_gift_package);
            giftType.id = 0;
            giftTypeList.add(giftType);
            mFragments.clear();
            mFragments = new ArrayList<>();
            for (int i = 0; i < giftTypeList.size(); i++) {
                mFragments.add(RoomGiftFragment.newInstance(giftTypeList.get(i).id));
                mStringList.add("0");
            }
            // Position 0 is added without the follow-up re-show, so this first add leaves
            // canSwithType false.
            showFragment(mFragments.get(0), 0);
            roomGiftTypeAdapter.notifyDataSetChanged();
            // The guard receiver is set here only when the first tab is id 53 in a room of type
            // 41; other cases are handled by onShowing and tab clicks.
            if (giftTypeList.get(0).id == 53 && NewRoomManager.getInstance().getCurrentRoomInfo() != null && NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType() == 41 && giftTypeList.get(0).id == 53) {
                setGuardUserData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tab index chosen by tap; currentTab follows whichever fragment showFragment last handled and
     * starts at -1.
     */
    int currentTypeIndex = 0;
    List<GiftType> giftTypeList = new ArrayList<>();

    /**
     * Each time the popup opens it reloads the package list if that tab is current, recomputes the
     * receiver area, fetches fresh lucky history and restarts the ticker index.
     */
    @Override
    public void onShowing() {
        super.onShowing();
        try {
            if (giftTypeList.size() > 0 && giftTypeList.get(currentTypeIndex).id == 0) {
                ((RoomGiftFragment) mFragments.get(currentTab)).getPresenter().getData();
            }
            setGuardUserData();
            if (mPresenter != null) {
                mPresenter.roomLuckyHistory();
            }
            rewardIndex = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so the lock is shared by every instance of this popup in the process.
     */
    public static boolean canSwithType = false;

    /**
     * Clears the gift choice, quantity, charm, detail card and receiver ids, resets the selection
     * inside the visible tab's current list fragment to -1 before refreshing it, and hides both
     * lucky rows.
     */
    @Override
    public void onDismiss() {
        try {
            currentGift = null;
            ll_meili.setVisibility(View.GONE);
            rl_gift_detail.setVisibility(View.GONE);
            mTvGiftNumber.setText("");
            mIvIcon.setVisibility(View.GONE);
            if (receiveUserIds != null) {
                receiveUserIds.clear();
            }
            mTvName.setTextColor(Color.parseColor("#FFFFFF"));
            RoomGiftFragment roomGiftFragment = (RoomGiftFragment) mFragments.get(currentTab);
            ((RoomGiftListFragment) roomGiftFragment.mFragments.get(roomGiftFragment.mCurrentPosition)).mCurrentPosition = -1;
            ((RoomGiftListFragment) roomGiftFragment.mFragments.get(roomGiftFragment.mCurrentPosition)).selectIndex = -1;
            ((RoomGiftListFragment) roomGiftFragment.mFragments.get(roomGiftFragment.mCurrentPosition)).refreshGift();
            ll_lucky_gift.setVisibility(View.GONE);
            ll_gift_lucky_detail.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a request built by the caller straight to the presenter, skipping the receiver checks
     * of sendGift().
     */
    public void sendGift(RoomGiveGiftWriteBean dataBean) {
        this.giveGiftWriteBean = giveGiftWriteBean;
        mPresenter.roomGiveGift(mToken, dataBean);
    }

    /**
     * Gift last chosen through GiftSelectEvent; null means nothing is chosen, which blocks sending
     * and the quantity buttons.
     */
    private RoomGiftListBean.DataBean currentGift;

    /**
     * Builds a send request from currentGift and the quantity text. Receivers come from, in order
     * of precedence, the first mic seat for tab id 53 in a room of type 41, the fixed receiver, or
     * every picker seat marked "true"; an empty result stops with a toast.
     */
    public void sendGift() {
        if (currentGift != null) {
            receiveUserIds = new ArrayList<>();
            List<MicStatus> sendList = new ArrayList<>();
            RoomGiveGiftWriteBean dataBean = new RoomGiveGiftWriteBean();
            // Knapsack type 1 marks a send from the package tab with id 0, type 2 any other tab.
            dataBean.setKnapsackType(currentGift != null && giftTypeList.get(currentTypeIndex).id == 0 ? 1 : 2);
            dataBean.setGiftId(currentGift.getGiftId());
            // The quantity goes out as the label's text, exactly as shown.
            dataBean.setGiftNum(mTvGiftNumber.getText().toString());
            if (!TextUtils.isEmpty(mRoomId)) {
                dataBean.setRoomId(mRoomId);
            }
            dataBean.setUserId(mUserId);
            String giftUrl = currentGift.getGiftUrl();
            String giftDynamic = currentGift.getDynamicPicture();
            if (NewRoomManager.getInstance().getCurrentRoomInfo() != null && NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType() == 41 && giftTypeList.get(currentTypeIndex).id == 53) {
                // Guard gifts need a host on the first seat; with none the send stops with a
                // toast.
                if (NewRoomManager.getInstance().isHostEmpty()) {
                    ToastUtil.show("当前没有主播,不能赠送守护礼物");
                    return;
                } else {
                    receiveUserIds.add(Integer.parseInt(NewRoomManager.getInstance().micStatusList.get(0).userId));
                    MicStatus micStatus = new MicStatus();
                    micStatus.userId = NewRoomManager.getInstance().micStatusList.get(0).userId;
                    micStatus.nickName = NewRoomManager.getInstance().micStatusList.get(0).nickName;
                    micStatus.sex = NewRoomManager.getInstance().micStatusList.get(0).sex;
                    micStatus.thumbIconUrl = NewRoomManager.getInstance().micStatusList.get(0).thumbIconUrl;
                    sendList.add(micStatus);
                }
            } else {
                if (mSeatListBean != null) {
                    receiveUserIds.add(Integer.parseInt(mSeatListBean.getUserId()));
                    MicStatus micStatus = new MicStatus();
                    micStatus.userId = mSeatListBean.getUserId();
                    micStatus.nickName = mSeatListBean.nickName;
                    micStatus.sex = mSeatListBean.sex;
                    micStatus.thumbIconUrl = mSeatListBean.thumbIconUrl;
                    sendList.add(micStatus);
                } else {
                    if (mRoomGiftMicAdapter.selectMap != null && mRoomGiftMicAdapter.selectMap.size() > 0) {
                        for (String key : mRoomGiftMicAdapter.selectMap.keySet()) {
                            int index = Integer.parseInt(key);
                            String value = mRoomGiftMicAdapter.selectMap.get(key);
                            if (!TextUtils.isEmpty(value) && value.equals("true")) {
                                // Picker keys are positions in micStatusList, so the list must
                                // still match the one the picker was built from.
                                receiveUserIds.add(Integer.parseInt(micStatusList.get(index).userId));
                                sendList.add(micStatusList.get(index));
                            }
                        }
                    }
                }
            }

            if (receiveUserIds.size() == 0) {
                ToastUtil.show(getContext().getString(R.string.room_gift_man_who));
                return;
            }
            dataBean.setReceiveUserIds(receiveUserIds);
            // Inside a game screen the game's id is attached to the request.
            if (getActivity() instanceof GameActivity) {
                dataBean.setGameId(((GameActivity) getActivity()).mMGID);
            }
            if (giftTypeList.size() > 0 && giftTypeList.get(currentTypeIndex).id != 36) {
                // Every tab except id 36 gets a continuous-send key of sender, "_to_", gift id and
                // the current epoch milliseconds; user 12 sending gift 7 gives "12_to_7_" followed
                // by the time.
                dataBean.setContinuousFlag(dataBean.getUserId() + "_to_" + dataBean.getGiftId() + "_" + new Date().getTime());
            }
            mPresenter.roomGiveGift(mToken, dataBean);
        } else {
            ToastUtil.show(getContext().getString(R.string.room_gift_select));
        }
    }

    private int mPitch;
    /**
     * One flag per tab position, "0" until that tab's fragment has been added and "1" after.
     */
    private List<String> mStringList = new ArrayList<>();
    private int currentTab = -1;

    /**
     * Resets the gift selection, then either re-shows an added, hidden fragment or adds it for the
     * first time. The re-show branch unlocks tab switching and reloads the package list on tab id
     * 0, or posts GiftCancelSelectEvent for other tabs. The first-add branch keeps switching
     * locked and, 10 ms later for any position but 0, hides all fragments and calls this method
     * again so a second pass can take the re-show branch.
     */
    public void showFragment(Fragment fragment, int pos) {
        try {
            currentTab = pos;
            rl_gift_detail.setVisibility(View.GONE);
            ll_meili.setVisibility(View.INVISIBLE);
            mTvGiftNumber.setText("");
            currentGift = null;
            if (fragment.isAdded() && mStringList.get(pos).equals("1") && fragment != null && fragment.isHidden()) {
                canSwithType=true;
                // commitAllowingStateLoss does not throw when the activity has already saved its
                // state.
                FragmentTransaction transaction = ((AppCompatActivity) mActivity).getSupportFragmentManager().beginTransaction();
                transaction.show(fragment);
                transaction.commitAllowingStateLoss();
                if (giftTypeList.size() > 0 && giftTypeList.get(currentTab).id == 0) {
                    ((RoomGiftFragment) mFragments.get(currentTab)).getPresenter().getData();
                } else {
                    EventBus.getDefault().post(new GiftCancelSelectEvent());
                }
            } else {
                canSwithType=false;
                mStringList.set(pos, "1");
                FragmentTransaction transaction = ((AppCompatActivity) mActivity).getSupportFragmentManager().beginTransaction();
                // Each fragment goes into the popup's content container, tagged with its position
                // as a string.
                transaction.add(R.id.gift_popup_content, fragment, "" + pos);
                transaction.commitAllowingStateLoss();
                // After the add is committed, show the newly added fragment on its own
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (pos != 0) {
                            hideAllFragment();
                            showFragment(fragment, pos);
                        }
                    }
                }, 10);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides one fragment with a plain commit when it is visible; hidden or null fragments are left
     * alone.
     */
    public void hideFragment(Fragment fragment) {
        if (fragment != null && !fragment.isHidden()) {
            FragmentTransaction transaction = ((AppCompatActivity) mActivity).getSupportFragmentManager().beginTransaction();
            transaction.hide(fragment);
            transaction.commit();
        }
    }

    /**
     * Picker list built in setViewData; stays null while the popup has a fixed receiver.
     */
    List<MicStatus> micStatusList;
    /**
     * Recreated by each sendGift and cleared in onDismiss; holds numeric ids parsed from seat user
     * ids.
     */
    List<Integer> receiveUserIds;

    /**
     * Hides every tab fragment so that only the one showFragment handles next is visible.
     */
    private void hideAllFragment() {
        for (int i = 0; i < mFragments.size(); i++) {
            if (mFragments.get(i) != null) {
                hideFragment(mFragments.get(i));
            }
        }
    }

    /**
     * Lucky history from the presenter, read by the ticker in showLuckyAnimation.
     */
    List<GiftLucky> mGiftLuckyList;

    /**
     * Stores the new history and starts the ticker only while tab id 36 is current; other tabs
     * pick it up later through the tab click.
     */
    @Override
    public void roomGiveGiftLuckySuccess(List<GiftLucky> dataBeans) {
        this.mGiftLuckyList = dataBeans;
        if (giftTypeList != null && giftTypeList.size() > 0 && giftTypeList.get(currentTypeIndex).id == 36) {
            setGiftLuckHistroy();
        }
    }

    /**
     * Fills up to three prize slots from the list; slots beyond its length keep what they showed
     * for the previous gift, and an empty or null list hides the whole row.
     */
    @Override
    public void roomGiveGiftLuckyInfoSuccess(List<GiftLucky> dataBeans) {
        if (dataBeans != null && dataBeans.size() > 0) {
            ll_gift_lucky_detail.setVisibility(View.VISIBLE);
            ImageLoad.loadImageCircle(getActivity(), dataBeans.get(0).giftUrl, iv_lucky_detail_1, -1);
            tv_lucky_detail_1.setText(dataBeans.get(0).giftName);
            if (dataBeans.size() > 1) {
                ImageLoad.loadImageCircle(getActivity(), dataBeans.get(1).giftUrl, iv_lucky_detail_2, -1);
                tv_lucky_detail_2.setText(dataBeans.get(1).giftName);
            }
            if (dataBeans.size() > 2) {
                ImageLoad.loadImageCircle(getActivity(), dataBeans.get(2).giftUrl, iv_lucky_detail_3, -1);
                tv_lucky_detail_3.setText(dataBeans.get(2).giftName);
            }
        } else {
            ll_gift_lucky_detail.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a fixed resource message, not the passed content.
     */
    @Override
    public void showConfirmVipOpen(String content) {
        try {
            new TipWithGrayDialog(getContext()).show(R.id.dialog_user, getContext().getString(R.string.room_gift_package_need), null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void hideGiftAgain() {
        if (getContext() != null && getContext() instanceof RoomActivity) {
            ((RoomActivity) getContext()).hideGiftAgain();
        }
    }

    /**
     * Opens a text input for a message tied to giveId; confirming posts it through sendLoveData,
     * cancelling does nothing.
     */
    @Override
    public void showLoveInput(int giveId) {
        try {
            InputLovePopup popup = new InputLovePopup(getContext());
            popup.showPopupWindow();
            popup.setAdjustInputMethod(false);
            popup.setOutSideDismiss(true);
            popup.setCallback(new InputLovePopup.InputPopupCallback() {
                @Override
                public void ok(int type, String content) {
                    sendLoveData(content, giveId);
                }

                @Override
                public void cancel(int giveId, String content) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the server's text with an action button; confirming opens the guard purchase popup
     * only inside a RoomActivity.
     */
    @Override
    public void showConfirmGuardOpen(String content) {
        try {
            ConfirmNoTitleDialog guardDialog = new ConfirmNoTitleDialog(getContext());
            guardDialog.show(R.id.dialog_buy, content, "", "开通", null);
            guardDialog.setCallback(new ConfirmNoTitleDialog.ConfirmDialogCallback() {
                @Override
                public void ok(int btnType, Object listener) {
                    if (getContext() instanceof RoomActivity) {
                        RoomGuardBuyPopup roomGuardBuyPopup = new RoomGuardBuyPopup(getContext());
                        roomGuardBuyPopup.showPopupWindow();
                    }
                }

                @Override
                public void cancel(int itemId, Object obj) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Jumps to the tab with the given id half a second later by replaying the adapter's own click
     * handler, after unlocking switching so that handler accepts the tap. Nothing happens if the
     * tab list is empty at call time, or if the id is already current or absent.
     */
    public void showLuckyTab(int id) {
        if (roomGiftTypeAdapter != null && roomGiftTypeAdapter.datas != null && roomGiftTypeAdapter.datas.size() > 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < roomGiftTypeAdapter.datas.size(); i++) {
                        if (roomGiftTypeAdapter.datas.get(i).id == id && currentTypeIndex != i) {
                            canSwithType=true;
                            // getChildAt returns null for a tab that is not laid out, but the
                            // click handler here never reads the view.
                            roomGiftTypeAdapter.onItemClickListener.onItemClick(rv_gift_type.getChildAt(i), i, roomGiftTypeAdapter.datas.get(i));
                            break;
                        }
                    }
                }
            }, 500);

        }
    }

    /**
     * Posts the message, sender and giveId; progress is shown before the request and hidden on
     * either result, with each callback moved to the main thread before touching the UI.
     */
    private void sendLoveData(String words, int giveId) {

        ((RoomActivity) getContext()).showProgress();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("giveId", giveId);
        jsonObject.addProperty("message", words);
        HttpUtil.doPost("https://api.example/voiceApi/displayWall/message", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ((RoomActivity) getContext()).hideProgress();
                            ToastUtil.show(getContext().getString(R.string.success));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, String message) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(message);
                        ((RoomActivity) getContext()).hideProgress();
                    }
                });
            }
        });
    }

    /**
     * Logs each dismiss; the cleanup itself happens in onDismiss.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        Logger.d("onDismiss==>");
    }
}
