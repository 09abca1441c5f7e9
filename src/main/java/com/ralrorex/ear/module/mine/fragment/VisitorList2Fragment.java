/*
 * Shows the signed-in user's own visit trail as a paged list, with pull-to-refresh, load-more and
 * a check mode for deleting rows. doInitViews copies the type argument into the presenter and
 * requests page 1. Results come back through visitorRecordSuccess, which stores the page count on
 * the presenter and then replaces or appends rows depending on mPageNum. The rows are drawn by the
 * adapter nested in VisitorListFragment, whose mShowCheck and mSelected fields this fragment
 * drives directly.
 */
package com.ralrorex.ear.module.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseNewFragment;
import com.ralrorex.ear.module.mine.VisitorRecordActivity;
import com.ralrorex.ear.module.mine.presenter.VisitorListPresenter2;
import com.ralrorex.ear.module.mine.view.IViewVisitorList2;
import com.ralrorex.ear.network.bean.VisitorRecordBean;
import com.module.tools.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的足迹：我看过的人。页面右上角“清除”进入勾选模式，可删除勾选的足迹或全部清空
 */
public class VisitorList2Fragment extends BaseNewFragment<VisitorListPresenter2> implements IViewVisitorList2, View.OnClickListener {

    private SmartRefreshLayout mRefreshLayout;
    private View mLlEdit;
    private TextView mTvEmpty;
    private VisitorListFragment.VisitorAdapter mAdapter;
    /**
     * Number of the page last requested. It is set before each request so visitorRecordSuccess can
     * tell a first page, which replaces the rows, from a later one, which is appended.
     */
    private int mPageNum = 1;

    public static VisitorList2Fragment newInstance(int type) {
        VisitorList2Fragment fragment = new VisitorList2Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_visitor_list2, container, false);
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {
        setPresenter(new VisitorListPresenter2(getActivity_(), this));
    }

    @Override
    public void doInitViews() {
        View root = getView();
        // With no arguments, or no "type" key, the presenter falls back to type 2.
        getPresenter().type = getArguments() == null ? 2 : getArguments().getInt("type", 2);
        mRefreshLayout = root.findViewById(R.id.page_refreshLayout);
        mLlEdit = root.findViewById(R.id.ll_edit);
        mTvEmpty = root.findViewById(R.id.tv_empty);
        RecyclerView recyclerView = root.findViewById(R.id.rv_visitor);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new VisitorListFragment.VisitorAdapter();
        recyclerView.setAdapter(mAdapter);
        root.findViewById(R.id.tv_delete).setOnClickListener(this);
        root.findViewById(R.id.tv_clear_all).setOnClickListener(this);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // The counter is reset before page 1 is requested, so the response replaces the list
            // instead of appending to it.
            mPageNum = 1;
            getPresenter().getTrace(1);
        });
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // mAllSquarePages comes from the last response. With 3 pages and mPageNum at 3,
            // load-more closes with no-more-data instead of asking for page 4.
            if (mPageNum < getPresenter().mAllSquarePages) {
                mPageNum++;
                getPresenter().getTrace(mPageNum);
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
        getPresenter().getTrace(1);
    }

    /**
     * 切换勾选模式（由访客记录页的“清除/完成”按钮触发）
     */
    public void showCbx() {
        mAdapter.mShowCheck = !mAdapter.mShowCheck;
        // The selection is cleared both when entering and when leaving check mode, so old ticks
        // never carry over. The edit bar is visible only while the checkboxes are.
        mAdapter.mSelected.clear();
        mAdapter.notifyDataSetChanged();
        mLlEdit.setVisibility(mAdapter.mShowCheck ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_delete) {
            if (mAdapter.mSelected.isEmpty()) {
                ToastUtil.show(getString(R.string.mine_visitor_select_first));
                return;
            }
            // The set is copied into a list so the ids array and the item list share one order;
            // two ticked rows with ids 7 and 9 give ids {7, 9}.
            List<VisitorRecordBean.DataBean.ListBean> select = new ArrayList<>(mAdapter.mSelected);
            int[] ids = new int[select.size()];
            for (int i = 0; i < select.size(); i++) {
                ids[i] = select.get(i).getId();
            }
            // Deleting ticked rows passes mode 2 with the rows and their ids, while clearing all
            // passes mode 1 with neither. In both cases check mode is left at once, without
            // waiting for the request to finish.
            getPresenter().clearVisitor(2, select, ids);
            exitEdit();
        } else if (id == R.id.tv_clear_all) {
            getPresenter().clearVisitor(1, null, null);
            exitEdit();
        }
    }

    /**
     * Leaves check mode and resets the host activity's button. The cast is guarded, so the
     * fragment also works in other hosts.
     */
    private void exitEdit() {
        mPageNum = 1;
        if (mAdapter.mShowCheck) {
            showCbx();
        }
        if (getActivity() instanceof VisitorRecordActivity) {
            ((VisitorRecordActivity) getActivity()).resetClear();
        }
    }

    @Override
    public void visitorRecordSuccess(VisitorRecordBean bean) {
        finishRefresh();
        VisitorRecordBean.DataBean data = bean == null ? null : bean.getData();
        // A null bean or null data keeps the current rows and page count; only the refresh
        // indicators stop.
        if (data == null) {
            return;
        }
        getPresenter().mAllSquarePages = data.getPages();
        // A null list counts as empty, so an empty first page still clears the adapter and shows
        // the empty view.
        mAdapter.setData(data.getList() == null ? new ArrayList<>() : data.getList(), mPageNum == 1);
        mTvEmpty.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void finishRefresh() {
        // Guards against calls that arrive before doInitViews has found the layout. Both
        // indicators are stopped because either a refresh or a load-more may have started the
        // request.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }
}
