/*
 * Shows a paged feed of posts, plus nearby-people and topic rows supplied by the presenter, in a
 * RecyclerView wrapped in a SmartRefreshLayout. Taps reported by SquareNewAdapter either open
 * another screen (detail, profile, publish, report, browser) or become DynamicPresenter requests
 * (like, delete, hide, block, add friend). The presenter answers through the IViewDynamic
 * callbacks, which edit the adapter's list and notify it. pageNum and canLoadMore are shared by
 * pull-to-refresh, load-more and the DyLoadMoreEvent handler. EventBus registration in
 * onActivityCreated, undone in onDestroy, lets UpdateDyMicEvent apply changes made on other
 * screens.
 */
package com.ralrorex.ear.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.ear.R;
import com.ralrorex.ear.activity.MainActivity;
import com.ralrorex.ear.base.BaseNewFragment;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.custom_view.MyLinearLayoutManager;
import com.lxj.xpopup.XPopup;
import com.ralrorex.ear.event.DyLoadMoreEvent;
import com.ralrorex.ear.event.UpdateDyMicEvent;
import com.ralrorex.ear.fragment.present.DynamicPresenter;
import com.ralrorex.ear.fragment.view.IViewDynamic;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.model.bean.dynamic.BarrageBean;
import com.ralrorex.ear.module.dynamic.DynamicDetailActivity;
import com.ralrorex.ear.module.dynamic.DynamicPublishActivity;
import com.ralrorex.ear.module.dynamic.adapter.SquareNewAdapter;
import com.ralrorex.ear.module.mine.ReportActivity;
import com.ralrorex.ear.module.mine.UserInfoActivity;
import com.ralrorex.ear.module.web.BrowserActivity;
import com.ralrorex.ear.network.bean.AddFriendWriteBean;
import com.ralrorex.ear.network.bean.BlockShieldWriteBean;
import com.ralrorex.ear.network.bean.DynamicBean;
import com.ralrorex.ear.network.bean.DynamicDetailBean;
import com.ralrorex.ear.network.bean.DynamicResource;
import com.ralrorex.ear.network.bean.DynamicRootPostBean;
import com.ralrorex.ear.network.bean.LikeWriteBean;
import com.ralrorex.ear.network.bean.PeopleNearbyBean;
import com.ralrorex.ear.network.bean.TopicListBean;
import com.ralrorex.ear.network.location.DynamicPublishBundle;
import com.ralrorex.ear.utils.ActivityUtil;
import com.ralrorex.ear.utils.JsonMapUtils;
import com.ralrorex.ear.utils.StringUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.module.tools.util.Logger;
import com.module.tools.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment showing one feed variant chosen by the int type passed to newInstance.
 */
public class DynamicFragment extends BaseNewFragment<DynamicPresenter> implements IViewDynamic {

    /**
     * Kept in a field so findRangeLinear can ask it for the visible item positions.
     */
    MyLinearLayoutManager mMyLinearLayoutManager;
    public List<String> animationListPosTemp;
    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    /**
     * 数据
     */
    private List<PeopleNearbyBean.DataBean> mPeopleNearbyBean = new ArrayList<>();
    /**
     * Handed to the adapter at construction. refreshDynamic later replaces the adapter's topic
     * list with the presenter's list.
     */
    private List<TopicListBean.DataBean> mTopicListBean = new ArrayList<>();
    /**
     * Handed to the adapter as its post list. The event handlers index this list with the same
     * positions they pass to the adapter's notify calls.
     */
    private List<DynamicBean> mSquareList = new ArrayList<>();
    /**
     * One-based number of the page last requested. Refresh resets it to 1, and so does any removal
     * that empties the list. finishLoading reads it to decide which indicator to close.
     */
    public int pageNum = 1;
    /**
     * Kept current by the scroll listener. squareSuccessOne scrolls to a newly inserted post only
     * while this is true.
     */
    public boolean inTop = false;
    /**
     * loadMore clears it before requesting a page. addDynimic and a refresh set it again, and
     * while it is false further load-more triggers request nothing.
     */
    boolean canLoadMore = true;
    @BindView(R.id.rv_square)
    public RecyclerView mRvSquare;
    @BindView(R.id.page_refreshLayout)
    public SmartRefreshLayout pageRefreshLayout;

