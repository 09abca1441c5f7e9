/*
 * Shows the current user's friends in a one-column list backed by AddressBookPresenter. initData
 * builds the adapter over mList, wires pull-to-refresh with load-more turned off, and fires the
 * first request. Every refresh repeats that same unpaged request. Replies come back through
 * addressBookSuccess, which replaces the adapter data and toggles the empty view from mList;
 * failures only end the spinner and show a toast. The shield-list and unblock callbacks do nothing
 * here except toast their errors.
 */
package com.ralrorex.ear.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseFragment;
import com.ralrorex.ear.fragment.adapter.AddressBookAdapter;
import com.ralrorex.ear.module.mine.UserInfoActivity;
import com.ralrorex.ear.module.voice.contract.AddressBookContract;
import com.ralrorex.ear.module.voice.presenter.AddressBookPresenter;
import com.ralrorex.ear.network.bean.AddressBookBean;
import com.ralrorex.ear.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友标签页：好友列表，下拉刷新，点一位好友看资料。
 */
public class AddressBookFragment extends BaseFragment implements AddressBookContract.View {

    @BindView(R.id.page_refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_item)
    RecyclerView mRvItem;
    @BindView(R.id.empty)
    RelativeLayout empty;
    @BindView(R.id.tv_empty_text)
    TextView tv_empty_text;

    /**
     * Nulled in onDestroyFragment; loadFriends checks it, so a refresh after destruction sends
     * nothing.
     */
    private AddressBookPresenter mPresenter;
    private AddressBookAdapter mAdapter;
    /**
     * Handed to the adapter at construction; addressBookSuccess reads its emptiness to decide
     * whether the empty view shows.
     */
    private final List<AddressBookBean.DataBean> mList = new ArrayList<>();
    /**
     * Holds the "type" argument as a string, the form passed to the presenter.
     */
    private String mTag;

    /**
     * Stores type in the fragment arguments; initData reads it back, with 1 as the fallback.
     */
    public static AddressBookFragment newInstance(int type) {
        AddressBookFragment fragment = new AddressBookFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setContentLayout() {
        return R.layout.fragment_address_book;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initPresenter() {
        mPresenter = new AddressBookPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing bundle or a missing key both give "1"; for example, newInstance(2) yields "2".
        mTag = String.valueOf(getArguments() == null ? 1 : getArguments().getInt("type", 1));
        mAdapter = new AddressBookAdapter((AppCompatActivity) getActivity(), mList);
        // Taps within the fast-click window are dropped; data is cast to AddressBookBean.DataBean,
        // so the adapter must pass back that type.
        mAdapter.setOnItemClickListener((view, position, data) -> {
            if (StringUtils.isNotFastClick()) {
                UserInfoActivity.start(getActivity(), String.valueOf(((AddressBookBean.DataBean) data).getUserId()));
            }
        });
        mRvItem.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvItem.setAdapter(mAdapter);
        tv_empty_text.setText(getString(R.string.no_date));
        // The request carries no page number, so only pull-to-refresh is enabled and each refresh
        // reloads the whole list.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> loadFriends());
        loadFriends();
    }

    private void loadFriends() {
        if (mPresenter != null) {
            // Sends the stored type, the user id saved in SharedPreferences, and an empty third
            // argument.
            mPresenter.addressBook(mTag, SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_USER_ID), "");
        }
    }

    @Override
    public void onDestroyFragment() {
        mPresenter = null;
    }

    @Override
    public void addressBookSuccess(AddressBookBean addressBookBean) {
        // A null refresh layout means the views are not bound, so the reply is dropped.
        if (mRefreshLayout == null) {
            return;
        }
        mRefreshLayout.finishRefresh();
        List<AddressBookBean.DataBean> data = addressBookBean == null ? null : addressBookBean.getData();
        // A null bean or null data becomes an empty list, so the adapter is cleared rather than
        // left showing old rows.
        mAdapter.setDatas(data == null ? new ArrayList<>() : data);
        empty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void addressBookFail(String msg) {
        // The spinner is stopped only while views are bound, but the toast shows either way.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
        ToastUtil.show(msg);
    }

    /**
     * Shield-list results are ignored by this screen.
     */
    @Override
    public void shieldListSuccess(AddressBookBean addressBookBean) {

    }

    @Override
    public void shieldListFail(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void unBlockSuccess(int pos) {

    }

    @Override
    public void unBlockFail(String msg) {
        ToastUtil.show(msg);
    }
}
