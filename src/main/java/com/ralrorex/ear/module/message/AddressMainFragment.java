/*
 * Hosts three tabs (friends, following and fans) in a SlidingTabLayout tied to a ViewPager, with
 * the counts in the tab titles. The fragment registers with EventBus in doInitViews and
 * unregisters in onDestroy. A RefreshAddressMainEvent makes the presenter fetch the counts, which
 * come back through refreshTab. A SwitchFriendEvent selects a tab. The first successful refreshTab
 * builds the pages, and later calls only rewrite the three titles.
 */
package com.ralrorex.ear.module.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseNewFragment;
import com.ralrorex.ear.event.RefreshAddressMainEvent;
import com.ralrorex.ear.event.SwitchFriendEvent;
import com.ralrorex.ear.fragment.AddressBookFragment;
import com.ralrorex.ear.fragment.FollowFansFragment;
import com.ralrorex.ear.module.message.presenter.AddressMainPresenter;
import com.ralrorex.ear.module.message.view.IViewAddressMain;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddressMainFragment extends BaseNewFragment<AddressMainPresenter> implements IViewAddressMain {


    @BindView(R.id.tab_layout_address_main)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.vp_address_main)
    ViewPager mViewPager;
    /**
     * Stays null until the pages are built, and serves as the flag that decides between building
     * the tabs and relabelling them.
     */
    String[] tabEntities;

    @Override
    public void doInitViews() {
        // Registration must come before any event is posted; it is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);

    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {
        setPresenter(new AddressMainPresenter(getActivity_(), this));
    }

    @Nullable
    @Override
    public View doInflateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_address_main, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, the EventBus would keep delivering events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }


    public static AddressMainFragment newInstance() {
        AddressMainFragment fragment = new AddressMainFragment();
        return fragment;
    }

    @Override
    public void refreshTab(String[] strings) {
        // If strings has fewer than 3 entries, the index error is caught and printed and nothing
        // changes. Because tabEntities is set only after setViewPager, a failed first call leaves
        // the next call to try the build again.
        try {
            if (tabEntities == null) {
                String[] titles = new String[3];
                titles[0] = getString(R.string.user_info_friend) + "(" + strings[0] + ")";
                titles[1] = getString(R.string.room_attention) + "(" + strings[1] + ")";
                titles[2] = getString(R.string.message_main_fan) + "(" + strings[2] + ")";
                ArrayList<Fragment> mFragments = new ArrayList<>();
                // i = 0 gives AddressBookFragment.newInstance(1), and i = 1 and 2 give
                // FollowFansFragment.newInstance(1) and newInstance(2).
                for (int i = 0; i < titles.length; i++) {
                    if (i == 0) {
                        mFragments.add(AddressBookFragment.newInstance(i + 1));
                    } else {
                        mFragments.add(FollowFansFragment.newInstance(i));
                    }
                }
                mTabLayout.setViewPager(mViewPager, titles, getActivity_(), mFragments);
                tabEntities = titles;
            } else if (tabEntities.length == 3) {
                mTabLayout.getTitleView(0).setText(getString(R.string.user_info_friend) + "(" + strings[0] + ")");
                mTabLayout.getTitleView(1).setText(getString(R.string.room_attention) + "(" + strings[1] + ")");
                mTabLayout.getTitleView(2).setText(getString(R.string.message_main_fan) + "(" + strings[2] + ")");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取列表数量刷新tab数量
    @Subscribe
    public void refreshAddressMainEvent(RefreshAddressMainEvent event) {
        // Only requests the counts; the tabs update when the presenter calls refreshTab.
        getPresenter().getFansFollow();
    }

    //切换tab
    @Subscribe
    public void SwitchFriendEvent(SwitchFriendEvent event) {
        // A tag of -1 leaves the current tab selected.
        if (event.tag != -1)
            mTabLayout.setCurrentTab(event.tag);
    }
}
