/*
 * Shows the current user's friends sorted by initial letter, with a side letter bar and a nickname
 * search, and opens a private chat or the friend's profile on tap. The full list and a search both
 * go through the same presenter call, addressBook, and differ only in the keyword. mSearching
 * records which of the two is pending, so addressBookSuccess can feed the right adapter.
 * showSearch swaps between the two RecyclerViews and their empty views, and it must run only after
 * both adapters are attached. The isChat extra is read once in initData and decides what
 * onFriendClick does.
 */
package com.ralrorex.ear.module.voice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.module.tools.util.SharedPreferenceUtil;
import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseActivity;
import com.ralrorex.ear.fragment.adapter.AddressBookAdapter;
import com.ralrorex.ear.module.message.ChatActivity;
import com.ralrorex.ear.module.mine.UserInfoActivity;
import com.ralrorex.ear.module.voice.contract.AddressBookContract;
import com.ralrorex.ear.module.voice.presenter.AddressBookPresenter;
import com.ralrorex.ear.network.bean.AddressBookBean;
import com.ralrorex.ear.network.bean.MessageListBean;
import com.ralrorex.ear.utils.KeyboardUtil;
import com.ralrorex.ear.utils.StringUtils;
import com.ralrorex.ear.view.LetterListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录：好友按首字母排列，右侧字母条定位，可按昵称搜索。
 * 从消息页（type 1）和加好友页进入时 isChat 为 true，点好友直接进入私聊，否则打开 TA 的主页。
 */
public class AddressBookActivity extends BaseActivity implements AddressBookContract.View {
    private static final String KEY_TYPE = "type";
    private static final String KEY_CHAT = "isChat";
    /**
     * Request tag passed with every addressBook call from this screen, for the full list and for
     * searches alike.
     */
    private static final String TAG_ROSTER = "roster";

