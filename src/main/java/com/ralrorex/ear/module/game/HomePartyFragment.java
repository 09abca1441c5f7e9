/*
 * Builds the home party tab: a banner carousel of activities, a horizontal strip of hot rooms, a
 * paged vertical voice room list and entry tiles that either ask the presenter for a room id or
 * post tab-switch events. initData and the pull-to-refresh listener call refreshData, which fires
 * three presenter requests. Their results come back through the GameContract.View callbacks, which
 * fill the banner lists and the two adapters. pageNum and allPage are shared between the load-more
 * listener and roomChatListSuccess to page the voice room list. onPause and onResume toggle GIF
 * animation on both adapters, and EventBus registration made in initData is undone in onDestroy.
 */
package com.ralrorex.ear.module.game;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrorex.ear.R;
import com.ralrorex.ear.activity.presenter.MainPresenter;
import com.ralrorex.ear.base.BaseFragment;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.custom_view.MyBanner;
import com.ralrorex.ear.dialog.ConfirmWithIconDialog;
import com.ralrorex.ear.event.HideOrShowVoiceEvent;
import com.ralrorex.ear.event.SwitchTagEvent;
import com.ralrorex.ear.event.SwitchVoiceEvent;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.model.bean.main.BusinessEntry;
import com.ralrorex.ear.module.auth.AuthActivity;
import com.ralrorex.ear.module.game.adapter.HomeHotRoomAdapter;
import com.ralrorex.ear.module.game.adapter.HomeVoiceRoomListAdapter;
import com.ralrorex.ear.module.game.contract.GameContract;
import com.ralrorex.ear.module.game.presenter.HomePartyPresenter;
import com.ralrorex.ear.module.order.ServerListActivity;
import com.ralrorex.ear.module.web.BrowserActivity;
import com.ralrorex.ear.network.bean.CommendFriendBean;
import com.ralrorex.ear.network.bean.GetActivityBean;
import com.ralrorex.ear.network.bean.RoomListBean;
import com.ralrorex.ear.network.bean.UserSetBean;
import com.ralrorex.ear.view.GlideImageLoader;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.SharedPreferenceUtil;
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

/**
 * The presenter reports results by calling the GameContract.View methods below, each of which
 * catches its own exceptions so a malformed response only prints a stack trace.
 */
public class HomePartyFragment extends BaseFragment implements GameContract.View {
    @BindView(R.id.banner)
    MyBanner mBanner;
    @BindView(R.id.page_refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.netScroll)
    NestedScrollView netScroll;
    @BindView(R.id.ll_banner)
    LinearLayout ll_banner;

    @BindView(R.id.iv_topic_more)
    ImageView ivTopicMore;
    @BindView(R.id.ry_topic)
    RecyclerView ryTopic;
    @BindView(R.id.ll_topic)
    LinearLayout llTopic;

    @BindView(R.id.iv_friend)
    ImageView ivFriend;
    @BindView(R.id.ry_friend)
    RecyclerView ryFriend;
    @BindView(R.id.ll_friend)
    LinearLayout llFriend;

    @BindView(R.id.ll_room)
    LinearLayout llRoom;
    @BindView(R.id.ry_room)
    RecyclerView ryRoom;

