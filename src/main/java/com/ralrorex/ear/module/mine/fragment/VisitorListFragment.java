/*
 * Shows who has visited the signed-in user, gated on membership. doInitViews and every
 * pull-to-refresh first call getVipInfo, and the presenter answers through showOpenVipView. For a
 * member that method requests visitor pages; for anyone else it reveals the upgrade banner. Pages
 * arrive in visitorRecordSuccess, which stores the page count on the presenter and replaces or
 * appends rows, and refreshTrace drops deleted rows. The nested VisitorAdapter is shared with
 * VisitorList2Fragment, which drives its check mode and selection set directly.
 */
package com.ralrorex.ear.module.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseNewFragment;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.model.bean.user.VipInfo;
import com.ralrorex.ear.module.mine.MemberActivity;
import com.ralrorex.ear.module.mine.UserInfoActivity;
import com.ralrorex.ear.module.mine.presenter.VisitorListPresenter;
import com.ralrorex.ear.module.mine.view.IViewVisitorList;
import com.ralrorex.ear.network.bean.VisitorRecordBean;
import com.ralrorex.ear.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 访客记录：谁看过我。先查贵族信息，访客拉取失败时（非贵族）保留开通贵族的提示
 */
public class VisitorListFragment extends BaseNewFragment<VisitorListPresenter> implements IViewVisitorList {

    private SmartRefreshLayout mRefreshLayout;
    private View mLlVip;
    private TextView mTvEmpty;
    private VisitorAdapter mAdapter;
    /**
     * Last requested page. It is set before each request so visitorRecordSuccess can choose
     * between replacing and appending.
     */
    private int mPageNum = 1;

    public static VisitorListFragment newInstance(int type) {
        VisitorListFragment fragment = new VisitorListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_visitor_list, container, false);
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {
        setPresenter(new VisitorListPresenter(getActivity_(), this));
    }

