/*
 * Extends DynamicFragment by copying the userId argument onto the presenter before any request,
 * then fetching page 1 directly once the activity exists. loadMore uses the inherited canLoadMore
 * flag as a one-request gate and compares pageNum with the presenter's mAllSquarePages to know
 * when to stop.
 */
package com.ralrorex.ear.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * 个人主页的“动态”标签：某个用户发的动态（动态列表的 type 0，请求带 toUserId）。
 * 这个列表自己不下拉刷新、不上拉加载，由主页的刷新布局驱动（pageNum / getData / loadMore）。
 */
public class DynamicMineFragment extends DynamicFragment {

    public static DynamicMineFragment newInstance(int type, int userId) {
        DynamicMineFragment fragment = new DynamicMineFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void doSetPresenter() {
        super.doSetPresenter();
        // Runs after the base presenter is set, so toUserId is in place before onActivityCreated
        // requests data; it needs arguments to be present.
        getPresenter().toUserId = getArguments().getInt("userId");
    }

    /**
     * type 0 关掉了刷新，autoRefresh 不会请求，这里直接取第 1 页
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pageNum = 1;
        getPresenter().getData(pageNum);
    }

    /**
     * 取下一页；上一页没回来之前不重复请求，已是最后一页时结束加载
     */
    public void loadMore() {
        // Returns without a request when the fragment is detached or a page is still pending.
        if (getActivity_() == null || !canLoadMore) {
            return;
        }
        canLoadMore = false;
        // For example, at page 2 of 3 this requests page 3; at page 3 of 3 it ends loading
        // instead.
        if (pageNum < getPresenter().mAllSquarePages) {
            pageNum += 1;
            getPresenter().getData(pageNum);
        } else {
            // Ends loading after 10 ms as a success and marks that no more data remains.
            pageRefreshLayout.finishLoadMore(10, true, true);
        }
    }
}
