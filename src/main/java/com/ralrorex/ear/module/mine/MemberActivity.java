/*
 * Shows the membership center: a pager of tier tabs, a three-column grid of the selected tier's
 * interests, an overlay pager with one page per interest, and a pay button whose label and price
 * line depend on the user's tier. Each presenter memberCenter request ends in memberCenterSuccess
 * or memberCenterFail. Success builds the tabs the first time and refreshes them afterwards, then
 * rebuilds the interest list, the overlay pages and the bottom text for the current tab. Tab
 * changes repeat that rebuild. A paid deep link, the update event and updateVip trigger fresh
 * requests, and currentPos tracks the overlay page for pageToLeft and pageToRight.
 */
package com.ralrorex.ear.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrorex.ear.R;
import com.ralrorex.ear.activity.RuleImageActivity;
import com.ralrorex.ear.base.BaseActivity;
import com.ralrorex.ear.custom_view.CenterLayoutManager;
import com.ralrorex.ear.custom_view.recyclerview_gallery.ScreenUtil;
import com.ralrorex.ear.custom_view.view.impl.BackButton;
import com.ralrorex.ear.event.UpdateWheelEvent;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.model.bean.member.Combo;
import com.ralrorex.ear.model.bean.member.InterestListBean;
import com.ralrorex.ear.model.bean.member.VipCategory;
import com.ralrorex.ear.module.mine.contract.MemberContract;
import com.ralrorex.ear.module.mine.fragment.MemberTypeFragment;
import com.ralrorex.ear.module.mine.presenter.MemberPresenter;
import com.ralrorex.ear.network.bean.MemberCenterBean;
import com.ralrorex.ear.network.bean.UserBaseInfoBean;
import com.ralrorex.ear.tools.PayManager;
import com.ralrorex.ear.utils.PXUtil;
import com.ralrorex.ear.utils.SharedPreferenceUtils;
import com.ralrorex.ear.utils.StringUtils;
import com.ralrorex.ear.view.popup.MemberBuyPopup;
import com.flyco.tablayout.SlidingTabLayout;
import com.jaeger.library.StatusBarUtil;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.ToastUtil;
import com.pay.paytypelibrary.OrderInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberActivity extends BaseActivity implements MemberContract.View {


    @BindView(R.id.iv_back)
    BackButton mIvBack;
    @BindView(R.id.rv_item)
    RecyclerView mRvItem;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * Overlay that holds the interest pager; a grid item click shows it, and iv_blank, closePager
     * or the back key hide it.
     */
    @BindView(R.id.rl_vp_blank)
    RelativeLayout rl_vp_blank;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tab_layout;
    @BindView(R.id.tv_pay)
    Button tv_pay;
    @BindView(R.id.view_statue)
    View view_statue;
    @BindView(R.id.iv_comment_right)
    ImageView iv_comment_right;

    @BindView(R.id.tv_open_desc)
    TextView tv_open_desc;
    /**
     * Bound to tv_send_number; it shows the gift count of the chosen combo.
     */
    @BindView(R.id.tv_send_number)
    TextView tv_gift;
    @BindView(R.id.vp_type)
    ViewPager vp_type;

    public MemberPresenter mPresenter;
    private MemberAdapter mAdapter;
    /**
     * Interests of the selected tier. The grid adapter reads this list directly and the overlay
     * pages are built from it, so it must be refilled before notifyDataSetChanged and before the
     * fragments are rebuilt.
     */
    private List<InterestListBean> mInterestList = new ArrayList<>();
    private String mToken;
    private String mUserId;
    /**
     * Set from the last successful response and opened by the top-right icon; it stays null until
     * then.
     */
    String shipUrl;
    private String mChargeName = "";
    /**
     * Copy of the response's tier list, indexed by tab position in the tab listener.
     */
    private List<VipCategory> vipCategoryList = new ArrayList<>();

    /**
     * Last non-empty response; the pay click and setBottomText both read it, so both expect a
     * successful load first.
     */
    MemberCenterBean mMemberCenterBean;

    /**
     * Plain launch with no extras; everything shown is loaded in initData.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MemberActivity.class);
        activity.startActivity(intent);
    }


    @Override
    public int setContentLayout() {
        return R.layout.activity_member_new;
    }

    @Override
    public void initToolBar() {
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setDarkMode(this);
    }

    @Override
    public void initPresenter() {
        mPresenter = new MemberPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroy, so update events reach this screen only while it
        // exists.
        EventBus.getDefault().register(this);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view_statue.getLayoutParams();
        // push content below the status bar
        linearParams.topMargin = ScreenUtils.getStatusHeight(mActivity);
        view_statue.setLayoutParams(linearParams);

        ViewGroup.LayoutParams vlp = mViewPager.getLayoutParams();
        vlp.width = ScreenUtil.getScreenWidth(getActivity()) - PXUtil.dip2px(70.0F);
        // The height keeps the card's 620:782 ratio to that width, so 620 px becomes 782 px.
        vlp.height = (int) (vlp.width / 620.0 * 782.0);
        mViewPager.setLayoutParams(vlp);


        // Both values come from shared preferences and go with every memberCenter request;
        // UpdateWheelEvent skips its request when either is empty.
        mToken = SharedPreferenceUtils.getInstance(mActivity).getString("login_token");
        mUserId = SharedPreferenceUtils.getInstance(mActivity).getString("user_id");

        // The loading view stays until memberCenterSuccess or memberCenterFail hides it.
        showLoading();
        mPresenter.memberCenter(mToken, mUserId);

        mAdapter = new MemberAdapter();
        // Three interest items per row.
        mRvItem.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mRvItem.setAdapter(mAdapter);
        mTvTitle.setText(getString(R.string.mine_vip_center));
        iv_comment_right.setVisibility(View.VISIBLE);
        ImageLoad.loadImage(this, R.drawable.vip_more, iv_comment_right);
        // shipUrl is read at click time, so a click before the first response passes null.
        iv_comment_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RuleImageActivity.start(getActivity(), shipUrl);
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Each branch ignores clicks that StringUtils.isNotFastClick rejects as too quick.
     */
    @OnClick({R.id.iv_back, R.id.iv_blank, R.id.tv_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if (StringUtils.isNotFastClick()) {
                    finish();
                }
                break;
            case R.id.tv_pay:
                if (StringUtils.isNotFastClick()) {


                    // Picks the combo for the current tab. It takes the first productType 2 combo
                    // when the tab is the refill tier (refillLevel with refillPeriod 1) or the
                    // user's vip tier, and otherwise the first productType 1 combo. If nothing
                    // matches it stays null, and the popup receives null.
                    Combo mCombo = null;

                    // The tab index maps straight into vipCategoryList, so tab 0 is the first
                    // category in the response.
                    if ((mMemberCenterBean.refillLevel == mMemberCenterBean.vipCategoryList.get(tab_layout.getCurrentTab()).code) && (mMemberCenterBean.refillPeriod == 1)) {
                        //去续费
                        for (int j = 0; j < mMemberCenterBean.vipCategoryList.get(tab_layout.getCurrentTab()).comboList.size(); j++) {
                            if (mMemberCenterBean.vipCategoryList.get(tab_layout.getCurrentTab()).comboList.get(j).productType == 2) {
                                mCombo = mMemberCenterBean.vipCategoryList.get(tab_layout.getCurrentTab()).comboList.get(j);
                                break;
                            }
                        }
                    } else if (mMemberCenterBean.vip == mMemberCenterBean.vipCategoryList.get(tab_layout.getCurrentTab()).code) {
                        //去续费

                        for (int j = 0; j < mMemberCenterBean.vipCategoryList.get(tab_layout.getCurrentTab()).comboList.size(); j++) {
                            if (mMemberCenterBean.vipCategoryList.get(tab_layout.getCurrentTab()).comboList.get(j).productType == 2) {
                                mCombo = mMemberCenterBean.vipCategoryList.get(tab_layout.getCurrentTab()).comboList.get(j);
                                break;
                            }
                        }
                    } else {
                        for (int j = 0; j < mMemberCenterBean.vipCategoryList.get(tab_layout.getCurrentTab()).comboList.size(); j++) {
                            if (mMemberCenterBean.vipCategoryList.get(tab_layout.getCurrentTab()).comboList.get(j).productType == 1) {
                                mCombo = mMemberCenterBean.vipCategoryList.get(tab_layout.getCurrentTab()).comboList.get(j);
                                break;
                            }
                        }
                    }


                    // The popup receives the combo along with the tier's name and url.
                    new MemberBuyPopup(getActivity(),
                            mCombo,
                            mMemberCenterBean.vipCategoryList.get(tab_layout.getCurrentTab()).name
                            , mMemberCenterBean.vipCategoryList.get(tab_layout.getCurrentTab()).url)
                            .showPopupWindow();
                }

                break;
            case R.id.iv_blank:
                if (StringUtils.isNotFastClick()) {
                    // Only hides the overlay; the overlay pager keeps its page.
                    rl_vp_blank.setVisibility(View.GONE);
                }
                break;
        }
    }


    /**
     * Moves the overlay pager one page back and stops at 0; currentPos also follows swipes through
     * the listener set in memberCenterSuccess.
     */
    public void pageToLeft() {
        if (currentPos - 1 > -1) {
            currentPos = currentPos - 1;
            mViewPager.setCurrentItem(currentPos, true);
        }

    }

    public void pageToRight() {

        // The upper bound uses mInterestList, which has the same size as fragments after each
        // rebuild. With 4 interests and currentPos 3, the test 3 + 1 < 4 fails and nothing moves.
        if (currentPos + 1 < mInterestList.size()) {

            currentPos = currentPos + 1;
            mViewPager.setCurrentItem(currentPos, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds every @BindView field of this activity to its view.
        ButterKnife.bind(this);
    }

    public void closePager() {
        rl_vp_blank.setVisibility(View.GONE);
    }

    @Override
    public void memberCenterSuccess(final MemberCenterBean data) {
        try {
            hideLoading();
            // An empty response keeps the previous state and only hides the loading view.
            if (data == null || data.vipCategoryList == null || data.vipCategoryList.size() == 0) {
                return;

            }
            mMemberCenterBean = data;

            vipCategoryList.clear();
            vipCategoryList.addAll(data.vipCategoryList);

            // Tabs exist only after the first non-empty response. The tier fragments and both page
            // listeners are therefore created once, and later responses take the else branch.
            if (tab_layout.getTabCount() == 0) {

                String mTitles[] = new String[data.vipCategoryList.size()];
                mFragmentList = new ArrayList<>();


                for (int i = 0; i < data.vipCategoryList.size(); i++) {
                    mTitles[i] = data.vipCategoryList.get(i).name;
                    // Each tier fragment gets its category plus the user's vip level and
                    // expiration.
                    mFragmentList.add(MemberTypeFragment.newInstance(data.vipCategoryList.get(i), mMemberCenterBean.vip, mMemberCenterBean.expiration));
                }

                tab_layout.setViewPager(vp_type, mTitles, this, mFragmentList);
                // Starting tab: vip 2 selects index 1; with vip 0, refillLevel 3 and refillPeriod
                // 1 it selects index 2; any other case selects index 0.
                tab_layout.setCurrentTab(mMemberCenterBean.vip > 0 ? mMemberCenterBean.vip - 1 : ((mMemberCenterBean.refillLevel > 0 && mMemberCenterBean.refillPeriod == 1) ? mMemberCenterBean.refillLevel - 1 : 0));
                vp_type.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        // Keeps the tab layout in step with swipes without setting the same tab
                        // again.
                        if (tab_layout.getCurrentTab() != i) {
                            tab_layout.setCurrentTab(i);
                        }


                        mInterestList.clear();
                        // Reads the current tab after the sync above, so it equals i.
                        mInterestList.addAll(vipCategoryList.get(tab_layout.getCurrentTab()).interestList);
                        mAdapter.notifyDataSetChanged();

                        // Interest pages are rebuilt for the selected tier, so the overlay shows
                        // its interests even when another tier has as many.
                        fragments.clear();
                        for (int j = 0; j < mInterestList.size(); j++) {
                            fragments.add(MemberFragment.newInstance(mInterestList.get(j), j, mInterestList.size()));
                        }
                        setViewpageData();

                        setBottomText();

                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });

                // Keeps currentPos equal to the overlay page on screen, whether it was reached by
                // swipe, grid click or the arrow methods.
                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        currentPos = i;
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
                // Keeps the pages for every tier alive rather than only the neighbours of the
                // current one.
                vp_type.setOffscreenPageLimit(vipCategoryList.size());
            } else {
                // Later responses update the existing tier fragments in place, pairing entry i of
                // the new list with the fragment at index i.
                for (int i = 0; i < vipCategoryList.size(); i++) {
                    ((MemberTypeFragment) mFragmentList.get(i)).setUserData(data.vipCategoryList.get(i), mMemberCenterBean.vip, mMemberCenterBean.expiration);
                }
            }


            // Runs for first and later responses alike, so the grid, overlay and bottom text
            // always follow the tab that is selected now.
            mInterestList.clear();
            mInterestList.addAll(vipCategoryList.get(tab_layout.getCurrentTab()).interestList);
            mAdapter.notifyDataSetChanged();
            shipUrl = data.shipUrl;

            // Same rebuild as in onPageSelected, applied to the tab selected after this response.
            fragments.clear();
            for (int i = 0; i < mInterestList.size(); i++) {
                fragments.add(MemberFragment.newInstance(mInterestList.get(i), i, mInterestList.size()));
            }
            setViewpageData();

            setBottomText();

        } catch (Exception e) {
            // Any exception while filling the screen is only printed; whatever was set before it
            // stays on screen.
            e.printStackTrace();
        }
    }

    CenterLayoutManager centerLayoutManager;

    FragmentStatePagerAdapter fragmentPagerAdapter;
    /**
     * Tier fragments in tab order; created on the first response and updated through setUserData
     * afterwards.
     */
    ArrayList<Fragment> mFragmentList;



    /**
     * Chooses the current tab's combo and shows the pay button for it. The refill tier or the vip
     * tier uses the first productType 2 combo with the renewal label. A tier whose code is below
     * vip hides the button but still fills the texts from the first productType 1 combo. Any other
     * tier shows the opening label with the first productType 1 combo. Example with vip 2: code 2
     * renews, code 1 hides, code 3 opens.
     */
    private void setBottomText() {
        Combo mCombo = null;
        if ((mMemberCenterBean.refillLevel == mMemberCenterBean.vipCategoryList.get(tab_layout.getCurrentTab()).code) && (mMemberCenterBean.refillPeriod == 1)
            ||mMemberCenterBean.vip==mMemberCenterBean.vipCategoryList.get(tab_layout.getCurrentTab()).code) {
            //去续费
            for (int j = 0; j < mMemberCenterBean.vipCategoryList.get(tab_layout.getCurrentTab()).comboList.size(); j++) {
                if (mMemberCenterBean.vipCategoryList.get(tab_layout.getCurrentTab()).comboList.get(j).productType == 2) {
                    mCombo = mMemberCenterBean.vipCategoryList.get(tab_layout.getCurrentTab()).comboList.get(j);

                    // Visibility and label change only when a matching combo exists; with none,
                    // the button keeps the state from the previous tab.
                    tv_pay.setVisibility(View.VISIBLE);
                    tv_pay.setText("立即续费");
                    break;
                }
            }
        }
        //升级 权限更低则看不到操作按钮
        else if (mMemberCenterBean.vipCategoryList.get(tab_layout.getCurrentTab()).code < mMemberCenterBean.vip) {
            tv_pay.setVisibility(View.GONE);


            for (int j = 0; j < mMemberCenterBean.vipCategoryList.get(tab_layout.getCurrentTab()).comboList.size(); j++) {
                if (mMemberCenterBean.vipCategoryList.get(tab_layout.getCurrentTab()).comboList.get(j).productType == 1) {
                    mCombo = mMemberCenterBean.vipCategoryList.get(tab_layout.getCurrentTab()).comboList.get(j);
                    break;
                }
            }
        } else {
            for (int j = 0; j < mMemberCenterBean.vipCategoryList.get(tab_layout.getCurrentTab()).comboList.size(); j++) {
                if (mMemberCenterBean.vipCategoryList.get(tab_layout.getCurrentTab()).comboList.get(j).productType == 1) {
                    mCombo = mMemberCenterBean.vipCategoryList.get(tab_layout.getCurrentTab()).comboList.get(j);
                    tv_pay.setVisibility(View.VISIBLE);
                    tv_pay.setText("立即开通");
                    break;
                }
            }
        }


        // When no combo matched, the price line and gift count keep their previous text.
        // productType 1 gets the opening prefix and any other type gets the renewal prefix.
        if (mCombo != null) {
            tv_open_desc.setText((mCombo.productType == 1 ? "开通贵族" : "续费贵族") + mCombo.productPrice + "元/30天");
            tv_gift.setText("赠送" + mCombo.giveNum + "声符");
        }
    }

    private void setViewpageData() {
        // Each rebuild creates a new adapter over the shared fragments list, so the pager picks up
        // a list whose length may have changed.
        fragmentPagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

        };

        // Keeps up to 20 pages on each side of the shown one alive.
        mViewPager.setOffscreenPageLimit(20);


        mViewPager.setAdapter(fragmentPagerAdapter);

        // Restarts position tracking at the first page for the new adapter.
        currentPos = 0;

    }


    Handler mHandler = new Handler();


    /**
     * Interest pages of the overlay pager, one per entry of mInterestList, cleared and refilled
     * together with it.
     */
    public List<Fragment> fragments = new ArrayList<>();

    int currentPos = 0;


    @Override
    public void onBackPressed() {
        // Back first closes the overlay and finishes only when the overlay is already hidden.
        if (rl_vp_blank.getVisibility() == View.VISIBLE) {
            rl_vp_blank.setVisibility(View.GONE);
            return;
        }
        finish();

    }

    @Override
    public void memberCenterFail(String msg) {
        hideLoading();
        // The presenter's message is shown as is; the screen keeps its previous data.
        showToast(msg);
    }

    @Override
    public void updateVip(UserBaseInfoBean data) {
        // A vip change reloads the whole center with the stored token and user id.
        mPresenter.memberCenter(mToken, mUserId);
    }

    @Override
    public void onDestroyActivity() {
        mPresenter = null;
    }

    boolean hasAttch = false;


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no result intent there is nothing to read.
        if (data == null) return;
        // Only an OK result for request code 100 is read for an OrderInfo, and payment starts only
        // when that order has a non-empty token id.
        if (resultCode == RESULT_OK && requestCode == 100) {
            OrderInfo orderInfo = (OrderInfo) data.getSerializableExtra("orderInfo");
            if (orderInfo == null || TextUtils.isEmpty(orderInfo.getTokenId())) {
                return;
            }
            PayManager.getInstance(this).startWxpay(this, orderInfo);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Payment results arrive as a deep link whose payCode query parameter chooses the message.
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        // payCode "2" shows the success toast and reloads the center, "1" shows the cancel toast,
        // and any other non-empty value shows the waiting toast with the code appended, e.g. "
        // (3)" for "3".
        if (!TextUtils.isEmpty(uri.getQueryParameter("payCode"))) {
            String payCode = uri.getQueryParameter("payCode");
            if (payCode != null && payCode.equals("2")) {
                ToastUtil.show(getString(R.string.vip_pay_success));
                mPresenter.memberCenter(mToken, mUserId);
            } else if (payCode != null && payCode.equals("1")) {
                ToastUtil.show(getString(R.string.vip_pay_cancel));
            } else {
                ToastUtil.show(getString(R.string.vip_pay_wait) + " (" + payCode + ")");
            }
        }
    }

    /**
     * Delivered on the main thread, so the presenter call starts from the UI thread like the other
     * refreshes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateWheelEvent(UpdateWheelEvent event) {
        // Skipped unless both login values were read from preferences.
        if (TextUtils.isEmpty(mToken) || TextUtils.isEmpty(mUserId)) {
            return;
        }
        mPresenter.memberCenter(mToken, mUserId);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Grid adapter over mInterestList. Item i shows interest i and opens the overlay at page i,
     * which lines up because fragments is built from the same list in the same order.
     */
    class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.MemberViewHolder> {
        @NonNull
        @Override
        public MemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_member, parent, false);
            MemberViewHolder holder = new MemberViewHolder(itemView);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull MemberViewHolder holder, final int position) {
            ImageLoad.loadImage(mActivity, mInterestList.get(position).iconUrl, holder.mIvIcon, -1);
            holder.mTvName.setText(mInterestList.get(position).interest);

            // position is captured as final, so a click opens the page for the position the row
            // had when it was bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils.isNotFastClick()) {
                        rl_vp_blank.setVisibility(View.VISIBLE);
                        // Jumps without animation; the overlay pager listener then updates
                        // currentPos.
                        mViewPager.setCurrentItem(position, false);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // An empty list yields an empty grid.
            return mInterestList == null ? 0 : mInterestList.size();
        }

        class MemberViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_icon)
            ImageView mIvIcon;
            @BindView(R.id.tv_name)
            TextView mTvName;

            public MemberViewHolder(@NonNull View itemView) {
                super(itemView);
                // Fills mIvIcon and mTvName through the matching view binding class, which throws
                // if either id is missing from item_member.
                ButterKnife.bind(this, itemView);
            }
        }
    }


}