    @Override
    public void doInitViews() {
        View root = getView();
        // With no arguments, or no "type" key, the presenter uses type 1.
        getPresenter().type = getArguments() == null ? 1 : getArguments().getInt("type", 1);
        mRefreshLayout = root.findViewById(R.id.page_refreshLayout);
        mLlVip = root.findViewById(R.id.ll_vip);
        mTvEmpty = root.findViewById(R.id.tv_empty);
        RecyclerView recyclerView = root.findViewById(R.id.rv_visitor);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new VisitorAdapter();
        recyclerView.setAdapter(mAdapter);
        mLlVip.setOnClickListener(v -> {
            // The membership page opens only when StringUtils.isNotFastClick() returns true.
            if (StringUtils.isNotFastClick()) {
                MemberActivity.start(getActivity_());
            }
        });
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPageNum = 1;
            // A refresh restarts from the membership lookup, not from the list, so the current
            // membership again decides whether visitors are fetched at all.
            getPresenter().getVipInfo();
        });
        mRefreshLayout.setEnableLoadMore(true);
        // Load-more skips the membership lookup and requests the next page directly. It stops with
        // no-more-data once mPageNum reaches the last reported page count, e.g. page 2 of 2.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (mPageNum < getPresenter().mAllSquarePages) {
                mPageNum++;
                getPresenter().getVisitor(mPageNum);
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
        getPresenter().getVipInfo();
    }

    @Override
    public void visitorRecordSuccess(VisitorRecordBean bean) {
        finishRefresh();
        VisitorRecordBean.DataBean data = bean == null ? null : bean.getData();
        // A missing body leaves the rows and page count untouched; the indicators were already
        // stopped above.
        if (data == null) {
            return;
        }
        getPresenter().mAllSquarePages = data.getPages();
        List<VisitorRecordBean.DataBean.ListBean> list = data.getList() == null ? new ArrayList<>() : data.getList();
        // Only a response while mPageNum is 1 clears the rows and the selection; later pages are
        // appended.
        mAdapter.setData(list, mPageNum == 1);
        mTvEmpty.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshTrace(List<VisitorRecordBean.DataBean.ListBean> list) {
        // Rows are matched with ListBean's equals, so removal depends on how that class defines
        // equality. The empty view returns if nothing is left.
        mAdapter.remove(list);
        mTvEmpty.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showOpenVipView(VipInfo vipInfo) {
        // A null result changes nothing: the banner stays as it was and no list request is made.
        if (vipInfo == null) {
            return;
        }
        // 非贵族先显示开通提示，第一页由 presenter 拉取；拉取成功后提示隐藏
        if (vipInfo.vip > 0) {
            // Members request whatever page mPageNum holds, which is 1 on first load and after a
            // refresh. Non-members only get the banner, and no visitor request is made from here.
            getPresenter().getVisitor(mPageNum);
        } else {
            mLlVip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideVipView() {
        // showOpenVipView never hides the banner, so this is the only path in the fragment that
        // removes it once shown.
        mLlVip.setVisibility(View.GONE);
    }

    @Override
    public void finishRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    /**
     * 访客/足迹列表，编辑模式下每行显示勾选框
     */
    static class VisitorAdapter extends RecyclerView.Adapter<VisitorAdapter.VisitorViewHolder> {

        /**
         * Rows in display order, changed only by setData and remove.
         */
        final List<VisitorRecordBean.DataBean.ListBean> mList = new ArrayList<>();
        /**
         * Ticked rows. Membership uses ListBean's equals and hashCode, and a replacing setData
         * empties the set so ticks never outlive their rows.
         */
        final Set<VisitorRecordBean.DataBean.ListBean> mSelected = new HashSet<>();
        /**
         * Whether rows show checkboxes; VisitorList2Fragment.showCbx toggles it and rebinds every
         * row.
         */
        boolean mShowCheck;

        /**
         * With replace true, the list and the selection are emptied first; otherwise rows are
         * appended, duplicates included. The list passed in must not be null.
         */
        void setData(List<VisitorRecordBean.DataBean.ListBean> list, boolean replace) {
            if (replace) {
                mList.clear();
                mSelected.clear();
            }
            mList.addAll(list);
            notifyDataSetChanged();
        }

        void remove(List<VisitorRecordBean.DataBean.ListBean> list) {
            mList.removeAll(list);
            // Removed rows also leave the selection, so a later delete never sends ids of rows
            // that are already gone.
            mSelected.removeAll(list);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public VisitorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VisitorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_visitor, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VisitorViewHolder holder, int position) {
            final VisitorRecordBean.DataBean.ListBean item = mList.get(position);
            ImageLoad.loadImageCircle(holder.itemView.getContext(), item.getThumbIconUrl(), holder.ivHead);
            holder.tvName.setText(item.getNickName());
            holder.tvTime.setText(item.getVisitTime());
            holder.cbSelect.setVisibility(mShowCheck ? View.VISIBLE : View.GONE);
            // The listener is detached before restoring the checked state. Otherwise setChecked on
            // a recycled holder would fire the previous row's listener and add or remove the wrong
            // item in mSelected.
            holder.cbSelect.setOnCheckedChangeListener(null);
            holder.cbSelect.setChecked(mSelected.contains(item));
            holder.cbSelect.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    mSelected.add(item);
                } else {
                    mSelected.remove(item);
                }
            });
            // In check mode a tap toggles the checkbox, whose listener then updates mSelected.
            // Otherwise the tap opens the visitor's profile, subject to the fast-click check.
            holder.itemView.setOnClickListener(v -> {
                if (mShowCheck) {
                    holder.cbSelect.setChecked(!holder.cbSelect.isChecked());
                } else if (StringUtils.isNotFastClick()) {
                    UserInfoActivity.start(v.getContext(), String.valueOf(item.getUserId()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        static class VisitorViewHolder extends RecyclerView.ViewHolder {
            ImageView ivHead;
            TextView tvName;
            TextView tvTime;
            CheckBox cbSelect;

            VisitorViewHolder(@NonNull View itemView) {
                super(itemView);
                ivHead = itemView.findViewById(R.id.iv_head);
                tvName = itemView.findViewById(R.id.tv_name);
                tvTime = itemView.findViewById(R.id.tv_time);
                cbSelect = itemView.findViewById(R.id.cb_select);
            }
        }
    }
}
