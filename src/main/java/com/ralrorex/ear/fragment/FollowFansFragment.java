/*
 * Pages the follow or fans list twenty rows at a time through FollowFansPresenter and a
 * SmartRefreshLayout. doInitViews registers on EventBus, builds the adapter over mData, and wires
 * refresh (page 1, no-more flag reset), load-more (next page) and the first request;
 * refreshFollowFans then either replaces or appends depending on mPageNum. A follow tap calls
 * makeFriend, and refreshItem marks the row followed and posts two events, one of which makes
 * every instance, this one included, reload page 1. Registration lasts until onDestroy.
 */
package com.ralrorex.ear.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseNewFragment;
import com.ralrorex.ear.event.RefreshAddressMainEvent;
import com.ralrorex.ear.event.RefreshFollowFansEvent;
import com.ralrorex.ear.fragment.adapter.FollowFansAdapter;
import com.ralrorex.ear.fragment.present.FollowFansPresenter;
import com.ralrorex.ear.fragment.view.IViewFollowFans;
import com.ralrorex.ear.model.bean.addressbook.FollowFansBean;
import com.ralrorex.ear.module.mine.UserInfoActivity;
import com.ralrorex.ear.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关注（type 1）或粉丝（type 2）列表，每页 20 条；在粉丝里可以回关。
 */
public class FollowFansFragment extends BaseNewFragment<FollowFansPresenter> implements IViewFollowFans {
    /**
     * A reply shorter than this counts as the last page; for example, 20 rows keep load-more open,
     * while 7 end it.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.page_refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_item)
    RecyclerView mRvItem;
    @BindView(R.id.empty)
    RelativeLayout empty;
    @BindView(R.id.tv_empty_text)
    TextView tv_empty_text;

    private FollowFansAdapter mAdapter;
    /**
     * The same list object is handed to the adapter; page-1 results clear and refill it in place.
     */
    private final List<FollowFansBean> mData = new ArrayList<>();
    /**
     * 1 or 2 per the class doc; 1 when no argument is given.
     */
    private int type;
    /**
     * The page being requested: load-more raises it before the call, while refresh and
     * RefreshFollowFansEvent set it back to 1.
     */
    private int mPageNum = 1;

    public static FollowFansFragment newInstance(int type) {
        FollowFansFragment fragment = new FollowFansFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_follow_fans, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {
        setPresenter(new FollowFansPresenter(getActivity_(), this));
    }

    @Override
    public void doInitViews() {
        // Paired with the unregister in onDestroy; EventBus throws if the same instance registers
        // twice, so this must run once per instance.
        EventBus.getDefault().register(this);
        type = getArguments() == null ? 1 : getArguments().getInt("type", 1);
        mAdapter = new FollowFansAdapter(R.layout.item_follow_fans, mData, type);
        mRvItem.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvItem.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (StringUtils.isNotFastClick()) {
                // The user id is read from the adapter's data at the tapped position.
                UserInfoActivity.start(getActivity_(), mAdapter.getData().get(position).userId);
            }
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_follow && StringUtils.isNotFastClick()) {
                // showProgress is not undone anywhere in this class; the position travels with the
                // request so refreshItem can update that row.
                showProgress();
                getPresenter().makeFriend(mAdapter.getData().get(position).userId, position);
            }
        });
        tv_empty_text.setText(getString(R.string.no_date));
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Clears any earlier no-more-data state so load-more works again after a refresh.
            mRefreshLayout.setNoMoreData(false);
            mPageNum = 1;
            getPresenter().addressBook(type, mPageNum, null);
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Asks for the next page; refreshFollowFans appends that reply because mPageNum is no
            // longer 1.
            mPageNum++;
            getPresenter().addressBook(type, mPageNum, null);
        });
        getPresenter().addressBook(type, mPageNum, null);
    }

    @Override
    public void refreshFollowFans(List<FollowFansBean> list) {
        // The reply is dropped if the views are already unbound.
        if (mRefreshLayout == null) {
            return;
        }
        // Both the refresh and the load-more end are called on every reply, since either gesture
        // may have started the request.
        mRefreshLayout.finishRefresh();
        if (list == null) {
            list = new ArrayList<>();
        }
        // Page 1 replaces everything, whether it came from the first load, a refresh or the event;
        // later pages are appended through the adapter.
        if (mPageNum == 1) {
            mData.clear();
            mData.addAll(list);
            mAdapter.setNewData(mData);
        } else {
            mAdapter.addData(list);
        }
        // 不满一页说明没有下一页了
        if (list.size() < PAGE_SIZE) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mRefreshLayout.finishLoadMore();
        }
        // The empty view follows mData, which page 1 fills directly.
        empty.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshItem(int position) {
        // Guards against the list having shrunk, for example by a reload, before makeFriend
        // answered.
        if (position < mAdapter.getData().size()) {
            // Only this row changes locally; the posted events then reload page 1 through the
            // presenter.
            mAdapter.getData().get(position).isFollow = 1;
            mAdapter.notifyItemChanged(position);
        }
        // 关注数变了：刷新标签上的数量和关注列表
        EventBus.getDefault().post(new RefreshAddressMainEvent(type));
        EventBus.getDefault().post(new RefreshFollowFansEvent());
    }

    /**
     * Delivered on the main thread, and also to this instance from its own refreshItem; unlike
     * pull-to-refresh, it does not clear the no-more-data flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFollowFansEvent(RefreshFollowFansEvent event) {
        if (getPresenter() != null) {
            mPageNum = 1;
            getPresenter().addressBook(type, mPageNum, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the EventBus registration made in doInitViews.
        EventBus.getDefault().unregister(this);
    }
}
