/*
 * Hosts two pages in a ViewPager under a sliding tab bar, a party page and a mine page, and lets
 * any sender switch between them by posting SwitchPartyEvent. The fragment subscribes to the event
 * bus while building the tabs in doInitViews and unsubscribes in onDestroy.
 */
package com.ralrorex.ear.module.voice;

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
import com.ralrorex.ear.event.SwitchPartyEvent;
import com.ralrorex.ear.module.game.HomeFMPartyFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * 派对 tab：派对房间（HomeFMPartyFragment，按房间类型分页）和我的派对（MinePartyFragment）。SwitchPartyEvent.tag 切换页。
 */
public class NewVoiceFragment extends BaseNewFragment {

    private SlidingTabLayout mTabLayout;

    public static NewVoiceFragment newInstance() {
        return new NewVoiceFragment();
    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_voice, container, false);
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {

    }

    @Override
    public void doInitViews() {
        // Paired with the unregister in onDestroy, so events are received from view setup until
        // the fragment is destroyed.
        EventBus.getDefault().register(this);
        mTabLayout = getView().findViewById(R.id.tab_layout_voice);
        ViewPager viewPager = getView().findViewById(R.id.vp_voice);
        // 页的顺序与 SwitchPartyEvent.tag 对应：0 派对，1 我的
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(HomeFMPartyFragment.newInstance());
        fragments.add(MinePartyFragment.newInstance());
        String[] titles = new String[]{getString(R.string.voice_tab_party), getString(R.string.mine)};
        mTabLayout.setViewPager(viewPager, titles, getActivity(), fragments);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchPartyEvent(SwitchPartyEvent event) {
        // Out-of-range tags are ignored; with two tabs only 0 and 1 switch pages, so a tag of 2 or
        // -1 does nothing.
        if (event.tag >= 0 && event.tag < mTabLayout.getTabCount()) {
            mTabLayout.setCurrentTab(event.tag);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
