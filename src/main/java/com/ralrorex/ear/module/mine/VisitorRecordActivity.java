/*
 * Screen with two tabs of visitor lists in a ViewPager, driven by a SlidingTabLayout. The second
 * tab's fragment is kept in a field because the clear button, visible only while that tab is
 * current, toggles a selection mode in it. The same button flips its own label between the clear
 * and done strings. resetClear lets other code put the label back to the clear string. The
 * contract callbacks and presenter setup are empty, so the activity itself loads no data.
 */
package com.ralrorex.ear.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseActivity;
import com.ralrorex.ear.module.mine.contract.VisitorRecordContract;
import com.ralrorex.ear.module.mine.fragment.VisitorList2Fragment;
import com.ralrorex.ear.module.mine.fragment.VisitorListFragment;
import com.ralrorex.ear.network.bean.VisitorRecordBean;
import com.ralrorex.ear.utils.StringUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;

public class VisitorRecordActivity extends BaseActivity implements VisitorRecordContract.View, View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_clear)
    TextView tv_clear;

    @BindView(R.id.tab)
    SlidingTabLayout tab;
    @BindView(R.id.vp)
    ViewPager vp;

    /**
     * Fragment of the second tab, and the only one the clear button talks to.
     */
    VisitorList2Fragment mVisitorListFragment;

    public static void start(Activity mActivity) {
        mActivity.startActivity(new Intent(mActivity, VisitorRecordActivity.class));
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_visitor_record;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initToolBar() {
        // White status bar, then light mode so its icons are drawn dark and stay visible.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.bg_FFFFFF), 1);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Titles and fragments are paired by index: index 0 is the type 1 list and index 1 is the
        // type 2 list.
        String[] mTitles = new String[]{getString(R.string.user_visibility_title), getString(R.string.user_foot_title)};
        ArrayList<Fragment> mFragments = new ArrayList<>();
        VisitorListFragment mVisitorListFragment1 = VisitorListFragment.newInstance(1);
        mFragments.add(mVisitorListFragment1);
        mVisitorListFragment = VisitorList2Fragment.newInstance(2);
        mFragments.add(mVisitorListFragment);
        tab.setViewPager(vp, mTitles, this, mFragments);

        mIvBack.setOnClickListener(this);
        // The tab listener and the page listener apply the same rule: show the clear button at
        // position 1 and hide it otherwise. Tab taps and swipes therefore both keep it in step.
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 1) {
                    tv_clear.setVisibility(View.VISIBLE);
                } else {
                    tv_clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    tv_clear.setVisibility(View.VISIBLE);
                } else {
                    tv_clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onDestroyActivity() {

    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_clear})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                if (StringUtils.isNotFastClick()) {
                    finish();
                }
                break;
            case R.id.tv_clear:
                if (StringUtils.isNotFastClick()) {
                    // The fragment toggles its checkbox mode on each accepted tap.
                    mVisitorListFragment.showCbx();
                    // The label is chosen by comparing its current text, so successive taps show
                    // clear, then done, then clear.
                    tv_clear.setText(tv_clear.getText().toString().equals(getString(R.string.user_clear)) ? getString(R.string.done) : getString(R.string.user_clear));
                }
                break;
        }
    }

    @Override
    public void visitorRecordSuccess(VisitorRecordBean getRecordListBeanList) {

    }

    @Override
    public void visitorRecordFail(String errorMessage) {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Resets only the label. The fragment's checkbox mode is not changed here.
     */
    public void resetClear() {
        tv_clear.setText(getString(R.string.user_clear));
    }
}