    @BindView(R.id.empty)
    RelativeLayout empty;
    @BindView(R.id.tv_empty_text)
    TextView tvEmptyText;
    /**
     * Current user's id as a string. elseClick compares it with a post's user id to choose between
     * the owner menu and the visitor menu.
     */
    private String mUserId;
    /**
     * Read from the arguments in doInitViews and also given to the adapter and presenter. Value 0
     * turns off the refresh and load-more gestures, and value 1 enables the post-top and
     * profile-update events. DyLoadMoreEvent is handled only when its type matches this one.
     */
    private int type;
    /**
     * Puts type into the fragment arguments under "type", which Android keeps when it recreates
     * the fragment.
     */
    public static DynamicFragment newInstance(int type) {
        DynamicFragment fragment = new DynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private SquareNewAdapter mSquareAdapter;
    @Override
    public View doInflateContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                     @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View contentView = inflater.inflate(R.layout.dynamic_fragment,container,false);
        // Fills the @BindView fields from this view; they stay null until this call has run.
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    /**
     * Image preview popup most recently handed over by the adapter in previewPic.
     */
    public BasePopupView imagePop;

    /**
     * Reads the arguments, builds the adapter, routes its click callbacks, and sets up the scroll
     * tracking and refresh/load-more behaviour.
     */
    @Override
    public void doInitViews() {
        mUserId = String.valueOf(UserCache.userId);
        // Falls back to 1 when the arguments have no "type" entry.
        type = getArguments().getInt("type", 1);
        mMyLinearLayoutManager = new MyLinearLayoutManager(getContext());
        // The adapter receives the very list objects held in this fragment's fields.
        mSquareAdapter = new SquareNewAdapter((AppCompatActivity) getActivity(), mSquareList, mPeopleNearbyBean, type, mTopicListBean);
        mRvSquare.setLayoutManager(mMyLinearLayoutManager);
        mRvSquare.setAdapter(mSquareAdapter);
        mSquareAdapter.setListener(new SquareNewAdapter.OnClickListener() {
            //item
            @Override
            public void itemClick(int position, DynamicBean dynamicBean) {
                // Every handler below is gated by StringUtils.isNotFastClick, and a tap is ignored
                // when that check returns false.
                if (StringUtils.isNotFastClick())
                    DynamicDetailActivity.start(getActivity(), dynamicBean);
            }

            @Override
            public void itemRootClick(int position, DynamicBean dynamicBean) {
                // Opens the original post only when one is attached and its id is non-zero, so an
                // id of 0 counts as no root post.
                if (StringUtils.isNotFastClick() && dynamicBean != null && dynamicBean.getRootPost() != null && dynamicBean.getRootPost().getId() != 0)
                    DynamicDetailActivity.start(getActivity(), dynamicBean.getRootPost());
            }

            //头像
            @Override
            public void portraitClick(int position, DynamicBean dynamicBean) {
                if (StringUtils.isNotFastClick())
                    UserInfoActivity.start(getActivity(), String.valueOf(dynamicBean.getUserId()));
            }

            @Override
            public void msgClick(int position, DynamicBean dynamicBean) {
                if (StringUtils.isNotFastClick())
                    DynamicDetailActivity.start(getActivity(), dynamicBean);
            }

            //转发
            @Override
            public void forwardClick(int position, DynamicBean dynamicBean) {
                // Packs the post into a DynamicPublishBundle for the publish screen. For example,
                // post 42 forwarding root post 7 with forward ids ["3"] gives the forwardList
                // ["3","7","42"].
                if (StringUtils.isNotFastClick()) {
                    DynamicPublishBundle.ForwardMapBean forwardMap1 = new DynamicPublishBundle.ForwardMapBean();
                    // The new forward map starts from the post's own forward map. If the post is
                    // itself a forward, the root author is added by nickname, and the root id is
                    // added to forwardList below, after the post's own forward ids.
                    String rootForwardId = null;
                    if (dynamicBean.getForwardMap() != null) {
                        Map<String, Object> map = JsonMapUtils.getMap(dynamicBean.getForwardMap());

                        if (dynamicBean.getRootPost() != null){
                            String nickName = dynamicBean.getRootPost().getNickName();
                            int userId = dynamicBean.getRootPost().getUserId();
                            int rootId = dynamicBean.getRootPost().getId();
                            rootForwardId = String.valueOf(rootId);
                            map.put(nickName,userId);
                        }
                        forwardMap1.setForwardMap(map);
                    }
                    Map<String, Object> map;
                    if (forwardMap1.getForwardMap() == null) {
                        map = new HashMap<>();
                    } else {
                        map = forwardMap1.getForwardMap();
                    }
                    // The post's author is added only if their user id is not already a value in
                    // the map, so someone who appears earlier in the chain is not listed twice.
                    if (!map.containsValue(dynamicBean.getUserId())) {
                        map.put(dynamicBean.getNickName(), dynamicBean.getUserId());
                    }
                    forwardMap1.setForwardMap(map);
                    // The @-mention map is copied only when the post has one; otherwise the
                    // bundle's atMap is left unset.
                    if (dynamicBean.getAtMap() != null) {
                        forwardMap1.setAtMap(JsonMapUtils.getMap(dynamicBean.getAtMap()));
                    }

                    DynamicRootPostBean rootBean = dynamicBean.getRootPost();
                    DynamicPublishBundle bundle = new DynamicPublishBundle();
                    bundle.setTopicId(dynamicBean.getTopicId());
                    bundle.setTopicName(dynamicBean.getTopicName());
                    bundle.setForwardMap(forwardMap1);
                    bundle.setContent(dynamicBean.getContent());
                    List<String> forwardList = new ArrayList<>();
                    if (dynamicBean.getForwardIdList() != null)
                        forwardList.addAll(dynamicBean.getForwardIdList());
                    if (rootForwardId != null)
                        forwardList.add(rootForwardId);
                    forwardList.add(String.valueOf(dynamicBean.getId()));
                    bundle.setForwardIdList(forwardList);
                    bundle.setDynamicId(String.valueOf(dynamicBean.getId()));
                    bundle.setDynamicUserId(String.valueOf(dynamicBean.getUserId()));
                    bundle.setDynamicPublisherName(dynamicBean.getNickName());
                    // True when the post has no root post, meaning the post being forwarded is
                    // itself an original.
                    bundle.setRootDynamic(rootBean == null);
                    DynamicPublishActivity.start(getActivity(), bundle);
                }
            }

            //喜欢
            @Override
            public void likeClick(int position, DynamicBean dynamicBean) {
                if (StringUtils.isNotFastClick()) {
                    LikeWriteBean bean = new LikeWriteBean();
                    bean.setPostId(String.valueOf(dynamicBean.getId()));
                    // Sends the opposite of the current state: isPraise 1 becomes a cancel (0),
                    // and anything else becomes a give (1).
                    bean.setGiveOrCancel(dynamicBean.getIsPraise() == 1 ? 0 : 1);
                    bean.setToUserId(dynamicBean.getUserId());
                    bean.setUserId(String.valueOf(UserCache.userId));
                    bean.setType(0);
                    // On success the presenter calls refreshPraise with this position, and that
                    // method flips the local count and flag.
                    getPresenter().likeOperator(position, bean);
                }
            }

            //更多
            @Override
            public void elseClick(int position, DynamicBean dynamicBean) {
                if (StringUtils.isNotFastClick()) {
                    // The owner sees Delete and Cancel. Other users see Report, Hide post, Hide
                    // all posts and Cancel. pos is the index into the string array, so the Cancel
                    // entry matches no branch and does nothing.
                    if (String.valueOf(dynamicBean.getUserId()).equals(mUserId)) {
                        new XPopup.Builder(getActivity()).asBottomList("", new String[]{getString(R.string.message_delete), getString(R.string.cancel)},
                                (pos, text) -> {
                                    if (pos == 0) {
                                        // Success comes back through deleteDynamicSuccess with the
                                        // same adapter position.
                                        getPresenter().deleteDynamic(position, String.valueOf(dynamicBean.getUserId()), String.valueOf(dynamicBean.getId()));
                                    }
                                }).show();
                    } else {
                        new XPopup.Builder(getActivity()).asBottomList("", new String[]{getString(R.string.report), getString(R.string.hide_post), getString(R.string.hide_post_all), getString(R.string.cancel)},
                                (pos, text) -> {
                                    if (pos == 0) {
                                        ReportActivity.start(getActivity(), String.valueOf(dynamicBean.getId()), "REPORT_POST");
                                    } else if (pos == 1) {
                                        // Hides this one post; hideOrBlockSuccess then removes it
                                        // at position.
                                        getPresenter().hideOrBlock(position, mUserId, String.valueOf(dynamicBean.getId()));
                                    } else if (pos == 2) {
                                        // Hides every post by this author with rating 1.
                                        // blockOrShieldSuccess then reloads page 1, because that
                                        // author's posts can be at any position.
                                        BlockShieldWriteBean bean = new BlockShieldWriteBean();
                                        bean.setUserId(mUserId);
                                        bean.setToUserId(String.valueOf(dynamicBean.getUserId()));
                                        bean.setRating(1);
                                        getPresenter().blockOrShield(bean);
                                    }
                                }).show();
                    }
                }
            }

            //人物
            @Override
            public void friendItemClick(int position, PeopleNearbyBean.DataBean friendBean) {
                if (StringUtils.isNotFastClick())
                    UserInfoActivity.start(getActivity(), String.valueOf(friendBean.getUserId()));
            }

            //人物加号
            @Override
            public void friendAddClick(int position, PeopleNearbyBean.DataBean friendBean) {
                if (StringUtils.isNotFastClick()) {
                    AddFriendWriteBean bean = new AddFriendWriteBean();
                    bean.setFriendId(String.valueOf(friendBean.getUserId()));
                    bean.setUserId(mUserId);
                    bean.setType(1);
                    // The progress view is shown before the friend request starts.
                    showProgress();
                    getPresenter().addFriend(bean, position);
                }
            }

            @Override
            public void previewPic(BasePopupView imagePop, int adapterPosition) {
                // Stores the popup before showing it, so the fragment keeps a reference to the
                // popup that is open.
                DynamicFragment.this.imagePop = imagePop;
                DynamicFragment.this.imagePop.show();
            }

            @Override
            public void ActiveClick(int position, DynamicBean dynamicBean) {
                // Opens the link of the first entry in the post's resource list, cast to
                // DynamicResource.
                BrowserActivity.start(getActivity(), ((DynamicResource) dynamicBean.getResourceList().get(0)).getLink());
            }
        });

        mRvSquare.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mRvSquare.canScrollVertically(1);
                // canScrollVertically(-1) is false only when the list cannot scroll further up,
                // which means the list is at its top.
                if (!mRvSquare.canScrollVertically(-1)) {
                    //处于顶部
                    inTop = true;
                } else {
                    inTop = false;
                }
            }
        });
        // Tells RecyclerView that item changes do not alter its own size, so it can skip a full
        // relayout on each change.
        mRvSquare.setHasFixedSize(true);
        mRvSquare.setFocusableInTouchMode(false);
        mRvSquare.setFocusable(false);
        // Pull-to-refresh resets paging, clears the no-more-data state left by an earlier last
        // page, and requests page 1. finishRefresh(2000) closes the indicator after two seconds
        // unless refreshDynamic or finishLoading closes it sooner.
        pageRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Nothing happens while getActivity_ returns null.
            if (getActivity_() == null) return;
            canLoadMore = true;
            pageNum = 1;
            // 如道当前无数据时，上啦刷新 没有更多数据时需要重置
            pageRefreshLayout.setNoMoreData(false);
            getPresenter().getData(pageNum);
            refreshLayout.finishRefresh(2000);

        });
        // With canLoadMore false the indicator is closed at once without a request.
        pageRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (canLoadMore) {
                loadMore();
                refreshLayout.finishLoadMore(2000);
            } else {
                refreshLayout.finishLoadMore();
            }
        });
        if (type == 0) {
            // Type 0 offers neither gesture, so its content does not respond to pull-down or
            // pull-up.
            pageRefreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
            pageRefreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        }
        // Touches on the list are blocked while a refresh or load-more is running.
        pageRefreshLayout.setDisableContentWhenRefresh(true);
        pageRefreshLayout.setDisableContentWhenLoading(true);
    }

    /**
     * Requests the next page when more remain. For example, with mAllSquarePages at 3 and pageNum
     * at 2, page 3 is requested. When pageNum is already 3, finishLoadMore(10, true, true) closes
     * the indicator as successful with no more data.
     */
    private void loadMore() {
        if (getActivity_() == null) {
            return;
        }
        //避免一下子获取好多页
        if (!canLoadMore) {
            return;
        }
        // Cleared before the page check, so on the last page it stays false until a refresh sets
        // it again.
        canLoadMore = false;
        if (pageNum < getPresenter().mAllSquarePages) {
            pageNum += 1;
            getPresenter().getData(pageNum);
            Logger.e("loadMore===>" + pageNum);
        } else {
            pageRefreshLayout.finishLoadMore(10, true, true);
        }
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {
        // The presenter gets this fragment as its IViewDynamic and calls back into the methods
        // below.
        setPresenter(new DynamicPresenter(getActivity_(), this));
    }


    /**
     * Registers for EventBus events and starts the first load.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        // Copied to the presenter before autoRefresh so that the first request is made for this
        // feed type.
        getPresenter().type = type;
        // Triggers the refresh listener, which requests page 1.
        pageRefreshLayout.autoRefresh();
    }

    /**
     * 广场
     */
    @Override
    public void refreshDynamic(List<DynamicBean> dynamicList, PeopleNearbyBean peopleNearbyBean) {
        // Replaces the feed with page data. A null peopleNearbyBean, or a null presenter topic
        // list, becomes an empty list. Any exception is printed and dropped, which leaves the
        // views as they were.
        try {
            mSquareAdapter.mPeopleNearby = peopleNearbyBean == null ? new ArrayList<>() : peopleNearbyBean.getData();
            mSquareAdapter.mTopicListBean = getPresenter().mTopicListBean == null ? new ArrayList<>() : getPresenter().mTopicListBean;
            List<DynamicBean> newList = new ArrayList<>();
            // The adapter is given a new list holding the items rather than dynamicList itself.
            newList.addAll(dynamicList);
            mSquareAdapter.setDatas(newList);
            // With zero posts the empty view with the no-data text is shown and the list is
            // hidden; otherwise the reverse.
            empty.setVisibility(dynamicList.size() == 0 ? View.VISIBLE : View.GONE);
            tvEmptyText.setText(getString(R.string.no_data_dynamic));
            mRvSquare.setVisibility(dynamicList.size() == 0 ? View.GONE : View.VISIBLE);
            if (pageRefreshLayout != null) {
                pageRefreshLayout.finishRefresh(200);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Appends a loaded page and re-enables load-more, so the next scroll to the bottom can fetch
     * the following page.
     */
    @Override
    public void addDynimic(List<DynamicBean> newList) {
        canLoadMore = true;
        mSquareAdapter.addDatas(newList);
        if (pageRefreshLayout != null) {
            pageRefreshLayout.finishLoadMore(200);
        }
    }

    /**
     * Flips the like state shown at position. With isPraise 1 and a count of 5, the row becomes
     * isPraise 0 with a count of 4. The count is read from mSquareList at the same index.
     * Afterwards MainActivity's presenter is asked to refresh unread messages, and any exception
     * is printed and dropped.
     */
    @Override
    public void refreshPraise(int position) {
        //避免position为-1的情况
        try {
            if (mSquareAdapter != null) {
                int isPraise = mSquareAdapter.datas.get(position).getIsPraise();
                if (isPraise == 1) {
                    mSquareAdapter.datas.get(position).setPraiseNum(mSquareList.get(position).getPraiseNum() - 1);
                } else {
                    mSquareAdapter.datas.get(position).setPraiseNum(mSquareList.get(position).getPraiseNum() + 1);
                }
                mSquareAdapter.datas.get(position).setIsPraise(isPraise == 1 ? 0 : 1);
                mSquareAdapter.notifyItemChanged(position);
            }

            // 主页面更新未读消息
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).getPresenter().getUnreadMineMessage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the deleted post, then rebinds the rows after it so their stored positions stay
     * correct. When nothing is left, page 1 is fetched again.
     */
    @Override
    public void deleteDynamicSuccess(int position) {
        mSquareAdapter.datas.remove(position);
        mSquareAdapter.notifyItemRemoved(position);
        mSquareAdapter.notifyItemRangeChanged(position, mSquareAdapter.datas.size() - position);
        if (mSquareAdapter.datas.size() == 0) {
            pageNum = 1;
            getPresenter().getData(pageNum);
        }
    }

    /**
     * Same removal as deleteDynamicSuccess, except that the rebind range and the empty check use
     * mSquareList's size.
     */
    @Override
    public void hideOrBlockSuccess(int position) {
        mSquareAdapter.datas.remove(position);
        mSquareAdapter.notifyItemRemoved(position);
        mSquareAdapter.notifyItemRangeChanged(position, mSquareList.size() - position);
        if (mSquareList.size() == 0) {
            pageNum = 1;
            getPresenter().getData(pageNum);
        }
    }

    /**
     * A blocked author's posts may sit anywhere in the feed, so the whole feed is reloaded from
     * page 1.
     */
    @Override
    public void blockOrShieldSuccess() {
        pageNum = 1;
        getPresenter().getData(pageNum);
    }

    /**
     * Removes the added person from the nearby list only when that list is non-empty, then rebinds
     * adapter position 4.
     */
    @Override
    public void addFriendSuccess(int position) {
        ToastUtil.show(getString(R.string.message_add_friend_success));
        if (mSquareAdapter.mPeopleNearby != null && mSquareAdapter.mPeopleNearby.size() > 0) {
            mSquareAdapter.mPeopleNearby.remove(position);
            mSquareAdapter.notifyItemChanged(4);
        }
    }

    /**
     * Puts a newly published post at index 0 and rebinds every row so their positions shift by
     * one.
     */
    @Override
    public void squareSuccessOne(DynamicBean dynamicBean) {
        mSquareAdapter.datas.add(0, dynamicBean);
        // An empty feed showed its empty view; the new post replaces it.
        empty.setVisibility(View.GONE);
        mRvSquare.setVisibility(View.VISIBLE);
        mSquareAdapter.notifyItemInserted(0);
        mSquareAdapter.notifyItemRangeChanged(0, mSquareAdapter.datas.size() - 0);
        // Jumps to the new post only when the reader was already at the top, so someone reading
        // further down is not moved.
        if (inTop) {
            mRvSquare.scrollToPosition(0);
        }
    }

    /**
     * Closes whichever indicator belongs to the request in progress: page 1 closes the refresh
     * indicator, and any later page closes the load-more indicator.
     */
    @Override
    public void finishLoading() {
        if (pageNum == 1) {
            pageRefreshLayout.finishRefresh();
        } else {
            pageRefreshLayout.finishLoadMore();
        }

    }

    @Override
    public void setBarrageData(BarrageBean barrageBean) {

    }

    /**
     * Replaces the list with the empty view, using the network image and a network-error message.
     */
    @Override
    public void showNetEmptyView() {
        mRvSquare.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);
        ImageLoad.loadImage(getContext(), R.drawable.default_empty_network, ivEmptyIcon);
        tvEmptyText.setText("网络出了小差,稍后再试!");
    }

    /**
     * Loads the next page when the event is for this feed type and ActivityUtil.isBackground
     * reports the app is not in the background.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DyLoadMoreEvent(DyLoadMoreEvent event) {
        if (event.type == type) {
            if (!ActivityUtil.isBackground(getActivity_()))
                loadMore();
        }
    }

    /**
     * Applies a change made on another screen. action 0 copies counts for one post, 1 removes one
     * post, 2 removes all posts by one author, 3 asks for the newest post, and 4 refreshes the
     * current user's profile data in their posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateDyMicEvent(UpdateDyMicEvent event) {
        DynamicDetailBean mDynamicDetailBean = event.mDynamicDetailBean;
        int action = event.action;
        // For action 0, a field value of -1 means unchanged, except forwardNum, where -1 means add
        // one. For example, a local forwardNum of 5 becomes 6.
        if (action == 0 && mDynamicDetailBean != null) {
            //修改动态信息 转发，喜欢，评论
            if (mSquareList == null || mSquareList != null && mSquareList.size() <= 0)
                return;
            for (int i = 0; i < mSquareList.size(); i++) {
                // Only the first post with a matching id is updated, and the method returns right
                // after notifying that row.
                if (mSquareList.get(i).getId() == mDynamicDetailBean.getId()) {
                    if (mDynamicDetailBean.getForwardNum() == -1)
                        mSquareList.get(i).setForwardNum(mSquareList.get(i).getForwardNum() + 1);
                    else
                        mSquareList.get(i).setForwardNum(mDynamicDetailBean.getForwardNum());

                    if (mDynamicDetailBean.getPraiseNum() == -1)
                        mSquareList.get(i).setPraiseNum(mSquareList.get(i).getPraiseNum());
                    else
                        mSquareList.get(i).setPraiseNum(mDynamicDetailBean.getPraiseNum());

                    if (mDynamicDetailBean.getIsPraise() == -1)
                        mSquareList.get(i).setIsPraise(mSquareList.get(i).getIsPraise());
                    else
                        mSquareList.get(i).setIsPraise(mDynamicDetailBean.getIsPraise());

                    if (mDynamicDetailBean.getCommentNum() == -1)
                        mSquareList.get(i).setCommentNum(mSquareList.get(i).getCommentNum());
                    else
                        mSquareList.get(i).setCommentNum(mDynamicDetailBean.getCommentNum());

                    mSquareAdapter.notifyItemChanged(i);
                    return;
                }
            }
        } else if (action == 1) {
            //删除动态
            if (mSquareList == null || mSquareList != null && mSquareList.size() <= 0)
                return;
            // pos stays -1 when no post has the id, and then nothing is removed.
            int pos = -1;
            for (int i = 0; i < mSquareList.size(); i++) {
                if (mSquareList.get(i).getId() == mDynamicDetailBean.getId()) {
                    pos = i;
                    break;
                }
            }
            if (pos != -1) {
                mSquareList.remove(pos);
                mSquareAdapter.notifyItemRemoved(pos);
                mSquareAdapter.notifyItemRangeChanged(pos, mSquareList.size() - pos);
            }
            // An emptied list triggers a reload of page 1.
            if (mSquareList.size() == 0) {
                pageNum = 1;
                getPresenter().getData(pageNum);
            }
        } else if (action == 2) {
            if (mSquareList == null || mSquareList != null && mSquareList.size() <= 0)
                return;
            // Matches are collected first and removed afterwards with removeAll, so the list is
            // not changed while the loop walks it.
            List<DynamicBean> beanList = new ArrayList<>();
            //作者屏蔽该用户所有的动态
            for (int i = 0; i < mSquareList.size(); i++) {
                if (mSquareList.get(i).getUserId() == mDynamicDetailBean.getUserId()) {
                    beanList.add(mSquareList.get(i));
                }
            }
            mSquareList.removeAll(beanList);
            // The removed rows can be scattered, so the whole adapter is rebound instead of one
            // range.
            mSquareAdapter.notifyDataSetChanged();
            if (mSquareList.size() == 0) {
                pageNum = 1;
                getPresenter().getData(pageNum);
            }
        } else if (action == 3) {
            // Only feed type 1 fetches the new post. The result arrives in squareSuccessOne.
            if (type == 1) {
                //动态页本人发关注人的一条动态
                getPresenter().squareTopOne();
            }
        } else if (action == 4) {
            if (type == 1) {
                // Every post by the current user takes the nickname, icon, sex and icon frame from
                // UserCache.userInfo.
                for (int i = 0; i < mSquareAdapter.datas.size(); i++) {
                    //更新动态作者个人资料
                    if (mSquareAdapter.datas.get(i).getUserId() == UserCache.userId) {
                        mSquareAdapter.datas.get(i).setNickName(UserCache.userInfo.getNickName());
                        mSquareAdapter.datas.get(i).setThumbIconUrl(UserCache.userInfo.getThumbIconUrl());
                        mSquareAdapter.datas.get(i).setSex(UserCache.userInfo.getSex());
                        mSquareAdapter.datas.get(i).setIconFrame(UserCache.userInfo.getIconFrame());
                        mSquareAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * When the adapter reports mCanPlayVideo as false and has a media player, the player is reset
     * and the flag is set back to true, so playback stops once the screen is no longer visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        if(mSquareAdapter != null){
            if (!mSquareAdapter.mCanPlayVideo) {
                if (mSquareAdapter.mediaPlayer  != null) {
                    mSquareAdapter.mediaPlayer.reset();
                    mSquareAdapter.mCanPlayVideo = true;
                }
            }
        }

    }

    /**
     * Returns the visible adapter range widened by one row on each side and clamped to the list.
     * For example, first 0, last 4 and size 10 give [0, 5]; first 3, last 9 and size 10 give [2,
     * 9].
     */
    private int[] findRangeLinear() {
        int[] range = new int[2];
        range[0] = mMyLinearLayoutManager.findFirstVisibleItemPosition();
        range[1] = mMyLinearLayoutManager.findLastVisibleItemPosition();
        range[0] = range[0] - 1 < 0 ? range[0] : range[0] - 1;
        range[1] = range[1] + 1 >= mSquareList.size() ? range[1] : range[1] + 1;
        return range;
    }
}
