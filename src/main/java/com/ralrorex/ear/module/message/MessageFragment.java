/*
 * Shows the user's conversations in a RecyclerView backed by mChatList, a list the fragment owns
 * and hands to RoomMessageListAdapter. initData wires the adapter and the refresh and load-more
 * listeners, then requests page 1. getListMessage asks MessagePresenter for page mPageNum, and the
 * presenter answers through the MessageContract.View callbacks. A successful page 1 replaces the
 * rows and later pages are appended, while a failed page rolls mPageNum back. Long-pressing a row
 * sends a delete through updateChatSet with the row position, and removeChat drops a row by
 * position and lowers the unread total.
 */
package com.ralrorex.ear.module.message;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lxj.xpopup.XPopup;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.ralrorex.ear.R;
import com.ralrorex.ear.activity.MainActivity;
import com.ralrorex.ear.base.BaseFragment;
import com.ralrorex.ear.module.message.adapter.RoomMessageListAdapter;
import com.ralrorex.ear.module.message.contract.MessageContract;
import com.ralrorex.ear.module.message.presenter.MessagePresenter;
import com.ralrorex.ear.network.bean.MessageListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页的会话列表：下拉刷新、上拉分页，长按删除会话。
 */
public class MessageFragment extends BaseFragment implements MessageContract.View {
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.page_refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_item)
    RecyclerView mRvItem;
    @BindView(R.id.empty)
    RelativeLayout empty;
    @BindView(R.id.tv_empty_text)
    TextView tv_empty_text;

    public RoomMessageListAdapter mMessageListAdapter;
    /**
     * 1-based index of the last requested page. The load-more listener advances it before the
     * request, and messageListFail rolls it back.
     */
    public int mPageNum = 1;
    /**
     * Total page count from the last successful response. It stays 0 until then, so a load-more
     * before the first answer finds 1 < 0 false and reports no more data.
     */
    private int mAllPages;
    private MessagePresenter mPresenter;
    /**
     * The adapter holds this same instance, so it is only mutated in place and never reassigned,
     * followed by an adapter notification.
     */
    private final List<MessageListBean.DataBean.ChatListBean> mChatList = new ArrayList<>();

    @Override
    public int setContentLayout() {
        return R.layout.fragment_message;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initPresenter() {
        mPresenter = new MessagePresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mMessageListAdapter = new RoomMessageListAdapter((AppCompatActivity) getActivity(), mChatList);
        // The bottom list has two entries and only index 0 (delete) acts. The presenter is checked
        // because the fragment may already be destroyed when the popup is answered.
        mMessageListAdapter.onItemLongClickListener = (position, bean) ->
                new XPopup.Builder(getActivity()).asBottomList("", new String[]{getString(R.string.message_delete), getString(R.string.cancel)},
                        (pos, text) -> {
                            if (pos == 0 && mPresenter != null) {
                                // chatAction 与会话的 sort 相同：1/3 用户，2 群，4 公会
                                mPresenter.updateChatSet(SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LOGIN_TOKEN), 0,
                                        bean.getTargetId(), 0, 1, 0, bean.getGroupId(), bean.getSort(), position);
                            }
                        }).show();
        mRvItem.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvItem.setAdapter(mMessageListAdapter);
        empty.setVisibility(View.GONE);
        tv_empty_text.setText(getString(R.string.no_date));
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Clears the no-more-data state left by an earlier last page and restarts at page 1,
            // whose result replaces the whole list.
            mRefreshLayout.setNoMoreData(false);
            mPageNum = 1;
            getListMessage();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Example: with 3 pages and mPageNum 2 this requests page 3. A further pull finds 3 <
            // 3 false and marks the footer as having no more data.
            if (mPageNum < mAllPages) {
                mPageNum++;
                getListMessage();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
        getListMessage();
    }

    /**
     * 按 mPageNum 取一页会话；第 1 页替换整个列表
     */
    public void getListMessage() {
        if (mPresenter != null) {
            mPresenter.messageList(SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LOGIN_TOKEN),
                    SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_USER_ID), mPageNum, PAGE_SIZE);
        }
    }

    @Override
    public void onDestroyFragment() {
        // With the presenter nulled, getListMessage and the delete action do nothing once the
        // fragment is destroyed.
        mPresenter = null;
    }

    @Override
    public void messageListSuccess(MessageListBean messageListBean) {
        // mRefreshLayout is null after the view bindings are unbound, so a response arriving after
        // the view is gone is dropped.
        if (mRefreshLayout == null) {
            return;
        }
        // Both finish calls are made because this one callback answers both refresh and load-more.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        MessageListBean.DataBean data = messageListBean == null ? null : messageListBean.getData();
        if (data == null) {
            return;
        }
        mAllPages = data.getPages();
        // The adapter's unread total is overwritten from the server on every page, including
        // appended ones.
        mMessageListAdapter.unReadNum = data.getUnRead();
        if (mPageNum == 1) {
            mChatList.clear();
        }
        if (data.getChatList() != null) {
            mChatList.addAll(data.getChatList());
        }
        mMessageListAdapter.notifyDataSetChanged();
        empty.setVisibility(mChatList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void messageListFail(String msg) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            // Undoes the load-more increment so the next pull retries the same page. For example,
            // a failed page 2 sets mPageNum back to 1, and page 1 is never decremented.
            if (mPageNum > 1) {
                mPageNum--;
            }
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
            ToastUtil.show(msg);
        });
    }

    @Override
    public void removeChat(int pos) {
        // Ignores positions outside the list, such as a result for a row that is already gone.
        if (pos < 0 || pos >= mChatList.size()) {
            return;
        }
        // Subtracts the row's unread from the total, clamped at 0: a total of 5 and a row with 7
        // gives 0 rather than -2.
        mMessageListAdapter.unReadNum = Math.max(0, mMessageListAdapter.unReadNum - mChatList.get(pos).getUnreadNum());
        if (getActivity() instanceof MainActivity) {
            // 首页消息入口的未读数跟着减
            ((MainActivity) getActivity()).showUnreadNum(mMessageListAdapter.unReadNum);
        }
        mChatList.remove(pos);
        // Only the removed row is notified, and rows after pos shift down by one.
        mMessageListAdapter.notifyItemRemoved(pos);
        empty.setVisibility(mChatList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateChatSetSuccess(int pos) {
        mMessageListAdapter.notifyItemChanged(pos);
    }

    @Override
    public void updateChatSetFail(String msg) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> ToastUtil.show(msg));
        }
    }
}
