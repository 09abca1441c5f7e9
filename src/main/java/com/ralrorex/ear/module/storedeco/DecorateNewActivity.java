/*
 * Hosts the "my decorations" screen: a title bar with a back button, the diamond balance, and a
 * ViewPager of per-category pages bound to a SlidingTabLayout. DecorateNewPresenter, created in
 * doSetPresenter, fills the screen through the IViewDecorate callbacks. setTabView supplies the
 * tab titles and fragments, and setDiamond the balance. refreshItemState receives the result of a
 * use toggle that a DecorateFragment started through this activity's presenter. mFragments keeps
 * the list handed to setTabView, so that result can be routed to the page currently shown.
 */
package com.ralrorex.ear.module.storedeco;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseNewActivity;
import com.ralrorex.ear.module.storedeco.fragment.DecorateFragment;
import com.ralrorex.ear.module.storedeco.presenter.DecorateNewPresenter;
import com.ralrorex.ear.module.storedeco.view.IViewDecorate;
import com.ralrorex.ear.network.bean.ConsumptionWriteBean;
import com.ralrorex.ear.network.bean.UserBaseInfoBean;

import java.util.ArrayList;

/**
 * 我的装扮：背包里的装扮按分类分页（DecorateFragment），可选择使用或取消使用
 */
public class DecorateNewActivity extends BaseNewActivity<DecorateNewPresenter> implements IViewDecorate, View.OnClickListener {

    private TextView mTvDiamond;
    private ViewPager mViewPager;
    /**
     * Starts as an empty list so refreshItemState finds no page before setTabView runs. setTabView
     * replaces the reference rather than filling this list.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, DecorateNewActivity.class));
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_decorate_new);
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {
        setPresenter(new DecorateNewPresenter(this, this));
    }

    @Override
    public void doInitViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.decorate_title));
        findViewById(R.id.iv_back).setOnClickListener(this);
        mTvDiamond = findViewById(R.id.tv_diamond);
        mViewPager = findViewById(R.id.vp_decorate);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void setDiamond(UserBaseInfoBean userInfoBean) {
        if (userInfoBean != null) {
            // store_diamond is formatted with getDiamond. A null bean leaves the previous text in
            // place.
            mTvDiamond.setText(getString(R.string.store_diamond, userInfoBean.getDiamond()));
        }
    }

    @Override
    public void setTabView(String[] titles, ArrayList<Fragment> fragments) {
        mFragments = fragments;
        SlidingTabLayout tabLayout = findViewById(R.id.tab_decorate);
        // Keeps every category page alive, so a page keeps its list when the user swipes away.
        // With 4 categories the limit is 4; Math.max keeps it at 1 for an empty list.
        mViewPager.setOffscreenPageLimit(Math.max(1, fragments.size()));
        tabLayout.setViewPager(mViewPager, titles, this, fragments);
    }

    /**
     * 使用/取消使用成功：更新当前分类页里两件装扮的状态
     */
    @Override
    public void refreshItemState(int lastPos, int currentPos, ConsumptionWriteBean writeBean) {
        // Applies the result to whichever page is showing now. The bounds and instanceof checks
        // make this a no-op before setTabView has run, or when that page is not a
        // DecorateFragment.
        int page = mViewPager.getCurrentItem();
        if (page >= 0 && page < mFragments.size() && mFragments.get(page) instanceof DecorateFragment) {
            ((DecorateFragment) mFragments.get(page)).refreshItemState(lastPos, currentPos);
        }
    }
}
