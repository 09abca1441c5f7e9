/*
 * Hosts the home screen's three pages in a ViewPager under a SlidingTabLayout, plus a search
 * button that opens VoiceSearchActivity. The fragment registers with the default EventBus when its
 * views are set up and unregisters in onDestroy. While it is registered, a SwitchHomeEvent posted
 * anywhere selects a tab by index on the main thread.
 */
package com.ralrorex.ear.module.game;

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
import com.ralrorex.ear.event.SwitchHomeEvent;
import com.ralrorex.ear.module.voice.VoiceSearchActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * 首页 tab：推荐（HomePartyFragment）、开黑游戏（GameListFragment）和游戏房间（GameRoomFragment）三页，
 * 右上角搜索房间和用户（VoiceSearchActivity）。SwitchHomeEvent.tag 切换页。
 */
public class HomeFragment extends BaseNewFragment {

    private SlidingTabLayout mTabLayout;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {

    }

    @Override
    public void doInitViews() {
        // Registration happens in the same main-thread call that assigns mTabLayout, so
        // switchHomeEvent never sees it unset.
        EventBus.getDefault().register(this);
        mTabLayout = getView().findViewById(R.id.tab_layout_home);
        ViewPager viewPager = getView().findViewById(R.id.vp_home);
        // 页的顺序与 SwitchHomeEvent.tag 对应：0 推荐，1 开黑，2 房间
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(HomePartyFragment.newInstance());
        fragments.add(GameListFragment.newInstance());
        fragments.add(GameRoomFragment.newInstance());
        String[] titles = new String[]{getString(R.string.home_tab_recommend), getString(R.string.home_tab_game),
                getString(R.string.home_tab_room)};
        // Titles and fragments must keep the same order and length, since tab i shows titles[i]
        // over fragments.get(i).
        mTabLayout.setViewPager(viewPager, titles, getActivity(), fragments);
        getView().findViewById(R.id.iv_search).setOnClickListener(v -> VoiceSearchActivity.start(getActivity(), null));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchHomeEvent(SwitchHomeEvent event) {
        // Out-of-range tags, such as -1, or 3 when there are three tabs, are ignored instead of
        // being passed to setCurrentTab.
        if (event.tag >= 0 && event.tag < mTabLayout.getTabCount()) {
            mTabLayout.setCurrentTab(event.tag);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in doInitViews, so a destroyed fragment no longer receives
        // tab-switch events.
        EventBus.getDefault().unregister(this);
    }
}
