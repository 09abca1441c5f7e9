/*
 * Hosts the store screen: an activity banner, the diamond balance, and a ViewPager of category
 * pages on a SlidingTabLayout. StoreNewPresenter fills these through IViewStore: setBanner gets
 * the activity entries, setDiamond the user info, and setTabView the tab titles and category
 * fragments. Purchases start in a StoreCategoryFragment, which reaches this activity's presenter
 * through getPresenter. onResume and onPause start and stop the banner's auto-play, so it slides
 * only while the screen is in the foreground.
 */
package com.ralrorex.ear.module.storedeco;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseNewActivity;
import com.ralrorex.ear.custom_view.MyBanner;
import com.ralrorex.ear.module.storedeco.presenter.StoreNewPresenter;
import com.ralrorex.ear.module.storedeco.view.IViewStore;
import com.ralrorex.ear.module.web.BrowserActivity;
import com.ralrorex.ear.network.bean.GetActivityBean;
import com.ralrorex.ear.network.bean.UserBaseInfoBean;
import com.ralrorex.ear.view.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城：活动轮播、钻石余额，按商品分类分页（StoreCategoryFragment），用钻石购买装扮
 */
public class StoreNewActivity extends BaseNewActivity<StoreNewPresenter> implements IViewStore, View.OnClickListener {

    /**
     * Shown or hidden by setBanner; its auto-play follows the activity lifecycle below.
     */
    private MyBanner mBanner;
    private TextView mTvDiamond;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, StoreNewActivity.class));
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_store_new);
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {
        setPresenter(new StoreNewPresenter(this, this));
    }

    @Override
    public void doInitViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.store_title));
        findViewById(R.id.iv_back).setOnClickListener(this);
        mBanner = findViewById(R.id.banner);
        mTvDiamond = findViewById(R.id.tv_diamond);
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
            mTvDiamond.setText(getString(R.string.store_diamond, userInfoBean.getDiamond()));
        }
    }

    @Override
    public void setTabView(String[] titles, ArrayList<Fragment> fragments) {
        ViewPager viewPager = findViewById(R.id.vp_store);
        SlidingTabLayout tabLayout = findViewById(R.id.tab_store);
        // Keeps all category pages loaded. For example, 3 categories give a limit of 3, and an
        // empty list keeps the minimum of 1.
        viewPager.setOffscreenPageLimit(Math.max(1, fragments.size()));
        tabLayout.setViewPager(viewPager, titles, this, fragments);
    }

    /**
     * 活动轮播，点击打开活动链接
     */
    @Override
    public void setBanner(final List<GetActivityBean.ListBean> list) {
        // A null or empty list hides the banner completely rather than showing an empty carousel.
        if (list == null || list.isEmpty()) {
            mBanner.setVisibility(View.GONE);
            return;
        }
        // URLs are collected in list order, so banner position i maps back to list.get(i) in the
        // click listener.
        List<String> urls = new ArrayList<>();
        for (GetActivityBean.ListBean bean : list) {
            urls.add(bean.getFileUrl());
        }
        mBanner.setVisibility(View.VISIBLE);
        // The final list is captured by the listener. A tap on an entry with an empty link does
        // nothing; other entries open their link in BrowserActivity. Slides change every 4000 ms.
        mBanner.setImages(urls).setImageLoader(new GlideImageLoader()).setOnBannerListener(position -> {
            String link = list.get(position).getLinkUrl();
            if (!TextUtils.isEmpty(link)) {
                BrowserActivity.start(StoreNewActivity.this, link);
            }
        }).setDelayTime(4000).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes sliding when the screen returns; this is paired with stopAutoPlay in onPause.
        mBanner.startAutoPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBanner.stopAutoPlay();
    }
}
