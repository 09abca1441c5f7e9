/*
 * Builds a party-room home page inside a pull-to-refresh layout: a banner carousel, a horizontally
 * scrolling strip of hot-room cards, and a tab strip whose ViewPager holds one
 * VoiceRoomFragmentHome per room type. ButterKnife binds the views in doInflateContentView, and
 * doInitViews sizes the card strip and wires refresh and load-more. The presenter answers through
 * the IViewHomeFMParty callbacks: getActivitySuccess fills the banner, roomListSuccess fills the
 * hot strip, and commonLabelSuccess builds the tabs. The tab listener, the refresh listeners and
 * updateRoomHeightEvent all use currentIndex, mFragmentList and mRoomSort, so they depend on
 * commonLabelSuccess having filled those.
 */
package com.ralrorex.ear.module.game;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrorex.ear.R;
import com.ralrorex.ear.activity.presenter.MainPresenter;
import com.ralrorex.ear.base.BaseNewFragment;
import com.ralrorex.ear.base.Constant;
import com.ralrorex.ear.custom_view.MyBanner;
import com.ralrorex.ear.custom_view.recyclerview_gallery.CardScaleHelper;
import com.ralrorex.ear.event.UpdateRoomHeightEvent;
import com.ralrorex.ear.module.game.adapter.HotRmdCardAdapter;
import com.ralrorex.ear.module.game.presenter.HomeFMPartyPresenter;
import com.ralrorex.ear.module.game.view.IViewHomeFMParty;
import com.ralrorex.ear.module.room.TabEntity;
import com.ralrorex.ear.module.voice.VoiceRoomFragmentHome;
import com.ralrorex.ear.module.web.BrowserActivity;
import com.ralrorex.ear.network.bean.GetActivityBean;
import com.ralrorex.ear.network.bean.LabelBean;
import com.ralrorex.ear.network.bean.RoomListBean;
import com.ralrorex.ear.network.bean.UserSetBean;
import com.ralrorex.ear.utils.StringUtils;
import com.ralrorex.ear.view.GlideImageLoader;
import com.flyco.tablayout.SlidingTabLayout;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFMPartyFragment extends BaseNewFragment<HomeFMPartyPresenter> implements IViewHomeFMParty {

    @BindView(R.id.page_refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ry_fm_hot)
    RecyclerView ryHot;
    @BindView(R.id.iv_rank_all)
    ImageView iv_rank_all;
    private HotRmdCardAdapter mHomeHotRoomAdapter;
    /**
     * Backing list given to mHomeHotRoomAdapter in doInitViews; roomListSuccess changes this same
     * instance in place, so the adapter shows new rooms only after notifyDataSetChanged.
     */
    private List<RoomListBean.DataBean.ListBean> roomHotList = new ArrayList<>();
    UserSetBean mUserSet;

    public static HomeFMPartyFragment newInstance() {
        return new HomeFMPartyFragment();
    }

    @Override
    public void doSetPresenter() {
        // The presenter gets the hosting activity and this fragment as its view, so its results
        // arrive at the callbacks below.
        setPresenter(new HomeFMPartyPresenter(getActivity_(), this));
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_fm_party, container, false);
        // Binding fills every @BindView field through HomeFMPartyFragment_ViewBinding; all later
        // view access depends on it.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void doInitViews() {
        // Without an attached activity nothing is set up, so mHomeHotRoomAdapter stays null and
        // roomListSuccess returns early.
        if (getActivity() == null) return;
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(HomeFMPartyFragment.this))
            EventBus.getDefault().register(HomeFMPartyFragment.this);
        mHomeHotRoomAdapter = new HotRmdCardAdapter(getActivity_(), roomHotList);
        ryHot.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        ryHot.setAdapter(mHomeHotRoomAdapter);
        // The helper is only attached to ryHot later, on the first page-one result in
        // roomListSuccess.
        mCardScaleHelper = new CardScaleHelper();
        mCardScaleHelper.setPagePadding(10);
        mCardScaleHelper.setShowLeftCardWidth(80);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ryHot.getLayoutParams();
        // Card height keeps a 110:79 ratio of the screen width less 200dp, e.g. 1080px wide at
        // density 3 gives 1080-600=480, 480/110≈4.36 per unit, height (int)(79*4.36)=344px.
        double allWidth = ScreenUtils.getScreenWidth(getContext()) * 1.0 - PXUtil.dip2px(200.0F);
        int newAllWidth = (int) allWidth;
        double eachWidth = newAllWidth / 110.0;
        int height = (int) (79 * eachWidth);

        params.height = height;
        // Width is the full screen width, whatever the parent's padding.
        params.width = ScreenUtils.getScreenWidth(getContext());
        ryHot.setLayoutParams(params);
        mRefreshLayout.setEnableHeaderTranslationContent(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh reloads the banner (page 1, 15 items) and page one of the hot rooms,
                // then tells the selected tab to reload; if the tabs aren't built yet, that cast
                // call throws after both requests have gone out, and the catch only logs it.
                try {
                    mRefreshLayout.setNoMoreData(false);
                    getPresenter().getActivity(1,15);
                    pageNum =1;
                    getPresenter().getFMRoomList(pageNum);
                    ((VoiceRoomFragmentHome)mFragmentList.get(currentIndex)).freshData();
                    // The header closes after 300 ms whether or not the requests have answered;
                    // the presenter callbacks finish it as well.
                    mRefreshLayout.finishRefresh(300);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more is handed wholly to the selected tab's fragment; this fragment's own
                // pageNum isn't advanced.
                try {
                    ((VoiceRoomFragmentHome)mFragmentList.get(currentIndex)).loadMore();
                    mRefreshLayout.finishLoadMore(300);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }
    @OnClick({R.id.iv_rank_all})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_rank_all:
                // This check sits on top of the DebouncingOnClickListener that the binding class
                // installs on this view.
                if (StringUtils.isNotFastClick()) {
                    BrowserActivity.start(getActivity_(), Constant.ROOMRANKUP);
                }
                break;
        }
    }
    // 中间轮播图
    @BindView(R.id.banner_fm)
    MyBanner mBanner;
    @BindView(R.id.ll_banner_fm)
    LinearLayout ll_banner;
    private List<String> mBannerUrl = new ArrayList<>();
    private List<GetActivityBean.ListBean> mListmBanner = new ArrayList<>();
    /**
     * Used only to delay building the banner in getActivitySuccess.
     */
    private Handler mHandler = new Handler();
    private CardScaleHelper mCardScaleHelper;
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Registration happens only in doInitViews, so UpdateRoomHeightEvent posts are no longer
        // received after a stop until doInitViews runs again.
        if (EventBus.getDefault().isRegistered(HomeFMPartyFragment.this))
            EventBus.getDefault().unregister(HomeFMPartyFragment.this);
    }

    @Override
    public void getActivitySuccess(GetActivityBean data) {
        try {
            // Cleared at once but refilled only when the delayed runnable runs, so a banner click
            // in between finds an empty list and does nothing.
            mListmBanner.clear();

            // When MainPresenter.mUserSet is still null the filter waits 200 ms, giving the user
            // settings time to arrive before the teens check reads them; otherwise it runs on the
            // next message.
            long delay = MainPresenter.mUserSet==null?200:0;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 判断青少年模式

                        for (int i = 0; i < data.getList().size(); i++) {
                            // Banners whose link contains "teensModel=0" are kept only when the
                            // settings are loaded and getTeensModel() is 0; all others are always
                            // kept, e.g. three banners with one such link and teens model 1 leave
                            // two.
                            if (data.getList().get(i).getLinkUrl().contains("teensModel=0")) {
                                if (MainPresenter.mUserSet != null && MainPresenter.mUserSet.getTeensModel() == 0) {
                                    mListmBanner.add(data.getList().get(i));
                                }
                            } else {
                                mListmBanner.add(data.getList().get(i));
                            }
                        }
                        // If filtering leaves nothing, setImages is never called and the banner
                        // keeps its previous images.
                        if (mBanner != null && mListmBanner.size() > 0) {
                            mBannerUrl.clear();
                            for (int i = 0; i < mListmBanner.size(); i++) {
                                mBannerUrl.add(mListmBanner.get(i).getFileUrl());
                            }
                            mBanner.setImages(mBannerUrl)
                                    .setImageLoader(new GlideImageLoader())
                                    .setOnBannerListener(new OnBannerListener() {
                                        @Override
                                        public void OnBannerClick(int position) {
                                            // The bound is checked on mListmBanner, which is the
                                            // list read below.
                                            if (mBannerUrl != null && mListmBanner.size() > position) {
                                                if (!TextUtils.isEmpty(mListmBanner.get(position).getLinkUrl())) {
                                                    // Links starting with http open in the in-app
                                                    // BrowserActivity; any other scheme goes to the
                                                    // system as ACTION_VIEW, and a missing handler is
                                                    // only logged.
                                                    if (mListmBanner.get(position).getLinkUrl().startsWith("http")) {
                                                        BrowserActivity.start(getActivity(), mListmBanner.get(position).getLinkUrl());
                                                    } else {
                                                        try {
                                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mListmBanner.get(position).getLinkUrl())));
                                                        } catch (ActivityNotFoundException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    })
                                    .setDelayTime(4000).start();
                            mBanner.startAutoPlay();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            },delay);

            // The refresh and load-more states are finished here straight away, before the delayed
            // banner build runs.
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadMore(true);
                mRefreshLayout.finishRefresh(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getActivityFail(String msg) {
        try {
            ToastUtil.show(msg);
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadMore(true);
                mRefreshLayout.finishRefresh(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Index of the selected room-type tab; it indexes both mFragmentList and mRoomSort, which
     * commonLabelSuccess fills in the same order.
     */
    private int currentIndex;
    @BindView(R.id.tab_layout_fm)
    SlidingTabLayout mTabLayoutVoice;
    @BindView(R.id.viewpager_voice_fm)
    ViewPager mViewPagerVoice;

    ArrayList<Fragment> mFragmentList;
    private List<LabelBean.RoomType> mRoomSort = new ArrayList<>();

    @Override
    public void commonLabelSuccess(LabelBean data) {
        // Each guard leaves the existing tabs as they are; with an empty room-type list no pager
        // is built.
        hideProgress();
        if (mViewPagerVoice == null) return;
        if (data == null) return;
        if (data.getRoomType() == null || data.getRoomType().size() == 0)
            return;
        if (getActivity() == null) return;
        mRoomSort.clear();
        if (data.getRoomType().size() > 0)
            mRoomSort.addAll(data.getRoomType());
        // Tab titles are the room type names, filled in the loop in mRoomSort order.
        String[] stringArray = new String[mRoomSort.size()];
        mFragmentList = new ArrayList<>();
        ArrayList<TabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < stringArray.length; i++) {
            mTabEntities.add(new TabEntity(stringArray[i]));
            // Each fragment gets its room type's id as a string, so tab i, fragment i and
            // mRoomSort entry i all share one id.
            mFragmentList.add(VoiceRoomFragmentHome.newInstance(String.valueOf(mRoomSort.get(i).getId())));
            stringArray[i] = mRoomSort.get(i).getName();
        }
        mTabLayoutVoice.setViewPager(mViewPagerVoice, stringArray, getActivity(), mFragmentList);
        // currentIndex keeps its value across reloads, so the previously selected position is
        // styled 19sp bold and selected again.
        TextView titleView = mTabLayoutVoice.getTitleView(currentIndex);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_19sp));
        titleView.setTextColor(Color.parseColor("#222222"));
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTabLayoutVoice.setCurrentTab(currentIndex);
        mViewPagerVoice.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Reselecting the current page returns early and leaves both tab styles untouched.
                if (currentIndex == position) return;
                // highlight the newly selected tab and reset the previous one
                TextView titleView = mTabLayoutVoice.getTitleView(position);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_19sp));
                titleView.setTextColor(Color.parseColor("#222222"));
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // The old tab goes back to 16sp normal before currentIndex moves to the new
                // position.
                TextView titleView1 = mTabLayoutVoice.getTitleView(currentIndex);
                titleView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_16sp));
                titleView1.setTextColor(Color.parseColor("#999999"));
                titleView1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                currentIndex = position;

                // The new tab's row count and room type id are passed straight to
                // updateRoomHeightEvent; as the id is the current tab's, its id check passes.
                UpdateRoomHeightEvent event = new UpdateRoomHeightEvent(((VoiceRoomFragmentHome)mFragmentList.get(currentIndex)).mBeanList.size(), mRoomSort.get(currentIndex).getId()+"");
                updateRoomHeightEvent(event);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void commonLabelFail(String msg) {
        hideProgress();
        ToastUtil.show(msg);
    }

    int pageNum = 1;
    int pageSize = 30;
    int allPages;
    boolean hasAttch;
    @Override
    public void roomListSuccess(RoomListBean roomListBean) {
        try {
            allPages = roomListBean.getData().getPages();
            if (mHomeHotRoomAdapter == null) return;
            if (roomListBean == null) return;
            if (roomListBean.getData() == null || roomListBean.getData().getList() == null)
                return;
            // Only page one is handled; the strip is refilled the first time, or when the new list
            // and the current one differ once both are serialized to JSON, so an identical reload
            // leaves the adapter untouched.
            if (pageNum == 1) {
                if (!hasAttch || !JsonUtil.getJson(roomHotList).equals(JsonUtil.getJson(roomListBean.getData().getList()))) {
                    roomHotList.clear();
                    roomHotList.addAll(roomListBean.getData().getList().subList(0, roomListBean.getData().getList().size()));
                    // The first fill attaches the scale helper once and starts at item 1; later
                    // fills call initWidth to recompute sizes for the new list.
                    if (!hasAttch) {
                        hasAttch = true;
                        mCardScaleHelper.attachToRecyclerView(ryHot);
                        mHomeHotRoomAdapter.notifyDataSetChanged();
                        mCardScaleHelper.setCurrentItemPos(1);
                    } else {
                        mCardScaleHelper.initWidth();
                        mHomeHotRoomAdapter.notifyDataSetChanged();
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode  = ThreadMode.MAIN)
    public void updateRoomHeightEvent(UpdateRoomHeightEvent event){
        // Events for a room type other than the selected tab's are dropped, so a background tab
        // finishing its load cannot resize the pager.
        if (!(mRoomSort.get(currentIndex).getId()+"").equals(event.mId)) return;
        if (event != null) {
            // A positive length sets the pager to 90dp per row, e.g. 3 rows give dip2px(270); 0
            // lets it fill the parent; a negative length changes nothing.
            if (event.length > -1) {
                ViewGroup.LayoutParams params = mViewPagerVoice.getLayoutParams();
                if (event.length > 0) {
                    params.height = PXUtil.dip2px(event.length * 90);
                } else {
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                mViewPagerVoice.setLayoutParams(params);

            }
        }
    }
}