    @BindView(R.id.ib_back)
    ImageView mIbBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.rv_data)
    RecyclerView mRvData;
    @BindView(R.id.lv_letter)
    LetterListView mLvLetter;
    @BindView(R.id.rv_search_data)
    RecyclerView mRvSearchData;
    @BindView(R.id.tv_no_search_result)
    TextView mTvNoSearchResult;
    @BindView(R.id.rl_group_chat)
    RelativeLayout rl_group_chat;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.empty)
    RelativeLayout empty;
    @BindView(R.id.tv_empty_text)
    TextView tv_empty_text;

    private AddressBookPresenter mPresenter;
    private AddressBookAdapter mAdapter;
    private AddressBookAdapter mSearchAdapter;
    private final List<AddressBookBean.DataBean> mList = new ArrayList<>();
    private final List<AddressBookBean.DataBean> mSearchList = new ArrayList<>();
    private String mUserId;
    /**
     * Read from the launching intent: true sends a tapped friend into ChatActivity, false into
     * UserInfoActivity.
     */
    private boolean isChat;
    /**
     * 正在等的是搜索结果（而不是整个好友列表）
     */
    private boolean mSearching;

    /**
     * Launches with type 0, so the title is address_book_title rather than the selection title
     * used for type 1.
     */
    public static void start(Activity activity, boolean isChat) {
        start(activity, 0, isChat);
    }

    public static void start(Activity activity, int type, boolean isChat) {
        Intent intent = new Intent(activity, AddressBookActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_CHAT, isChat);
        activity.startActivity(intent);
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_address_book;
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
        mUserId = SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_USER_ID);
        isChat = getIntent().getBooleanExtra(KEY_CHAT, false);
        // Only type 1 gets the address_book_select title; a missing extra defaults to 0 and gets
        // the plain title.
        mTvTitle.setText(getIntent().getIntExtra(KEY_TYPE, 0) == 1 ? R.string.address_book_select : R.string.address_book_title);
        mTvConfirm.setVisibility(View.GONE);
        rl_group_chat.setVisibility(View.GONE);
        tv_empty_text.setText(getString(R.string.no_date));

        mAdapter = new AddressBookAdapter(mActivity, mList);
        // Both lists share onFriendClick, so a search hit behaves the same as a tap in the full
        // list.
        mAdapter.setOnItemClickListener((view, position, data) -> onFriendClick((AddressBookBean.DataBean) data));
        mRvData.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvData.setAdapter(mAdapter);
        mSearchAdapter = new AddressBookAdapter(mActivity, mSearchList);
        mSearchAdapter.setOnItemClickListener((view, position, data) -> onFriendClick((AddressBookBean.DataBean) data));
        mRvSearchData.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvSearchData.setAdapter(mSearchAdapter);
        // Starts in full-list mode before any data arrives; mList is still empty here, so the
        // empty view shows until the first reply.
        showSearch(false);

        mLvLetter.setOnTouchingLetterChangedListener(letter -> {
            // A negative position means no friend sits under that letter, so the list is not
            // scrolled; otherwise offset 0 puts that row at the top.
            int position = mAdapter.positionOfLetter(letter);
            if (position >= 0) {
                ((LinearLayoutManager) mRvData.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            }
        });
        mIbBack.setOnClickListener(v -> finish());
        iv_search.setOnClickListener(v -> search());
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Both the search and the done IME actions run the search, and returning true consumes
            // the action.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                search();
                return true;
            }
            return false;
        });
        showLoading();
        // An empty keyword asks for the whole friend list; mSearching is still false, so the reply
        // fills mAdapter.
        mPresenter.addressBook(TAG_ROSTER, mUserId, "");
    }

    /**
     * 按输入的昵称搜索好友；输入为空时回到完整列表
     */
    private void search() {
        String keyword = mEtSearch.getText().toString().trim();
        KeyboardUtil.hideSoftInput(mActivity);
        // A blank or whitespace-only keyword leaves search mode without any request and shows the
        // full list already loaded.
        if (TextUtils.isEmpty(keyword)) {
            showSearch(false);
            return;
        }
        // Set before the request so that addressBookSuccess routes this reply to mSearchAdapter.
        mSearching = true;
        showLoading();
        mPresenter.addressBook(TAG_ROSTER, mUserId, keyword);
    }

    private void showSearch(boolean search) {
        mRvSearchData.setVisibility(search ? View.VISIBLE : View.GONE);
        // The no-result text appears only in search mode with an empty search list; the general
        // empty view appears only in full-list mode with an empty friend list.
        mTvNoSearchResult.setVisibility(search && mSearchList.isEmpty() ? View.VISIBLE : View.GONE);
        mRvData.setVisibility(search ? View.GONE : View.VISIBLE);
        mLvLetter.setVisibility(search ? View.GONE : View.VISIBLE);
        empty.setVisibility(!search && mList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onFriendClick(AddressBookBean.DataBean bean) {
        // Drops the tap whenever StringUtils.isNotFastClick() returns false.
        if (!StringUtils.isNotFastClick()) {
            return;
        }
        if (isChat) {
            MessageListBean.DataBean.ChatListBean chat = new MessageListBean.DataBean.ChatListBean();
            chat.setSort(1);
            chat.setTargetId(bean.getUserId());
            // The chat title prefers the remark set for this friend and falls back to the nickname
            // when the remark is empty.
            chat.setAlias(TextUtils.isEmpty(bean.getRemark()) ? bean.getNickName() : bean.getRemark());
            chat.setThumbIconURL(bean.getThumbIconUrl());
            chat.setSex(bean.getSex());
            ChatActivity.start(mActivity, chat);
        } else {
            UserInfoActivity.start(mActivity, String.valueOf(bean.getUserId()));
        }
    }

    @Override
    public void onDestroyActivity() {
        mPresenter = null;
    }

    @Override
    public void addressBookSuccess(AddressBookBean addressBookBean) {
        hideLoading();
        // Returns early when mRvData is null, so a reply that arrives without views does no UI
        // work; hideLoading has already run.
        if (mRvData == null) {
            return;
        }
        // A null response or null data is treated as an empty list, which then shows the matching
        // empty view.
        List<AddressBookBean.DataBean> data = addressBookBean == null || addressBookBean.getData() == null
                ? new ArrayList<>() : addressBookBean.getData();
        if (mSearching) {
            // Cleared before the data is used, so the next reply, such as a later full load, goes
            // to the full list.
            mSearching = false;
            mSearchAdapter.setDatas(data);
            showSearch(true);
        } else {
            mAdapter.setDatas(data);
            showSearch(false);
        }
    }

    @Override
    public void addressBookFail(String msg) {
        hideLoading();
        // Reset on failure too; otherwise the next successful full-list reply would be shown as
        // search results.
        mSearching = false;
        showToast(msg);
    }

    @Override
    public void shieldListSuccess(AddressBookBean addressBookBean) {

    }

    @Override
    public void shieldListFail(String msg) {
        showToast(msg);
    }

    @Override
    public void unBlockSuccess(int pos) {

    }

    @Override
    public void unBlockFail(String msg) {
        showToast(msg);
    }
}
