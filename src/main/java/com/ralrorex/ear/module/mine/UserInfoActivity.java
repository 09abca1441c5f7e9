/*
 * Shows a user's profile page and lets the viewer follow, chat, join the game the user is in, view
 * photos and play the user's voice clip. doInitViews reads the user id from a deep link or an
 * intent extra, sizes the square header, builds the profile and posts tabs, and wires the scroll,
 * refresh and tab listeners. Profile data arrives through successPersionStranger and is kept in
 * mStrangerBean, which most click handlers and updateBottom read, so they expect it to be set
 * first. Follow and unfollow go through the presenter, which reports back via makeFriendSuccess or
 * deleteFriendSuccess. Voice playback state lives in mediaPlayer and isPlaying, and onStop and
 * refresh both stop it.
 */
package com.ralrorex.ear.module.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseNewActivity;
import com.ralrorex.ear.custom_view.LevelView;
import com.ralrorex.ear.custom_view.MyBanner;
import com.ralrorex.ear.custom_view.SvgaAndImageView;
import com.ralrorex.ear.dialog.ConfirmNoTitleDialog;
import com.ralrorex.ear.dialog.ConfirmWithIconDialog;
import com.ralrorex.ear.fragment.DynamicMineFragment;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.module.auth.AuthActivity;
import com.ralrorex.ear.module.message.ChatActivity;
import com.ralrorex.ear.module.message.ChatGroupActivity;
import com.ralrorex.ear.module.mine.fragment.PersionFragment;
import com.ralrorex.ear.module.mine.fragment.ServerFragment;
import com.ralrorex.ear.module.mine.presenter.UserInfoNewPresenter;
import com.ralrorex.ear.module.mine.view.IViewUserInfoNew;
import com.ralrorex.ear.module.room.TabEntity;
import com.ralrorex.ear.network.bean.MessageListBean;
import com.ralrorex.ear.network.bean.PersonCenterBean;
import com.ralrorex.ear.network.bean.PicBrowseResource;
import com.ralrorex.ear.network.bean.StrangerBean;
import com.ralrorex.ear.tools.GameInManager;
import com.ralrorex.ear.tools.RoomInManager;
import com.ralrorex.ear.utils.StatusBarUtil;
import com.ralrorex.ear.utils.StringUtils;
import com.ralrorex.ear.view.GlideImageLoader;
import com.ralrorex.ear.view.popup.PicBrowsePopup;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.module.tools.util.ChangeImgUrlRule;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.GetResourcesUtils;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.listener.OnBannerListener;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserInfoActivity extends BaseNewActivity<UserInfoNewPresenter> implements IViewUserInfoNew , OnBannerListener {

    /**
     * Intent extra key that start() fills with the user id; doInitViews reads it only when the
     * intent carries no data URI.
     */
    public static  final String KEY_USER_ID = "USER_ID";
    private static final String TAG = "UserInfoActivity";
    @BindView(R.id.banner)
    MyBanner banner;
    @BindView(R.id.ll_bottom_server)
    LinearLayout llBottomServer;
    @BindView(R.id.tv_bottom_left)
    TextView tvBottomLeft;
    @BindView(R.id.tv_bottom_right)
    TextView tvBottomRight;
    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.iv_head_portrait)
    ImageView ivHeadPortrait;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_member_icon)
    RelativeLayout rlMemberIcon;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.lv_level)
    LevelView lv_level;
    @BindView(R.id.iv_charm)
    ImageView iv_charm;
    @BindView(R.id.iv_worth)
    ImageView iv_worth;
    @BindView(R.id.tab_layout_comm)
    CommonTabLayout tab_layout_comm;
    @BindView(R.id.svg_img)
    SvgaAndImageView svgImg;
    @BindView(R.id.ll_play)
    LinearLayout llPlay;
    @BindView(R.id.tv_play)
    TextView tvPlay;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_edit_paint)
    ImageView ivEditPaint;
    @BindView(R.id.vv_title_margin)
    View vv_title_margin;
    @BindView(R.id.CollapsingToolbarLayout)
    CollapsingToolbarLayout CollapsingToolbarLayout;
    @BindView(R.id.page_refreshLayout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_charm)
    TextView tvCharm;
    @BindView(R.id.vip)
    ImageView vip;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_empty_text)
    TextView tvEmptyText;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.rl_heart)
    RelativeLayout rlHeart;
    @BindView(R.id.tv_heart)
    TextView tvHeart;
    @BindView(R.id.iv_heart_play)
    ImageView ivHeartPlay;
    @BindView(R.id.iv_xin)
    ImageView ivXin;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.ll_intro)
    LinearLayout ll_intro;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_system)
    ImageView ivSystem;
    @BindView(R.id.tv_hide)
    TextView tvHide;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rl_meili)
    RelativeLayout rlMeili;
    @BindView(R.id.iv_meili)
    ImageView ivMeili;

    /**
     * Id of the profile being shown, held as a string; initTabData and the gift-wall click pass it
     * to Integer.parseInt, so it must hold a plain number.
     */
    private String mUserId;
    /**
     * Signed-in user's id from shared preferences, compared with mUserId and the bean's user id to
     * switch to the own-profile layout.
     */
    private String mSelfUserId;
    /**
     * URLs handed to the banner; successPersionStranger clears and refills it each time data
     * arrives.
     */
    private List<String> mBannerUrl = new ArrayList<>();
    /**
     * Last profile delivered by successPersionStranger; it stays null until then, and the chat,
     * follow, more and voice handlers read it.
     */
    private StrangerBean mStrangerBean;
    ConfirmNoTitleDialog confirmDialog;
    /**
     * Type passed to DynamicMineFragment.newInstance; nothing in this class changes it from 0.
     */
    private int mDynamicType=0;
    Handler mHandler = new Handler();
    /**
     * Layout params of the square header, kept so successPersionStranger can place the icon row
     * from the same height.
     */
    private RelativeLayout.LayoutParams params;
    /**
     * Background images from the last profile; OnBannerClick builds the browser list from it.
     */
    private List<StrangerBean.BackgroundListBean> mBackgroundList;
    private MediaPlayer mediaPlayer;
    /**
     * True from the start of playRecorder until playback completes, fails or stopPlayRecorder
     * runs; the heart click toggles between play and stop on it.
     */
    private boolean isPlaying;

    /*需要传入的fragment*/
    private PersionFragment mPersionFragment;
    private DynamicMineFragment mDynamicFragment;
    private ServerFragment mServerFragment;
    ImageViewerPopupView mBasePopupWindow;


    /**
     * 启动入口
     *
     * @param context
     * @param userId  用户id
     */
    public static void start(Context context, String userId) {
        // A null context is ignored and nothing is started.
        if (context != null) {
            Intent intent = new Intent(context, UserInfoActivity.class);
            intent.putExtra(KEY_USER_ID, userId);
            context.startActivity(intent);
        }
    }

    @Override
    protected void setStatusBar() {
        // Makes the status bar translucent so the header image draws under it; the status-bar-high
        // spacer set up in doInitViews keeps the title content below it.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_user_info_new);
        // Binding must follow setContentView so every @BindView field resolves; all later view
        // access depends on it.
        ButterKnife.bind(this);
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doInitViews() {
        try {
            // A deep-link data string takes priority over the USER_ID extra.
            String dataString = getIntent().getDataString();
            if (!TextUtils.isEmpty(dataString)) {
                dataString = URLDecoder.decode(dataString, "UTF-8");
                // Everything after "parameters=" is parsed as JSON; a decoded link ending in
                // parameters={"userId":42} gives mUserId "42". If the marker is missing, spilt[1]
                // throws, the catch logs it and mUserId stays empty.
                String[] spilt = dataString.split("parameters=");
                String parameters = spilt[1];
                JSONObject jsonObject = new JSONObject(parameters);
                mUserId = jsonObject.getInt("userId") + "";

            } else if (getIntent() != null && getIntent().getExtras() != null) {
                mUserId = getIntent().getExtras().getString(KEY_USER_ID);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // With no usable id the user sees an error toast and the activity is finished.
        if (TextUtils.isEmpty(mUserId)) {
            ToastUtil.show("参数有误");
            finish();
        }


        mActivity = this;

        mSelfUserId = SharedPreferenceUtil.getString("user_id");

        // Makes the header square at full screen width, so a 1080 px wide screen gives a 1080 x
        // 1080 header.
        params = (RelativeLayout.LayoutParams) rlTop.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(mActivity);
        params.height = params.width;
        rlTop.setLayoutParams(params);
        //调整icon高度
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) rlMemberIcon.getLayoutParams();
        // Puts the member icon row 55dp above the bottom of the square header; at density 3 that
        // is 1080 - 165 = 915 px.
        params1.topMargin = params.height - PXUtil.dip2px(55);
        rlMemberIcon.setLayoutParams(params1);

        //调整透明背景高度
        ViewGroup.LayoutParams params3 = vv_title_margin.getLayoutParams();
        // The spacer takes the status bar's height and the full screen width, so the title row
        // sits just below the translucent bar.
        params3.height = ScreenUtils.getStatusHeight(mActivity);
        params3.width = ScreenUtils.getScreenWidth(mActivity);
        vv_title_margin.setLayoutParams(params3);

        // Tab setup parses mUserId, so it has to run after the id is read above.
        initTabData();

        appBar.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                try {
                    // verticalOffset is zero or negative, so this is the part of the collapsing
                    // toolbar still visible; a 900 px toolbar scrolled by -850 leaves 50 px.
                    int mOffset =CollapsingToolbarLayout.getHeight()- verticalOffset*-1;
                    // The filler view appears only in the last 100dp of collapse. At density 3
                    // with a 72 px status bar: mHight = 72 + 165 = 237, and a remaining 50 px
                    // gives shouldShow = 237*50/300 = 39, so the filler is 198 px high and reaches
                    // the full 237 px when fully collapsed.
                    if(verticalOffset<0&&mOffset< PXUtil.dip2px(100)){//下滑成功
                        tvHide.setVisibility(View.VISIBLE);
                        int mHight = ScreenUtils.getStatusHeight(mActivity) + PXUtil.dip2px(55);
                        int shouldShow = (int)((mHight*mOffset*1.0)/PXUtil.dip2px(100));

                        LinearLayout.LayoutParams hideParam = (LinearLayout.LayoutParams) tvHide.getLayoutParams();
                        hideParam.width = ScreenUtils.getScreenWidth(mActivity);
                        hideParam.height = mHight-shouldShow;
                        tvHide.setLayoutParams(hideParam);
                    }else{//重置
                        // Any offset outside that last 100dp, including fully expanded, hides the
                        // filler again.
                        tvHide.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        if (banner != null) {
            // The banner stays still until onResume or the arrival of profile data starts it.
            banner.stopAutoPlay();
        }

        // Load-more starts disabled because the first tab is the profile tab; the tab listener
        // turns it on only for the posts tab.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableHeaderTranslationContent(true);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            try {
                // Closes the refresh header after 300 ms, whatever happens to the request that
                // follows.
                mRefreshLayout.finishRefresh(300);
                getPresenter().getStranger();

                // When the selected tab's title contains "动态", the posts fragment is also reloaded
                // from page 1 and the no-more-data flag is cleared.
                if(tab_layout_comm.getTitleView(currentPos).getText().toString().contains("动态")) {
                    mRefreshLayout.setNoMoreData(false);
                    if (mDynamicFragment != null) {
                        mDynamicFragment.pageNum = 1;
                        mDynamicFragment.getPresenter().getData(1);
                    }
                }

                if (banner != null) {
                    banner.stopAutoPlay();
                }
                // A refresh stops any voice clip that is playing, because the new data may replace
                // it.
                if (mediaPlayer != null&&isPlaying) {
                    stopPlayRecorder();
                }
                if (ivPlay.getBackground() instanceof AnimationDrawable) {
                    ((AnimationDrawable) ivPlay.getBackground()).stop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            try {

                // Only the posts tab pages further; any other tab ends the load-more and disables
                // it again.
                if (tab_layout_comm.getTitleView(currentPos).getText().toString().contains("动态")) {
                    if(mDynamicFragment != null) {
                        mDynamicFragment.loadMore();
                    }else{
                        mRefreshLayout.finishLoadMore();
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    mRefreshLayout.finishLoadMore();
                    mRefreshLayout.setEnableLoadMore(false);
                }
                mRefreshLayout.finishLoadMore(300);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        tab_layout_comm.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                try {
                    // Moves the selected look from the old tab to the new one: 15sp normal text
                    // and a hidden icon for the old, 17sp bold text and a visible icon for the
                    // new.
                    if (currentPos != position) {
                        if (currentPos == position || tab_layout_comm == null || tab_layout_comm.getTabCount() == 0)
                            return;

                        try {
                            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension's pixel size
                            // is used as is.
                            tab_layout_comm.getTitleView(currentPos).setTextSize(0, getResources().getDimensionPixelSize(R.dimen.text_size_15sp));//设置未被选中的TITLE文字大小
                            tab_layout_comm.getTitleView(currentPos).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                            tab_layout_comm.getTitleView(position).setTextSize(0, getResources().getDimensionPixelSize(R.dimen.text_size_17sp));//设置被选中的TITLE文字大小
                            tab_layout_comm.getTitleView(position).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                            tab_layout_comm.getIconView(position).setVisibility(View.VISIBLE);
                            tab_layout_comm.getIconView(currentPos).setVisibility(View.INVISIBLE);
                            tab_layout_comm.setCurrentTab(position);
                            // currentPos is updated only after the restyling, because the lines
                            // above still need the old index.
                            currentPos = position;

                            // Load-more follows the tab: on for the posts tab, off for the profile
                            // tab.
                            if (tab_layout_comm.getTitleView(currentPos).getText().toString().contains("动态")) {
                                mRefreshLayout.setEnableLoadMore(true);
                            } else {
                                mRefreshLayout.setEnableLoadMore(false);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }


    private int currentPos;
    /**
     * One handler for every clickable view; except the head portrait, each branch is guarded by
     * isNotFastClick against repeated taps.
     */
    @OnClick({R.id.iv_back, R.id.iv_more, R.id.ll_play, R.id.iv_edit_paint, R.id.rl_heart, R.id.iv_head_portrait, R.id.rl_gift, R.id.rl_meili, R.id.tv_bottom_left, R.id.tv_bottom_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                if (StringUtils.isNotFastClick())
                    onBackPressed();
                break;
            case R.id.iv_edit_paint://编辑用户信息
                if (StringUtils.isNotFastClick()) UserEditActivity.start(mActivity);
                break;
            case R.id.iv_head_portrait://查看头像
                // The portrait opens a one-image browser with the full icon URL, and does nothing
                // until profile data has arrived.
                if(mStrangerBean==null)return;
                String mIconUrl = mStrangerBean.getIconUrl();
                if(!TextUtils.isEmpty(mIconUrl)) {
                        List<PicBrowseResource> list = new ArrayList<>();
                        PicBrowseResource resource = new PicBrowseResource(200,200,mStrangerBean.getIconUrl());
                        list.add(resource);
                        new PicBrowsePopup(mActivity,list,0).showPopupWindow();
                }
                break;
            case R.id.iv_more://更多
                if (StringUtils.isNotFastClick()) {
                    // Builds the summary passed to the settings page; the viewer's remark replaces
                    // the nickname when one is set.
                    PersonCenterBean mPersionBean = new PersonCenterBean();
                    mPersionBean.setUserId(mStrangerBean.getUserId());
                    mPersionBean.setThumbIconUrl(mStrangerBean.getThumbIconUrl());
                    String mName = TextUtils.isEmpty(mStrangerBean.getRemark())?mStrangerBean.getNickName():mStrangerBean.getRemark();
                    mPersionBean.setNickName(mName);
                    mPersionBean.setSex(mStrangerBean.getSex());
                    mPersionBean.setLevel(mStrangerBean.getLevel());
                    mPersionBean.setVip(mStrangerBean.getVip());

                    UserInfoSetActivity.start(mActivity,mPersionBean);
                }
                break;
            case R.id.ll_play://游戏
                if (StringUtils.isNotFastClick()) {
                    // With no play status the row is hidden and the click does nothing.
                    if(mStrangerBean==null||mStrangerBean.getPlayStatus()==null){
                        llPlay.setVisibility(View.GONE);
                        return;
                    }
                    // A non-zero room with game code "0" is a plain room entered through
                    // RoomInManager; any other code goes to GameInManager with the room id as a
                    // string.
                    if (mStrangerBean.getPlayStatus().roomId != 0 && !TextUtils.isEmpty(mStrangerBean.getPlayStatus().gameCode) && mStrangerBean.getPlayStatus().gameCode.equals("0")) {
                        RoomInManager.getInstance(getActivity_()).attemptEnterRoom(TAG,mStrangerBean.getPlayStatus().roomId,null);
                    } else {
                        GameInManager.getInstance(UserInfoActivity.this).attemptInGameRoom(mStrangerBean.getPlayStatus().gameCode, "" + mStrangerBean.getPlayStatus().roomId);
                    }
                }
                break;
            case R.id.rl_gift://礼物
                if (StringUtils.isNotFastClick())
                    GiftWallActivity.start(mActivity, Integer.parseInt(mUserId));
                break;
            case R.id.rl_meili://魅力值

                if (StringUtils.isNotFastClick()) CharmActivity.start(mActivity, mUserId);
                break;
            case R.id.rl_heart:
                if (StringUtils.isNotFastClick()) {

                    // One tap plays the clip, the next tap stops it, according to isPlaying.
                    if(isPlaying){
                        stopPlayRecorder();
                    }else{
                        playRecorder(mStrangerBean.getHeartVoice().fileUrl);
                    }
                }
                break;
            case R.id.tv_bottom_left://私聊
                if (StringUtils.isNotFastClick()) {
                    MessageListBean.DataBean.ChatListBean item = new MessageListBean.DataBean.ChatListBean();
                    // The chat entry gets sort 1 when the viewed user is a friend (isFriend 1) and
                    // 3 otherwise.
                    item.setSort(mStrangerBean.getIsFriend() != 1 ? 3:1);
                    item.setAlias(mStrangerBean.getNickName());
                    item.setTargetId(mStrangerBean.getUserId());
                    item.setThumbIconURL(mStrangerBean.getThumbIconUrl());
                    item.setSex(mStrangerBean.getSex());
                    ChatActivity.start(getActivity_(), item);
                }
                break;
            case R.id.tv_bottom_right://关注
                if (StringUtils.isNotFastClick()) {
                    // isFollow 0 follows at once behind a progress indicator; any other value asks
                    // for confirmation before unfollowing.
                    if (mStrangerBean.getIsFollow() == 0) {//makeFriend
                        showProgress();
                        getPresenter().makeFriend();

                    } else {//deleteFriend
                        ConfirmNoTitleDialog dialog = new ConfirmNoTitleDialog(UserInfoActivity.this);
                        dialog.show(R.id.dialog_auth, "确认取消关注吗?",
                                null, null, null);
                        dialog.setCallback(new ConfirmNoTitleDialog.ConfirmDialogCallback() {
                            @Override
                            public void ok(int from, Object args) {
                                showProgress();
                                getPresenter().deleteFriend();
                            }

                            @Override
                            public void cancel(int from, Object args) {

                            }
                        });
                    }
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        try {

        // Playback is stopped when the activity leaves the screen so the clip does not keep
        // sounding.
        if(mediaPlayer != null&&isPlaying){
            stopPlayRecorder();
        }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Restarts the frame, banner, play-row and GIF animations that onPause stopped.
            if (svgImg != null) {
                svgImg.startAnimation();
            }
            if (banner != null) {
                banner.startAutoPlay();
            }
            if (ivPlay != null && ivPlay.getBackground() != null && ivPlay.getBackground() instanceof AnimationDrawable) {
                ((AnimationDrawable) ivPlay.getBackground()).start();
            }
            if (ivHeadPortrait.getDrawable() instanceof GifDrawable) {
                ((GifDrawable) ivHeadPortrait.getDrawable()).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses every animation while the activity is not in front; onResume starts them again.
        if (svgImg != null) {
            svgImg.stopAnimation();
        }
        if (ivHeadPortrait.getDrawable() instanceof GifDrawable) {
            ((GifDrawable) ivHeadPortrait.getDrawable()).stop();
        }
        if (banner != null) {
            banner.stopAutoPlay();
        }
        if (ivPlay != null && ivPlay.getBackground() != null && ivPlay.getBackground() instanceof AnimationDrawable) {
            ((AnimationDrawable) ivPlay.getBackground()).stop();
        }
    }

    /**
     * 添加好友成功之后刷新已添加好友状态，由私聊按钮触发时跳转私聊
     */
    @Override
    public void addFriendSuccess(int id) {
        // Marks the viewed user as a friend and redraws the bottom bar; it opens the chat with
        // sort 1 only when the request came from the left bottom button.
        hideProgress();
        try {
            mStrangerBean.setIsFriend(1);
            updateBottom();
            if (id == R.id.tv_bottom_left) {//跳转私聊
                MessageListBean.DataBean.ChatListBean item = new MessageListBean.DataBean.ChatListBean();
                item.setSort(1);
                item.setAlias(mStrangerBean.getNickName());
                item.setTargetId(mStrangerBean.getUserId());
                item.setThumbIconURL(mStrangerBean.getThumbIconUrl());
                item.setSex(mStrangerBean.getSex());
                ChatActivity.start(getActivity_(), item);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void makeFriendSuccess() {
        // Only the flag and the button text change here; the bottom bar's visibility is left as it
        // is.
        if (mStrangerBean != null) {
            mStrangerBean.setIsFollow(1);
            tvBottomRight.setText("已关注");
        }
    }


    @Override
    public void deleteFriendSuccess() {
        if (mStrangerBean != null) {
            mStrangerBean.setIsFollow(0);
            tvBottomRight.setText("关注");
        }
    }

    @Override
    public String getUserId_2() {
        // Part of the view interface; returns the id of the profile being shown.
        return mUserId;
    }

    private void initTabData() {
        try {
            // Returns early when tabs already exist, so the two tabs are built at most once.
            if (tab_layout_comm == null || tab_layout_comm.getTabCount() != 0) return;
            String[] mTitles = {getString(R.string.user_info_data2),getString(R.string.post)};

            ArrayList<CustomTabEntity> mTabList = new ArrayList<>();

            for (int i = 0; i < mTitles.length; i++) {
                // The selected icon is drawn under the selected title as an indicator; the
                // unselected icon is transparent.
                mTabList.add(new TabEntity(mTitles[i], R.drawable.share_btn_red, R.color.transparent));
            }
            // Both fragments get the viewed user's id as an int; a non-numeric mUserId throws here
            // and the catch skips the tab setup.
            mPersionFragment = PersionFragment.newInstance(Integer.parseInt(mUserId));
            mDynamicFragment = DynamicMineFragment.newInstance(mDynamicType,Integer.parseInt(mUserId));

            ArrayList<Fragment> mFragments = new ArrayList<>();
            mFragments.add(mPersionFragment);
            mFragments.add(mDynamicFragment);

            // The tab layout swaps the two fragments in fr_user_content as tabs change.
            tab_layout_comm.setTabData(mTabList, getActivity_(), R.id.fr_user_content, mFragments);

            // Styles tab 0 as selected to match currentPos, which starts at 0.
            TextView title = tab_layout_comm.getTitleView(0);
            tab_layout_comm.getIconView(0).setVisibility(View.VISIBLE);
            title.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.text_size_17sp));//设置被选中的TITLE文字大小
            title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void updateBottom() {
        // The follow and chat bar is shown only when viewing someone else whose role is not 3; it
        // also sets the follow text from isFollow.
        if (!mSelfUserId.equals(mUserId)&&mStrangerBean.getRole()!=3) {//自己看自己隐藏发送 添加好友、私聊按钮
            llBottomServer.setVisibility(View.VISIBLE);
            tvBottomRight.setText(mStrangerBean.getIsFollow() == 0 ? "关注" : "已关注");
        } else {
            llBottomServer.setVisibility(View.GONE);
        }
    }


    /**
     * 查看背景大图
     *
     * @param position
     */
    @Override
    public void OnBannerClick(int position) {

        // Browses every background image starting at the tapped position; with no backgrounds the
        // single icon URL is shown, which matches the one-image banner built for that case.
        List<PicBrowseResource> list = new ArrayList<>();
        if(mBackgroundList.size() > 0) {
            for (int i = 0; i < mBackgroundList.size(); i++) {
                PicBrowseResource resource = new PicBrowseResource(300, 300, mBackgroundList.get(i).getBackgroundUrl());
                list.add(resource);
            }
        } else {
                PicBrowseResource resource = new PicBrowseResource(300,300,mStrangerBean.getIconUrl());
                list.add(resource);
        }
        new PicBrowsePopup(mActivity,list,position).showPopupWindow();
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new UserInfoNewPresenter(this, this));
    }


    @Override
    public void successPersionStranger(StrangerBean data) {
        try {
            rlContent.setVisibility(View.VISIBLE);
            rlEmpty.setVisibility(View.GONE);
            mStrangerBean = data;
            // The profile fragment gets the same bean so its tab shows the same data.
            mPersionFragment.setPersionInfo(mStrangerBean);

            String mNickName = mStrangerBean.getNickName();
            String mName = mStrangerBean.getRemark();
            // A remark is shown with the nickname in brackets, so remark "Bob" and nickname
            // "bob99" display as "Bob(bob99)"; without a remark only the nickname is shown.
            if(!TextUtils.isEmpty(mName)){
                mName = mName + "(" + mNickName + ")";
            }else{
                mName = mNickName;
            }
            tvName.setText(mName);
            if (data.getVip() > 0) {
                StringUtils.setNickNameStyle(tvName, data.getVip());
            }

            String mIconFrame = mStrangerBean.getIconFrame();
            // The frame animation is shown only on real devices and only when a frame is set;
            // otherwise it is made invisible.
            if(!TextUtils.isEmpty(mIconFrame)&&!DeviceUtil.isEmulator()) {
                svgImg.setViewData(mIconFrame);
                svgImg.setVisibility(View.VISIBLE);
            }else{
                svgImg.setVisibility(View.INVISIBLE);
            }

            ImageLoad.loadImageCircle(getActivity_(), data.getThumbIconUrl(), ivHeadPortrait);

            if (data.getSex() == 1)
                ivSex.setBackgroundResource(R.mipmap.ic_sex_man);
            else
                ivSex.setBackgroundResource(R.mipmap.ic_sex_woman);

            lv_level.setLevelView(data.getLevel());


            // Wealth level 0 shows the level-1 badge greyed out with a zero-saturation filter; any
            // other level clears the filter and loads the drawable named by its number, so level 5
            // loads level_dj_5.
            if(data.getWealthLevel() == 0) {
                //创建一个颜色矩阵对象ColorMatrix，并设置饱和度为0，即去色效果
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                //使用颜色矩阵创建一个过滤器ColorMatrixColorFilter，并将其应用到普通图片ImageView中
                ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);

                iv_worth.setColorFilter(f); //设置灰色
                ImageLoad.loadImage(this, GetResourcesUtils.getDrawableId(this,"level_dj_1"), iv_worth);
            } else {
                iv_worth.setColorFilter(null); //取消设置的颜色
                ImageLoad.loadImage(this, GetResourcesUtils.getDrawableId(this,"level_dj_" +data.getWealthLevel()), iv_worth);
            }
            // Same rule for charm: level 0 is a grey level_ml_1, otherwise level_ml_ plus the
            // level.
            if(data.getCharmLevel() == 0) {
                //创建一个颜色矩阵对象ColorMatrix，并设置饱和度为0，即去色效果
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                //使用颜色矩阵创建一个过滤器ColorMatrixColorFilter，并将其应用到普通图片ImageView中
                ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);

                iv_charm.setColorFilter(f); //设置灰色
                ImageLoad.loadImage(this, GetResourcesUtils.getDrawableId(this,"level_ml_1"), iv_charm);
            } else {
                iv_charm.setColorFilter(null); //取消设置的颜色
                ImageLoad.loadImage(this, GetResourcesUtils.getDrawableId(this,"level_ml_" +data.getCharmLevel()), iv_charm);
            }
            tvCharm.setText(data.getCharm() + "");

            // A VIP value above 0 shows the badge named vip_leavel_ plus the value; 0 hides it.
            if ( data.getVip() > 0) {
                vip.setVisibility(View.VISIBLE);
                int resid_vip = GetResourcesUtils.getDrawableId(this,"vip_leavel_" +  data.getVip());
                vip.setImageResource(resid_vip);
            } else {
                vip.setVisibility(View.GONE);
            }


            mBackgroundList = data.getBackgroundList();

            if(banner != null) {
                // One banner page per background image, or the icon alone when the list is empty;
                // on emulators each URL first goes through ChangeUrlWithRule with "200".
                if(mBackgroundList.size() > 0) {
                    mBannerUrl.clear();
                    for (int i = 0; i < mBackgroundList.size(); i++) {
                        mBannerUrl.add(DeviceUtil.isEmulator() ?
                                ChangeImgUrlRule.ChangeUrlWithRule(mBackgroundList.get(i).getBackgroundUrl(), "200")
                                : mBackgroundList.get(i).getBackgroundUrl());
                    }
                }else{
                    mBannerUrl.clear();
                    mBannerUrl.add(DeviceUtil.isEmulator() ?
                            ChangeImgUrlRule.ChangeUrlWithRule(mStrangerBean.getIconUrl(), "200")
                            : mStrangerBean.getIconUrl());
                }
                // Restarts the banner with the new images, 4000 ms per page, with this activity as
                // click listener.
                banner.setImages(mBannerUrl).setImageLoader(new GlideImageLoader()).setOnBannerListener(this).setDelayTime(4000).start();
                banner.startAutoPlay();
            }

            // Role 3 hides the more button, shows ivSystem and lifts the icon row another 45dp; at
            // density 3 on a 1080 px header that is 1080 - 165 - 135 = 780 px.
            if(data.getRole() == 3){
                ivMore.setVisibility(View.GONE);
                ivSystem.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlMemberIcon.getLayoutParams();
                layoutParams.topMargin = params.height - PXUtil.dip2px(55) - PXUtil.dip2px(45);
                rlMemberIcon.setLayoutParams(layoutParams);
            }else{
                ivMore.setVisibility(View.VISIBLE);
            }


            // The own profile is matched by comparing the stored id with the bean's id as strings;
            // it shows the edit button and hides the more button.
            if (TextUtils.equals(mSelfUserId, String.valueOf(data.getUserId()))) {//自己
                ivEditPaint.setVisibility(View.VISIBLE);
                ivMore.setVisibility(View.GONE);
            } else {
                ivEditPaint.setVisibility(View.GONE);
            }
            //游戏状态
            if (mStrangerBean.getPlayStatus() != null) {
                // The play row is made visible only for a non-zero room, while the play animation
                // starts whenever a play status exists.
                if (mStrangerBean.getPlayStatus().roomId != 0) {
                    llPlay.setVisibility(View.VISIBLE);
                    tvPlay.setText(mStrangerBean.getPlayStatus().gameName + getString(R.string.ing));
                    tvPlay.setTag(mStrangerBean.getPlayStatus().roomId);
                }
                play_animationVoice(ivPlay);
            } else {
                llPlay.setVisibility(View.GONE);
            }

            // The heart row is shown only when a voice clip URL exists, with a still white frame
            // and the clip's duration.
            if (mStrangerBean.getHeartVoice() == null || TextUtils.isEmpty(mStrangerBean.getHeartVoice().fileUrl)) {
                rlHeart.setVisibility(View.GONE);
            } else {
                rlHeart.setVisibility(View.VISIBLE);
                Bitmap bitmapwhiteAlpha = BitmapFactory.decodeResource(getResources(), R.drawable.msg_voice_play_4_white);
                ivHeartPlay.setBackground(new BitmapDrawable(bitmapwhiteAlpha));
                // The leading spaces pad the duration text, which ends with two apostrophes.
                tvHeart.setText("         " + mStrangerBean.getHeartVoice().duration + "''");
                ivHeartPlay.setVisibility(View.VISIBLE);
            }

            // Runs last so the bottom bar sees the fully updated bean.
            updateBottom();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showDefaultEmpty() {
        // Swaps the content for the empty state, with its own back icon, when the presenter has no
        // profile to show.
        rlContent.setVisibility(View.GONE);
        rlEmpty.setVisibility(View.VISIBLE);

        ImageLoad.loadImage(mActivity,R.drawable.default_empty_data,ivEmptyIcon);
        ImageLoad.loadImage(mActivity,R.drawable.back_black_ic,ivBack);

        tvEmptyText.setText(getString(R.string.user_info_withdraw));

    }

    /**
     * Same friend update as addFriendSuccess but without the chat jump; mStrangerBean must already
     * be set.
     */
    public void updataFriendUI(){
        mStrangerBean.setIsFriend(1);
        updateBottom();
    }
    /**
     * Opens the chat as a friend (sort 1) with the viewed user's name, id, thumbnail and sex.
     */
    public void jumpToChat(){
        MessageListBean.DataBean.ChatListBean item = new MessageListBean.DataBean.ChatListBean();
        item.setSort(1);
        item.setAlias(mStrangerBean.getNickName());
        item.setTargetId(mStrangerBean.getUserId());
        item.setThumbIconURL(mStrangerBean.getThumbIconUrl());
        item.setSex(mStrangerBean.getSex());
        ChatActivity.start(getActivity_(), item);
    }

    public void setDynamicNums(int counts){
        // Picks the posts tab's title: index 2 with three tabs, else 1, which is the index with
        // the two tabs built by initTabData.
        int index = tab_layout_comm.getTabCount()==3?2:1;
        tab_layout_comm.getTitleView(index).setText(getString(R.string.post)+" ("+counts+")");
    }


    @Override
    public void onBackPressed() {
        // Back just finishes the activity.
        finish();
    }



    /**
     * Offers verification: OK opens AuthActivity, cancel does nothing.
     */
    private void showAuthDialog(String msg){
        ConfirmWithIconDialog dialog = new ConfirmWithIconDialog(getActivity_());
        dialog.setCallback(new ConfirmWithIconDialog.ConfirmWithIconDialogCallBack() {
            @Override
            public void ok(int from, Object args) {
                AuthActivity.start(mActivity);
            }

            @Override
            public void cancel(int from, Object args) {

            }
        });
        dialog.show(R.id.dialog_auth, R.drawable.auth_label_ic, getString(R.string.auth_before_info), null, getString(R.string.dialog_verify), null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Clears the image so the animated background shows, then builds four white-tinted frames of
     * 250 ms each that loop, a 1 s cycle.
     */
    private void play_animationVoice(View ivPlay){
        ((ImageView)ivPlay).setImageBitmap(null);

        AnimationDrawable animaDrawable = new AnimationDrawable();

        List<Integer> mRestIds = new ArrayList<>();//设置语音图片
        mRestIds.add(R.drawable.msg_voice_play_1_white);
        mRestIds.add(R.drawable.msg_voice_play_2_white);
        mRestIds.add(R.drawable.msg_voice_play_3_white);
        mRestIds.add(R.drawable.msg_voice_play_4_white);

        for (int i = 0; i < mRestIds.size(); i++) {
            Bitmap bitmapOri = BitmapFactory.decodeResource(mActivity.getResources(), mRestIds.get(i));
            Bitmap bitmapwhiteAlpha = ChatGroupActivity.getAlphaBitmap(bitmapOri, Color.parseColor("#ffffff"));
            animaDrawable.addFrame(new BitmapDrawable(mActivity.getResources(), bitmapwhiteAlpha), 250);
            animaDrawable.setOneShot(false);
        }
        ivPlay.setBackground(animaDrawable);//设置语音图片
        // Stopping before starting makes the animation begin again from its first frame.
        animaDrawable.stop();
        animaDrawable.start();
    }
    private void playRecorder(String mUrl){
        // isPlaying is set before preparing, so a second tap during async preparation goes to
        // stopPlayRecorder.
        isPlaying = true;
        mediaPlayer = new MediaPlayer();
        //设置音频文件到MediaPlayer对象中
        try {
            mediaPlayer.setDataSource(this, Uri.parse(mUrl));
            // Playback starts only once async preparation finishes, which keeps loading off the
            // main thread.
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.prepareAsync();
            // On completion the flag is cleared and the heart icon is reset to the still white
            // frame with its animation removed.
            mediaPlayer.setOnCompletionListener(player -> {//播放完毕监听
                isPlaying = false;
                Bitmap bitmapOri = BitmapFactory.decodeResource(getResources(), R.drawable.msg_voice_play_4);
                Bitmap bitmapwhiteAlpha = ChatGroupActivity.getAlphaBitmap(bitmapOri, Color.parseColor("#ffffff"));
                ivHeartPlay.setImageBitmap(bitmapwhiteAlpha);
                if(ivHeartPlay.getBackground()!=null) {
                    ((AnimationDrawable) ivHeartPlay.getBackground()).stop();
                }
                ivHeartPlay.setBackground(null);//设置语音图片
            });
            //开始动画
            play_animationVoice(ivHeartPlay);

        } catch (IOException e) {
            // A data-source failure clears the flag and releases the player, so the next tap tries
            // again with a new one.
            e.printStackTrace();
            isPlaying = false;
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    private void stopPlayRecorder(){
        // Acts only while playing; playRecorder makes a new MediaPlayer each time, so releasing
        // this one is enough.
        if(mediaPlayer!=null&&isPlaying){
            isPlaying = false;
            mediaPlayer.reset();
            mediaPlayer.release();
            if(ivHeartPlay!=null&&ivHeartPlay.getBackground() instanceof AnimationDrawable){
                ((AnimationDrawable) ivHeartPlay.getBackground()).stop();
            }
            // Puts back the same still white frame used when a clip ends on its own.
            Bitmap bitmapOri = BitmapFactory.decodeResource(getResources(), R.drawable.msg_voice_play_4);
            Bitmap bitmapwhiteAlpha = ChatGroupActivity.getAlphaBitmap(bitmapOri, Color.parseColor("#ffffff"));
            ivHeartPlay.setImageBitmap(bitmapwhiteAlpha);
            ivHeartPlay.setBackground(null);//设置语音图片

        }
    }
}
