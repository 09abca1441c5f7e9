/*
 * Hosts two DynamicFragment pages in a ViewPager under a SlidingTabLayout: the first is built with
 * type 3 and the second with type 1. A publish button opens DynamicPublishActivity with an empty
 * bundle. doInitViews builds the pages and registers with EventBus, and onDestroy unregisters.
 * Both switch events go through switchTab, so any sender picks a page by index.
 */
package com.ralrorex.ear.module.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseNewFragment;
import com.ralrorex.ear.event.SwitchDynamicEvent;
import com.ralrorex.ear.event.SwitchVoiceEvent;
import com.ralrorex.ear.fragment.DynamicFragment;
import com.ralrorex.ear.network.location.DynamicPublishBundle;
import com.ralrorex.ear.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * 动态 tab：广场（动态类型 3，含话题和附近的人）和关注（类型 1）。
 * SwitchDynamicEvent / SwitchVoiceEvent 的 tag 切换页：0 广场，1 关注。右上角“发布动态”打开发布页。
 */
public class DynamicMainFragment extends BaseNewFragment {

    /**
     * Set in doInitViews and null until it runs.
     */
    public DynamicFragment mDynamicFragment;
    public DynamicFragment mFriendDynamicFragment;
    private SlidingTabLayout mTabLayout;

    @Override
    public View doInflateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dynamic_main, container, false);
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {

    }

    @Override
    public void doInitViews() {
        // The matching unregister is in onDestroy, so events arrive only between these two points.
        EventBus.getDefault().register(this);
        mTabLayout = getView().findViewById(R.id.tab_layout_dynamic);
        ViewPager viewPager = getView().findViewById(R.id.vp_dynamic);
        mDynamicFragment = DynamicFragment.newInstance(3);
        mFriendDynamicFragment = DynamicFragment.newInstance(1);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(mDynamicFragment);
        fragments.add(mFriendDynamicFragment);
        String[] titles = new String[]{getString(R.string.dynamic_tab_square), getString(R.string.room_attention)};
        // Titles and fragments are paired by index, so the square title goes with the type 3 page
        // and the attention title with the type 1 page.
        mTabLayout.setViewPager(viewPager, titles, getActivity(), fragments);
        getView().findViewById(R.id.tv_dynamic_publish).setOnClickListener(v -> {
            // isNotFastClick filters rapid repeat taps, so a burst of taps does not open several
            // publish screens.
            if (StringUtils.isNotFastClick()) {
                DynamicPublishActivity.start(getActivity(), new DynamicPublishBundle());
            }
        });
    }

    private void switchTab(int tag) {
        // Tags out of range are ignored: with two tabs, a tag of 2 or -1 leaves the current page
        // unchanged.
        if (tag >= 0 && tag < mTabLayout.getTabCount()) {
            mTabLayout.setCurrentTab(tag);
        }
    }

    /**
     * Both handlers run on the main thread, which setCurrentTab needs because it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchDynamicEvent(SwitchDynamicEvent event) {
        switchTab(event.tag);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchVoiceEvent(SwitchVoiceEvent event) {
        switchTab(event.tag);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