    @BindView(R.id.empty)
    RelativeLayout empty;
    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.tv_empty_text)
    TextView tvEmptyText;

    @BindView(R.id.ry_hot)
    RecyclerView ryHot;
    @BindView(R.id.ry_server)
    RecyclerView ryServer;
    @BindView(R.id.iv_server_more)
    ImageView ivServerMore;
    @BindView(R.id.ll_server)
    LinearLayout llServer;
    @BindView(R.id.rv_server)
    RecyclerView rv_server;
    @BindView(R.id.ll_jiaoyou)
    LinearLayout ll_jiaoyou;
    @BindView(R.id.iv_jiaoyou)
    ImageView iv_jiaoyou;
    @BindView(R.id.iv_kaihei)
    ImageView iv_kaihei;
    @BindView(R.id.iv_dianchan)
    ImageView iv_dianchan;
    @BindView(R.id.iv_diantai)
    ImageView iv_diantai;
    @BindView(R.id.iv_paidui)
    ImageView iv_paidui;
    /**
     * Created in initPresenter and set to null in onDestroyFragment, which is why refreshData and
     * the refresh listener check it before use.
     */
    public HomePartyPresenter mPresenter;
    private HomeVoiceRoomListAdapter mVoiceRoomListAdapter;
    private HomeHotRoomAdapter mHomeHotRoomAdapter;
    /**
     * Set by getUserSetSuccess; the banner filter in getActivitySuccess reads
     * MainPresenter.mUserSet instead of this field.
     */
    UserSetBean mUserSet;

    private List<BusinessEntry> mBusinessEntryList;
    /**
     * Kept parallel to mListmBanner: entry i holds the image URL of banner i, so a click position
     * indexes straight into mListmBanner.
     */
    private List<String> mBannerUrl = new ArrayList<>();
    private List<GetActivityBean.ListBean> mListmBanner = new ArrayList<>();
    private List<CommendFriendBean.DataBean.ListBean> mPeopleNearby = new ArrayList<>();
    /**
     * The voice room adapter holds this same list, so roomChatListSuccess changes it in place and
     * then notifies the adapter.
     */
    private List<RoomListBean.DataBean.ListBean> roomList = new ArrayList<>();
    /**
     * Only the initial backing list of the hot-room adapter; roomListSuccess swaps in new data, so
     * later code reads the adapter's getData().
     */
    private List<RoomListBean.DataBean.ListBean> roomHotList = new ArrayList<>();

    public static HomePartyFragment newInstance() {
        return new HomePartyFragment();
    }

    @Override
    public void initPresenter() {
        mPresenter = new HomePartyPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registration comes before the early return, so the fragment is subscribed even when no
        // activity is attached; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        if (getActivity() == null) {
            return;
        }

        // Requests the first page of voice rooms, because pageNum starts at 1.
        if (mPresenter != null) {
            refreshData();
        }
        // Autoplay stays off until images are loaded; onStart and getActivitySuccess start it
        // again.
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }

        LinearLayout.LayoutParams bannerParams = (LinearLayout.LayoutParams) ll_jiaoyou.getLayoutParams();
        // Scale of the layout against a design width of 346 units, using the screen width minus
        // 24dp of margins. For example, a 1080px screen at density 3 gives (1080 - 72) / 346 ≈
        // 2.913, so the tile height becomes (int) (110 * 2.913) = 320px.
        float heightScale = (ScreenUtils.getScreenWidth(getActivity()) - PXUtil.dip2px(24)) / 346F;
        bannerParams.height = (int) (110 * heightScale);
        ll_jiaoyou.setLayoutParams(bannerParams);
        // The jiaoyou image is made square, with each side equal to the tile height.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_jiaoyou.getLayoutParams();
        params.width = bannerParams.height;
        params.height = bannerParams.height;
        iv_jiaoyou.setLayoutParams(params);

        // Width is 108 design units, and the height keeps the 108:50 ratio. At a scale of 2.913
        // this gives a width of 314 and a height of (int) (314 / 108 * 50) = 145. One LayoutParams
        // instance is set on all four images, so they share size and left margin.
        LinearLayout.LayoutParams kaiHeiParams = (LinearLayout.LayoutParams) iv_kaihei.getLayoutParams();
        kaiHeiParams.width = (int) (108 * heightScale);
        kaiHeiParams.height = (int) ((double) kaiHeiParams.width / 108 * 50);
        kaiHeiParams.leftMargin = PXUtil.dip2px(10);
        iv_kaihei.setLayoutParams(kaiHeiParams);
        iv_dianchan.setLayoutParams(kaiHeiParams);
        iv_diantai.setLayoutParams(kaiHeiParams);
        iv_paidui.setLayoutParams(kaiHeiParams);

        // The adapter is bound to roomList itself, not to a copy.
        mVoiceRoomListAdapter = new HomeVoiceRoomListAdapter(getActivity(), roomList);
        ryRoom.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        ryRoom.setAdapter(mVoiceRoomListAdapter);

        mHomeHotRoomAdapter = new HomeHotRoomAdapter(R.layout.item_voice_room_party_list_game, roomHotList);
        ryHot.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        ryHot.setAdapter(mHomeHotRoomAdapter);
        mRefreshLayout.setEnableHeaderTranslationContent(true);
        // Pull-to-refresh clears the no-more-data footer state, resets paging to page 1 and
        // re-runs all three requests. finishRefresh(300) closes the header after 300 ms even if no
        // callback arrives.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mRefreshLayout.setNoMoreData(false);
                if (mPresenter != null) {
                    pageNum = 1;
                    refreshData();
                }
                if (mBanner != null) {
                    mBanner.stopAutoPlay();
                }
                mRefreshLayout.finishRefresh(300);
            }
        });
        // allPage is 0 until the first roomChatListSuccess, so before that, or once the last page
        // is reached, a load-more gesture sends no request.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (pageNum < allPage) {
                    pageNum++;
                    mPresenter.roomChatList(pageNum);
                }
            }
        });

    }

    @Override
    public int setContentLayout() {
        return R.layout.fragment_home_party;
    }

    @Override
    public void initToolBar() {

    }


    /**
     * pageNum is the 1-based page of the voice room list last requested; allPage is the page total
     * reported by the latest roomChatListSuccess.
     */
    int pageNum = 1;
    int allPage;

    /**
     * Four tiles send a room-type code to getRoomId (jiaoyou 1, kaihei 2, diantai 3, dianchan 4)
     * and show loading first. paidui and both room "more" buttons instead post SwitchTagEvent(2)
     * with no request.
     */
    @OnClick({R.id.ll_server, R.id.iv_jiaoyou, R.id.iv_kaihei, R.id.iv_diantai, R.id.iv_dianchan, R.id.iv_paidui, R.id.iv_topic_more, R.id.iv_room_more, R.id.iv_room_more_2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_server:
                ServerListActivity.start(getActivity(), 0);
                break;
            case R.id.iv_jiaoyou:
                showLoading();
                mPresenter.getRoomId(1);
                break;
            case R.id.iv_kaihei:
                showLoading();
                mPresenter.getRoomId(2);
                break;
            case R.id.iv_paidui:
                EventBus.getDefault().post(new SwitchTagEvent(2));
                break;
            case R.id.iv_dianchan:
                showLoading();
                mPresenter.getRoomId(4);
                break;
            case R.id.iv_diantai:
                showLoading();
                mPresenter.getRoomId(3);
                break;
            case R.id.iv_room_more:
            case R.id.iv_room_more_2:
                EventBus.getDefault().post(new SwitchTagEvent(2));
                break;

            // The SwitchVoiceEvent is posted 500 ms after SwitchTagEvent(1) through mHandler, so
            // it is sent in a later main-loop pass than the tab switch.
            case R.id.iv_topic_more:    //点击标签更多
                EventBus.getDefault().post(new SwitchTagEvent(1));
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        EventBus.getDefault().post(new SwitchVoiceEvent(0));
                    }
                }, 500);
                break;
            default:
                break;
        }
    }

    /**
     * Banner autoplay runs only between onStart and onStop, so the carousel does not advance while
     * the fragment is not visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mBanner != null) {
            mBanner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }


    /**
     * Delivered on the main thread. It writes the new teens-mode status into the shared
     * MainPresenter.mUserSet and then reloads 20 banner entries, so the filter in
     * getActivitySuccess sees the updated flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideOrShowVoiceEvent(HideOrShowVoiceEvent event) {
        if (event == null) {
            return;
        }
        if (MainPresenter.mUserSet == null) {
            return;
        }
        MainPresenter.mUserSet.setTeensModel(event.status);
        mPresenter.getActivity(1, 20);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Once this runs, refreshData and the refresh listener skip their requests.
     */
    @Override
    public void onDestroyFragment() {
        mPresenter = null;
    }

    /**
     * Clears the current banner entries, then rebuilds them in a posted runnable. Entries whose
     * link contains "teensModel=0" are kept only when MainPresenter.mUserSet exists and its teens
     * mode is 0; all other entries are always kept. For example, with three entries, one of them
     * marked, and teens mode 1, the carousel shows two.
     */
    @Override
    public void getActivitySuccess(GetActivityBean bean) {
        try {
            hideLoading();
            mListmBanner.clear();


            // When the shared user settings have not been loaded yet, filtering waits 200 ms; the
            // runnable reads MainPresenter.mUserSet when it runs, not when it is posted.
            long delayMillis = 200;
            if (MainPresenter.mUserSet == null) {
                delayMillis = 200;
            } else {
                delayMillis = 0;
            }
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    try {
                        mListmBanner.clear();
                        for (int i = 0; i < bean.getList().size(); i++) {
                            if (bean.getList().get(i).getLinkUrl() != null && bean.getList().get(i).getLinkUrl().contains("teensModel=0")) {
                                if (MainPresenter.mUserSet != null && MainPresenter.mUserSet.getTeensModel() == 0) {
                                    mListmBanner.add(bean.getList().get(i));
                                }
                            } else {
                                mListmBanner.add(bean.getList().get(i));
                            }
                        }
                        // By the time the runnable runs, the views may already be unbound, so it
                        // stops here after filtering.
                        if (mBanner == null) {
                            return;
                        }
                        // With no entries left after filtering, the whole banner container is
                        // hidden instead of showing an empty carousel.
                        if (mListmBanner.size() > 0) {
                            ll_banner.setVisibility(View.VISIBLE);
                            mBannerUrl.clear();
                            for (int i = 0; i < mListmBanner.size(); i++) {
                                mBannerUrl.add(mListmBanner.get(i).getFileUrl());
                            }
                            // Each page is shown for 4000 ms; images are loaded through
                            // GlideImageLoader from mBannerUrl.
                            mBanner.setImages(mBannerUrl)
                                    .setImageLoader(new GlideImageLoader())
                                    .setOnBannerListener(new OnBannerListener() {
                                        @Override
                                        public void OnBannerClick(int position) {
                                            // Ignores positions past the banner list and banners
                                            // that have no link.
                                            if (mBannerUrl == null || (mListmBanner.size() <= position)
                                                    || TextUtils.isEmpty(mListmBanner.get(position).getLinkUrl())) {
                                                return;
                                            }
                                            // Links starting with "http" open in the in-app
                                            // browser. Any other link is sent as an ACTION_VIEW
                                            // intent, and a missing handler is caught and only
                                            // logged.
                                            if (mListmBanner.get(position).getLinkUrl().startsWith("http")) {
                                                BrowserActivity.start(getActivity(), mListmBanner.get(position).getLinkUrl());
                                            } else {
                                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mListmBanner.get(position).getLinkUrl()));
                                                try {
                                                    startActivity(intent);
                                                } catch (ActivityNotFoundException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }).setDelayTime(4000).start();
                            mBanner.startAutoPlay();
                        } else {
                            ll_banner.setVisibility(View.GONE);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, delayMillis);


            // Both the header and footer indicators are closed, whichever gesture started the
            // request.
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadMore(true);
                mRefreshLayout.finishRefresh(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getActivityFail(String message) {
        try {
            hideLoading();
            showToast(message);
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadMore(true);
                mRefreshLayout.finishRefresh(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces the hot-room strip with the response list; a null bean, data or list leaves the
     * current strip unchanged.
     */
    @Override
    public void roomListSuccess(RoomListBean bean) {
        try {
            if (bean == null || bean.getData() == null || bean.getData().getList() == null) {
                return;
            }
            mHomeHotRoomAdapter.setNewData(bean.getData().getList());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void roomListFail(String message) {
        ToastUtil.show(message);
    }

    /**
     * Stores the settings and copies the teens flag into UserCache.userInfo. Teens mode 1 hides
     * the room section and any other value shows it. The topic and friend sections are always
     * hidden. It then re-requests all data and swaps the empty view back for the scroll content.
     */
    @Override
    public void getUserSetSuccess(UserSetBean userSet) {
        try {
            this.mUserSet = userSet;
            if (UserCache.userInfo != null) {
                UserCache.userInfo.setTeenModel(mUserSet.getTeensModel());
            }

            if (userSet != null) {
                if (llRoom != null) {
                    if (userSet.getTeensModel() == 1) {
                        llRoom.setVisibility(View.GONE);
                    } else {
                        llRoom.setVisibility(View.VISIBLE);
                    }
                }
            }

            llTopic.setVisibility(View.GONE);

            llFriend.setVisibility(View.GONE);
            refreshData();
            netScroll.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs the fragment; the banner and tab-switch runnables run there.
     */
    Handler mHandler = new Handler();

    @Override
    public void getNetEmptyView() {
        try {
            netScroll.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
            ImageLoad.loadImage(getContext(), R.drawable.default_empty_network, ivEmptyIcon);
            tvEmptyText.setText("网络出了小差,稍后再试!");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showAuthDialog() {
        ConfirmWithIconDialog mDialog = new ConfirmWithIconDialog(getActivity());
        mDialog.setCallback(new ConfirmWithIconDialog.ConfirmWithIconDialogCallBack() {
            @Override
            public void ok(int dialogId, Object extra) {
                AuthActivity.start(getActivity());
            }

            @Override
            public void cancel(int dialogId, Object extra) {
            }
        });
        mDialog.show(R.id.dialog_auth,
                R.drawable.auth_label_ic,
                getString(R.string.auth_before_info),
                null,
                getString(R.string.dialog_verify),
                null);
    }

    @Override
    public void roomChatListSuccess(RoomListBean.DataBean bean) {
        try {
            if (bean == null || bean.getList() == null) {
                return;
            }

            allPage = bean.getPages();
            mRefreshLayout.finishRefresh(true);
            mRefreshLayout.finishLoadMore(true);
            if (pageNum >= allPage) {
                mRefreshLayout.setNoMoreData(true);
            }
            if (pageNum == 1) {
                roomList.clear();
                roomList.addAll(bean.getList());
                mVoiceRoomListAdapter.notifyDataSetChanged();
            } else {
                int positionStart = roomList.size();
                roomList.addAll(bean.getList());
                mVoiceRoomListAdapter.notifyItemRangeInserted(positionStart, bean.getList().size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends three requests: banner entries (page 1, size 10), six hot rooms for the stored
     * user_id, and the voice room list at the current pageNum. The latter is 1 after a
     * pull-to-refresh but keeps its value when called from getUserSetSuccess.
     */
    public void refreshData() {
        if (mPresenter != null) {
            mPresenter.getActivity(1, 10);
            mPresenter.roomList(SharedPreferenceUtil.getString("user_id"), "1", 1, 6);
            mPresenter.roomChatList(pageNum);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length <= 0) {
            //用户取消授权的情况下，数组会为空
            return;
        }
        boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;

        switch (requestCode) {
            case 1:
                if (!granted) {
                    ToastUtil.show("当前没有得到权限，请前往设置给予权限");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            mHomeHotRoomAdapter.stopAnimation = true;
            for (int i = 0; i < mHomeHotRoomAdapter.getData().size(); i++) {
                if ((mHomeHotRoomAdapter.getData().get(i).getCoverUrl() != null &&
                        mHomeHotRoomAdapter.getData().get(i).getCoverUrl().contains(".gif"))
                        || (mHomeHotRoomAdapter.getData().get(i).getThumbIconUrl() != null &&
                        mHomeHotRoomAdapter.getData().get(i).getThumbIconUrl().contains(".gif"))) {
                    mHomeHotRoomAdapter.notifyItemChanged(i, "stop");
                }
            }

            mVoiceRoomListAdapter.stopAnimation = true;
            for (int i = 0; i < roomList.size(); i++) {
                if (roomList.get(i).getThumbIconUrl() != null && roomList.get(i).getThumbIconUrl().contains(".gif")) {
                    mVoiceRoomListAdapter.notifyItemChanged(i, "stop");
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            mHomeHotRoomAdapter.stopAnimation = false;
            for (int i = 0; i < mHomeHotRoomAdapter.getData().size(); i++) {
                if ((mHomeHotRoomAdapter.getData().get(i).getCoverUrl() != null &&
                        mHomeHotRoomAdapter.getData().get(i).getCoverUrl().contains(".gif"))
                        || (mHomeHotRoomAdapter.getData().get(i).getThumbIconUrl() != null &&
                        mHomeHotRoomAdapter.getData().get(i).getThumbIconUrl().contains(".gif"))) {
                    mHomeHotRoomAdapter.notifyItemChanged(i, "start");
                }
            }
            mVoiceRoomListAdapter.stopAnimation = false;
            for (int i = 0; i < roomList.size(); i++) {
                if (roomList.get(i).getThumbIconUrl() != null && roomList.get(i).getThumbIconUrl().contains(".gif")) {
                    mVoiceRoomListAdapter.notifyItemChanged(i, "start");
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
