/*
 * Fragment for the signed-in user's own profile page. It reads the login token and user id from
 * shared preferences, asks MinePresenter for profile data and for unread-tip flags, and fills its
 * views from the presenter's callbacks. initData loads the profile once and wires pull-to-refresh.
 * onResume reloads both requests and restarts the avatar-frame and GIF animations, which onPause
 * and onStop stop again. Clicks open screens, post EventBus tab switches or call the presenter;
 * several wait until a profile has loaded into mBean. onDestroyFragment clears the presenter, and
 * onResume and getHotTip check for that before calling it.
 */
package com.ralrorex.ear.module.mine;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.ralrorex.ear.R;
import com.ralrorex.ear.activity.MainActivity;
import com.ralrorex.ear.activity.presenter.MainPresenter;
import com.ralrorex.ear.base.BaseFragment;
import com.ralrorex.ear.custom_view.SvgaAndImageView;
import com.ralrorex.ear.dialog.ConfirmWithIconDialog;
import com.ralrorex.ear.event.SwitchTagEvent;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.module.auth.AuthActivity;
import com.ralrorex.ear.module.mine.contract.MineContract;
import com.ralrorex.ear.module.mine.presenter.MinePresenter;
import com.ralrorex.ear.module.storedeco.DecorateNewActivity;
import com.ralrorex.ear.module.storedeco.StoreNewActivity;
import com.ralrorex.ear.network.bean.PersonCenterBean;
import com.ralrorex.ear.tools.RoomInManager;
import com.ralrorex.ear.utils.KeyboardUtil;
import com.ralrorex.ear.utils.SharedPreferenceUtils;
import com.ralrorex.ear.utils.StringUtils;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.GetResourcesUtils;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 个人
 */
