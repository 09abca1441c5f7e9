/*
 * Loads one type of gifts through RoomGiftPresenter and splits them into pages of eight, each
 * shown by a RoomGiftListFragment inside a ViewPager. doSetPresenter hands the type argument to
 * the presenter, and doInitViews sets up a FragmentStatePagerAdapter over mFragments and then
 * requests data. Both presenter callbacks funnel into showPages, which rebuilds mFragments, resets
 * the pager to page 0, and sets the static RoomGiftPopup.canSwithType that the popup shares.
 */
package com.ralrorex.ear.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralrorex.ear.R;
import com.ralrorex.ear.view.popup.RoomGiftPopup;
import com.ralrorex.ear.base.BaseNewFragment;
import com.ralrorex.ear.fragment.present.RoomGiftPresenter;
import com.ralrorex.ear.fragment.view.IViewRoomGift;
import com.ralrorex.ear.network.bean.RoomGiftListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物弹窗的一个类型页（type 0 为背包）。礼物按每页 8 个分到 RoomGiftListFragment，左右翻页，
 * mCurrentPosition 为当前页
 */
public class RoomGiftFragment extends BaseNewFragment<RoomGiftPresenter> implements IViewRoomGift {

    private static final int PAGE_SIZE = 8;

    /**
     * Rebuilt wholesale by showPages; the pager adapter reads it for both its count and its items.
     */
    public List<Fragment> mFragments = new ArrayList<>();
    /**
     * Follows the pager's selected page through the page-change listener, and is reset to 0
     * whenever the pages are rebuilt.
     */
    public int mCurrentPosition;
    private ViewPager vp_gift;
    private PagerAdapter mPagerAdapter;

    public static RoomGiftFragment newInstance(int type) {
        RoomGiftFragment fragment = new RoomGiftFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_room_gift, container, false);
        vp_gift = view.findViewById(R.id.vp_gift);
        return view;
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {
        RoomGiftPresenter presenter = new RoomGiftPresenter(getActivity_(), this);
        // requireArguments throws if the fragment was created without newInstance.
        presenter.type = requireArguments().getInt("type");
        setPresenter(presenter);
    }

    @Override
    public void doInitViews() {
        // Only the visible page is resumed; the child fragment manager ties the pages to this
        // fragment's lifecycle.
        mPagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Returns the stored instance rather than a new one, so mFragments must hold
                // exactly one entry per page index.
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // 数据重新分页后旧页全部换掉
                return POSITION_NONE;
            }
        };
        vp_gift.setAdapter(mPagerAdapter);
        vp_gift.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Kept so other code can tell which page of gifts is showing.
                mCurrentPosition = position;
            }
        });
        // Requested after the adapter exists, because the callbacks call notifyDataSetChanged on
        // it.
        getPresenter().getData();
    }

    @Override
    public void refreshGift(List<RoomGiftListBean.DataBean> list) {
        showPages(list);
    }

    @Override
    public void refreshGiftPopup(List<RoomGiftListBean.DataBean> list) {
        showPages(list);
    }

    private void showPages(List<RoomGiftListBean.DataBean> list) {
        mFragments.clear();
        int type = requireArguments().getInt("type");
        if (list != null) {
            // For example, 19 gifts give pages of 8, 8 and 3 (starts 0, 8 and 16); each subList
            // view is copied into its own list.
            for (int start = 0; start < list.size(); start += PAGE_SIZE) {
                List<RoomGiftListBean.DataBean> page = new ArrayList<>(list.subList(start, Math.min(start + PAGE_SIZE, list.size())));
                mFragments.add(RoomGiftListFragment.newInstance(type, page));
            }
        }
        // 没有礼物时不留空页：礼物弹窗按页数判断背包是否为空
        mCurrentPosition = 0;
        // Needed after clearing: POSITION_NONE makes the pager drop every old page and ask getItem
        // again.
        mPagerAdapter.notifyDataSetChanged();
        // Jumps without animation so the first page shows at once after a reload.
        vp_gift.setCurrentItem(0, false);
        // 本页礼物到了，礼物弹窗才可以切换类型
        RoomGiftPopup.canSwithType = true;
    }
}