public class MineFragment extends BaseFragment implements MineContract.View {
    /**
     * Circular avatar; when Glide loads a GIF into it, onResume starts that GifDrawable and
     * onPause stops it.
     */
    @BindView(R.id.iv_head_portrait)
    ImageView mIvHeadPortrait;
    @BindView(R.id.iv_sex)
    ImageView mIvSex;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_id)
    TextView mTvId;
    @BindView(R.id.ll_user)
    LinearLayout ll_user;
    @BindView(R.id.iv_level_bg)
    ImageView iv_level_bg;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.rl_level)
    RelativeLayout rl_level;
    @BindView(R.id.page_refreshLayout)
    public SmartRefreshLayout pageRefreshLayout;
    @BindView(R.id.ll_level)
    LinearLayout mllLevel;
    @BindView((R.id.tv_follow))
    TextView tv_follow;
    @BindView((R.id.tv_fan))
    TextView tv_fan;
    @BindView(R.id.iv_worth)
    ImageView iv_worth;
    @BindView(R.id.iv_charm)
    ImageView iv_charm;
    @BindView(R.id.vip)
    ImageView vip;
    @BindView(R.id.ll_store)
    LinearLayout llStore;
    @BindView(R.id.ll_money)
    LinearLayout llMoney;
    @BindView(R.id.ll_visitor)
    LinearLayout ll_visitor;
    @BindView(R.id.ll_task)
    LinearLayout llTask;
    @BindView(R.id.ll_decorate)
    LinearLayout llDecorate;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.ll_open)
    LinearLayout llOpen;
    @BindView(R.id.ll_set)
    LinearLayout llSet;
    @BindView(R.id.ll_service)
    LinearLayout llService;
    @BindView(R.id.vv_margin)
    View vv_margin;
    @BindView(R.id.vv_temp)
    View vv_temp;
    @BindView(R.id.ll_vip)
    LinearLayout llVip;
    @BindView(R.id.iv_pretty)
    ImageView iv_pretty;
    /**
     * Frame drawn over the avatar; personCenterSuccess feeds it the frame URL and hides it when
     * there is none.
     */
    @BindView(R.id.sv_head_portrait)
    SvgaAndImageView mSvHeadPortrait;
    @BindView(R.id.iv_task_unread)
    ImageView ivTaskUnread;
    @BindView(R.id.iv_visitor_unread)
    ImageView ivVisitorUnread;
    @BindView(R.id.iv_level_unread)
    ImageView ivLevelUnread;
    @BindView(R.id.iv_guild_unread)
    ImageView iv_guild_unread;
    @BindView(R.id.iv_next)
    ImageView ivNext;

    /**
     * Created in initPresenter and set to null in onDestroyFragment.
     */
    private MinePresenter mPresenter;
    private static final String TAG = "MineFragment";
    /**
     * Read from preferences in initData and reused for every profile request, for the copied ID
     * and for opening UserInfoActivity.
     */
    private String mUserId;
    private String mToken;
    /**
     * Last profile received in personCenterSuccess; it stays null until the first success, and
     * several click handlers do nothing while it is null.
     */
    private PersonCenterBean mBean;

    @Override
    public void initPresenter() {
        mPresenter = new MinePresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //获取状态栏高度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vv_margin.getLayoutParams();
        layoutParams.topMargin = ScreenUtils.getStatusHeight(getActivity());
        vv_margin.setLayoutParams(layoutParams);
        mToken = SharedPreferenceUtils.getInstance(getActivity()).getString("login_token");
        mUserId = SharedPreferenceUtils.getInstance(getActivity()).getString("user_id");
        /**加载用户信息*/
        if (TextUtils.isEmpty(mUserId)) {
            ToastUtil.show(getString(R.string.login_expiration));
            if (HttpUtil.callback != null) {
                HttpUtil.callback.loginInvalid();
            }
            return;
        }
        mPresenter.personCenter(mToken, mUserId);
        // Only pull-down refresh is used; personCenterSuccess and personCenterFail both call
        // finishRefresh to end the spinner.
        pageRefreshLayout.setEnableLoadMore(false);
        pageRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.personCenter(mToken, mUserId);
                getHotTip();
            }
        });
    }


    @Override
    public void initToolBar() {

    }

    @Override
    public int setContentLayout() {
        return R.layout.fragment_mine;
    }

    /**
     * Each resume re-requests the profile and the tips, so values changed on other screens show up
     * on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        KeyboardUtil.hideSoftInput(getActivity());
        if (mPresenter != null) {
            mPresenter.personCenter(mToken, mUserId);
            getHotTip();
        }
        if (mSvHeadPortrait != null) {
            mSvHeadPortrait.startAnimation();
        }

        // Only a GIF drawable can be restarted; a static avatar image is left alone.
        if (mIvHeadPortrait.getDrawable() instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) mIvHeadPortrait.getDrawable();
            gifDrawable.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mIvHeadPortrait.getDrawable() instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) mIvHeadPortrait.getDrawable();
            gifDrawable.stop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mSvHeadPortrait != null) {
            mSvHeadPortrait.stopAnimation();
        }
    }

    /**
     * Asks the presenter for tips with keys 9 and 10; the answer comes back in setHotTip, which
     * reads the same keys from the JSON.
     */
    public void getHotTip() {
        if (mPresenter != null) {
            mPresenter.getTips(new int[]{9, 10});
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void personCenterSuccess(PersonCenterBean bean) {
        try {
            // The refresh ends first, so the spinner stops even if the method returns early or
            // throws below.
            pageRefreshLayout.finishRefresh();
            // A null avatar view means the views are unbound, so no field is touched and mBean
            // keeps its old value.
            if (mIvHeadPortrait == null) {
                return;
            }
            // An empty frame URL makes the frame INVISIBLE rather than GONE, so the avatar layout
            // keeps its space.
            String url = bean.getIconFrame();
            if (!TextUtils.isEmpty(url)) {
                mSvHeadPortrait.setViewData(url);
                mSvHeadPortrait.setVisibility(View.VISIBLE);
            } else {
                mSvHeadPortrait.setVisibility(View.INVISIBLE);
            }
            mBean = bean;
            ImageLoad.loadImageCircle(getActivity(), bean.getThumbIconUrl(), mIvHeadPortrait);
            mTvName.setText(bean.getNickName());
            StringUtils.setNickNameStyle(mTvName, bean.getVip());
            if (bean.getSex() == 1) {
                mIvSex.setBackgroundResource(R.mipmap.ic_sex_man);
            } else {
                mIvSex.setBackgroundResource(R.mipmap.ic_sex_woman);
            }

            // A pretty id above zero is shown in place of the plain user id and gets its own text
            // style. For example, pretty id 0 shows "ID：" followed by the user id.
            if (bean.getPrettyId() > 0) {
                iv_pretty.setVisibility(View.VISIBLE);
                mTvId.setText("ID：" + bean.getPrettyId());
                StringUtils.setNickNameStylePretty(mTvId);
            } else {
                iv_pretty.setVisibility(View.GONE);
                mTvId.setText("ID：" + bean.getUserId());
            }

            rl_level.setVisibility(View.VISIBLE);
            tvLevel.setText(bean.getLevel() + "");
            // lv_bg_6 is the default and is only kept for level 101 and up. Lower levels fall into
            // bands of twenty: 0–20 gives lv_bg_1, and level 45 fails the <21 and <41 tests and
            // gets lv_bg_3.
            int resourceId = GetResourcesUtils.getDrawableId(getActivity(), "lv_bg_6");
            if (bean.getLevel() < 21) {
                resourceId = GetResourcesUtils.getDrawableId(getActivity(), "lv_bg_1");

            } else if (bean.getLevel() < 41) {
                resourceId = GetResourcesUtils.getDrawableId(getActivity(), "lv_bg_2");
            } else if (bean.getLevel() < 61) {
                resourceId = GetResourcesUtils.getDrawableId(getActivity(), "lv_bg_3");

            } else if (bean.getLevel() < 81) {
                resourceId = GetResourcesUtils.getDrawableId(getActivity(), "lv_bg_4");
            } else if (bean.getLevel() < 101) {
                resourceId = GetResourcesUtils.getDrawableId(getActivity(), "lv_bg_5");
            }
            ImageLoad.loadImage(getActivity(), resourceId, iv_level_bg);

            // Wealth level 0 still shows the level_dj_1 badge, but greyed out through a
            // zero-saturation color filter. Any other level loads level_dj_N and clears the
            // filter, which a reused view may still carry from an earlier refresh.
            if (bean.getWealthLevel() == 0) {
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
                iv_worth.setColorFilter(f);
                int bg = GetResourcesUtils.getDrawableId(getContext(), "level_dj_1");
                ImageLoad.loadImage(getContext(), bg, iv_worth);
            } else {
                iv_worth.setColorFilter(null);
                int bg = GetResourcesUtils.getDrawableId(getContext(), "level_dj_" + bean.getWealthLevel());
                ImageLoad.loadImage(getContext(), bg, iv_worth);
            }

            // Same rule for the charm badge: level 0 shows a grey level_ml_1, and a higher level
            // shows level_ml_N in color.
            if (bean.getCharmLevel() == 0) {
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
                iv_charm.setColorFilter(f);
                int bg = GetResourcesUtils.getDrawableId(getContext(), "level_ml_1");
                ImageLoad.loadImage(getContext(), bg, iv_charm);
            } else {
                iv_charm.setColorFilter(null);
                int bg = GetResourcesUtils.getDrawableId(getContext(), "level_ml_" + bean.getCharmLevel());
                ImageLoad.loadImage(getContext(), bg, iv_charm);
            }

            // The VIP badge drawable is chosen by name from the VIP level and is hidden when that
            // level is zero.
            if (bean.getVip() > 0) {
                vip.setVisibility(View.VISIBLE);
                int vvc = GetResourcesUtils.getDrawableId(getActivity(), "vip_leavel_" + bean.getVip());
                vip.setImageResource(vvc);
            } else {
                vip.setVisibility(View.GONE);
            }

            tv_follow.setText(String.valueOf(bean.getFollowNum()));
            tv_fan.setText(String.valueOf(bean.getFansNum()));

            // Reads the static user settings kept on MainPresenter; when teens mode is 1 the
            // wallet entry is hidden and the vv_temp view is shown in its place.
            if (MainPresenter.mUserSet != null && MainPresenter.mUserSet.getTeensModel() == 1) {
                vv_temp.setVisibility(View.VISIBLE);
                llMoney.setVisibility(View.GONE);
            } else {
                vv_temp.setVisibility(View.GONE);
                llMoney.setVisibility(View.VISIBLE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void personCenterFail(String msg) {
        // The refresh is ended before the error message is shown.
        try {
            pageRefreshLayout.finishRefresh();
            ToastUtil.show(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setHotTip(String msg) {
        try {
            // msg must be a JSON object with boolean keys "9" and "10". A missing key throws, the
            // catch swallows it and the badge is left as it was. For example,
            // {"9":false,"10":true} sets tip to 1 and shows the badge.
            JSONObject jo = new JSONObject(msg);
            int tip = 0;
            if (jo.getBoolean("9") || jo.getBoolean("10")) {
                tip = 1;
            }
            iv_guild_unread.setVisibility(tip == 0 ? View.INVISIBLE : View.VISIBLE);
            // The raw tip string is forwarded to the host activity only when any value is true;
            // the cast expects the host to be MainActivity.
            if (msg.contains("true")) {
                //发送消息
                ((MainActivity) getActivity()).setHotTip(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void attemptJumpRoom(int roomId) {
        // Room entry is handed to RoomInManager with this fragment's TAG as the source and no
        // extra data.
        RoomInManager.getInstance(getActivity()).attemptEnterRoom(TAG, roomId, null);
    }

    @Override
    public void hideLoad() {
        hideLoading();
    }

    @Override
    public void showAuthDialog() {
        // The dialog is tagged with the id of the invite entry view.
        showAuthDialog(R.id.ll_open);
    }

    @Override
    public void onDestroyFragment() {
        // onResume and getHotTip skip their requests after this point.
        mPresenter = null;
    }


    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.ll_set, R.id.ll_emblem, R.id.ll_level, R.id.ll_egg, R.id.ll_service, R.id.ll_store, R.id.ll_money,
            R.id.ll_visitor, R.id.ll_vip, R.id.ll_mine_follow, R.id.ll_mine_fans, R.id.ll_task, R.id.ll_decorate,
            R.id.ll_account, R.id.ll_open, R.id.tv_copy, R.id.ll_user})
    public void onViewClicked(View view) {
        // Every branch except the ID copy is guarded by StringUtils.isNotFastClick so that rapid
        // taps do not start a screen twice.
        switch (view.getId()) {
            case R.id.ll_set: //设置
                if (StringUtils.isNotFastClick()) {
                    SetActivity.start(getActivity());
                }
                break;
            case R.id.ll_emblem: //勋章
                if (StringUtils.isNotFastClick()) {
                    AchievementActivity.start(getActivity());
                }
                break;
            case R.id.ll_level: //等级
                // The level page opens only once a profile has loaded.
                if (StringUtils.isNotFastClick() && mBean != null) {
                    LevelActivity.start(getActivity());
                }
                break;
            case R.id.ll_egg: //公会
                if (StringUtils.isNotFastClick()) {
                    // The guild entry does not open a screen directly; the presenter decides what
                    // follows.
                    mPresenter.checkGuild();
                }
                break;
            case R.id.ll_service: //帮助
                if (StringUtils.isNotFastClick()) {
                    HelpActivity.start(getActivity());
                }
                break;
            case R.id.ll_store: //商城
                if (StringUtils.isNotFastClick() && mBean != null) {
                    StoreNewActivity.start(getActivity());
                }
                break;
            case R.id.ll_money: //钱包
                if (StringUtils.isNotFastClick()) {
                    WalletActivity.start(getActivity());
                }
                break;
            case R.id.ll_visitor: //访客记录
                if (StringUtils.isNotFastClick() && mBean != null) {
                    VisitorRecordActivity.start(getActivity());
                }
                break;
            case R.id.ll_vip: //会员中心
                if (StringUtils.isNotFastClick()) {
                    MemberActivity.start(getActivity());
                }
                break;
            case R.id.ll_mine_follow: //跳转关注tag
                if (StringUtils.isNotFastClick()) {
                    // The follow and fans entries post the same SwitchTagEvent and differ only in
                    // the last argument, 1 or 2.
                    EventBus.getDefault().post(new SwitchTagEvent(3, 1, 1));
                }
                break;
            case R.id.ll_mine_fans: //跳转粉丝tag
                if (StringUtils.isNotFastClick()) {
                    EventBus.getDefault().post(new SwitchTagEvent(3, 1, 2));
                }
                break;
            case R.id.ll_task: //任务中心
                if (StringUtils.isNotFastClick()) {
                    TaskCenterActivity.start(getActivity());
                }
                break;
            case R.id.ll_decorate: //我的装扮
                if (StringUtils.isNotFastClick() && mBean != null) {
                    DecorateNewActivity.start(getActivity());
                }
                break;
            case R.id.ll_account: //账号安全
                if (StringUtils.isNotFastClick()) {
                    AccountSafeActivity.start(getActivity());
                }
                break;
            case R.id.ll_open: //邀请开播
                if (StringUtils.isNotFastClick()) {
                    // Invite-to-stream goes through the presenter and does not open a screen
                    // itself.
                    mPresenter.accountBrocast();
                }
                break;
            case R.id.tv_copy: //复制id
                if (mBean != null) {
                    ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    ClipData clipData = ClipData.newPlainText("Label", "" + (mBean.getPrettyId() > 0 ? mBean.getPrettyId() : mUserId) + "");
                    cm.setPrimaryClip(clipData);
                    ToastUtil.show("复制成功");
                }
                break;
            case R.id.ll_user: //点击跳转详情
                if (StringUtils.isNotFastClick()) {
                    // Opens the profile detail screen for the stored user id; this does not wait
                    // for mBean.
                    UserInfoActivity.start(getActivity(), mUserId);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a confirm dialog with an icon. Confirming opens AuthActivity and cancelling does
     * nothing.
     */
    private void showAuthDialog(int id) {
        ConfirmWithIconDialog authDialog = new ConfirmWithIconDialog(getActivity());
        authDialog.setCallback(new ConfirmWithIconDialog.ConfirmWithIconDialogCallBack() {
            @Override
            public void ok(int id, Object o) {
                AuthActivity.start(getActivity());
            }

            @Override
            public void cancel(int id, Object o) {

            }
        });
        // Shows the dialog with the given id, the auth icon, the pre-auth info text and the verify
        // button label; both remaining arguments are null.
        authDialog.show(id, R.drawable.auth_label_ic, getString(R.string.auth_before_info), null, getString(R.string.dialog_verify), null);
    }
}
