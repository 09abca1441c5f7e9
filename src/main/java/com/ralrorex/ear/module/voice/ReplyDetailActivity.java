/*
 * Shows one comment with its like state and a paged list of its replies, and posts new replies
 * either to the comment author or to a chosen replier. The comment arrives as a serializable
 * intent extra; initData fills the header from it and loads page 1. The paging state in mPageNum
 * and mAllPages is shared by the refresh, load-more and reply-sent paths, and replyListSuccess
 * clears the list only for page 1. mToUserId, the reply target, changes when a reply row is tapped
 * and goes back to the comment author after a reply is sent.
 */
package com.ralrorex.ear.module.voice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.TimeUtils;
import com.module.uiframe.adapter.QuickListAdapter;
import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseActivity;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.module.mine.UserInfoActivity;
import com.ralrorex.ear.module.voice.contract.ReplyDetailContract;
import com.ralrorex.ear.module.voice.presenter.ReplyDetailPresenter;
import com.ralrorex.ear.network.bean.CommentListBean;
import com.ralrorex.ear.network.bean.LikeWriteBean;
import com.ralrorex.ear.network.bean.ReplyCommendWriteBean;
import com.ralrorex.ear.network.bean.ReplyListBean;
import com.ralrorex.ear.utils.KeyboardUtil;
import com.ralrorex.ear.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论详情：上方是这条评论（可点赞），下方是它的回复（分页）。底部输入框回复这条评论，
 * 点某条回复则改为回复那个人。
 */
public class ReplyDetailActivity extends BaseActivity implements ReplyDetailContract.View {
    private static final String KEY_COMMENT = "comment";
    private static final String TAG = "ReplyDetailActivity";
    /**
     * Number of replies requested per page.
     */
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_like)
    TextView mTvLike;
    @BindView(R.id.page_refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_item)
    RecyclerView mRvItem;
    @BindView(R.id.et_send_content)
    EditText mEtSendContent;
    @BindView(R.id.tv_send)
    TextView mTvSend;

    private ReplyDetailPresenter mPresenter;
    private CommentListBean.DataBean.ListBean mComment;
    private String mUserId;
    /**
     * 1-based page index of the latest request; set back to 1 on refresh and after sending a
     * reply.
     */
    private int mPageNum = 1;
    /**
     * Total page count from the last successful reply-list response; load-more stops once mPageNum
     * reaches it.
     */
    private int mAllPages;
    private final List<ReplyListBean.DataBean.ListBean> mReplyList = new ArrayList<>();
    private ReplyAdapter mAdapter;
    /**
     * 这次回复的对象，默认是评论的作者
     */
    private int mToUserId;

    public static void start(Activity activity, CommentListBean.DataBean.ListBean commentBean) {
        Intent intent = new Intent(activity, ReplyDetailActivity.class);
        intent.putExtra(KEY_COMMENT, commentBean);
        activity.startActivity(intent);
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_reply_detail;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initPresenter() {
        mPresenter = new ReplyDetailPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mComment = (CommentListBean.DataBean.ListBean) getIntent().getSerializableExtra(KEY_COMMENT);
        // Nothing on this screen can be built without the comment, so the activity finishes and
        // initData returns before any view setup or request.
        if (mComment == null) {
            showToast(getString(R.string.no_date));
            finish();
            return;
        }
        mUserId = SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_USER_ID);
        // Replies go to the comment's author until a reply row is tapped.
        mToUserId = mComment.getUserId();
        ImageLoad.loadImageCircle(mActivity, mComment.getThumbIconUrl(), mIvHead);
        // Shows the author's remark when present, else the nickname.
        mTvName.setText(TextUtils.isEmpty(mComment.getRemark()) ? mComment.getNickName() : mComment.getRemark());
        mTvContent.setText(mComment.getContent());
        mTvTime.setText(TimeUtils.formatRelative(mActivity, mComment.getCreateTime()));
        showLike();

        mAdapter = new ReplyAdapter(mActivity, mReplyList);
        mAdapter.setOnItemClickListener((view, position, data) -> {
            ReplyListBean.DataBean.ListBean reply = (ReplyListBean.DataBean.ListBean) data;
            // Retargets the next reply to this row's author and shows the name in the hint; the
            // post and comment ids sent are still this comment's own.
            mToUserId = reply.getUserId();
            mEtSendContent.setHint(getString(R.string.reply_to) + reply.getNickName());
            mEtSendContent.requestFocus();
            KeyboardUtil.showSoftInput(mEtSendContent);
        });
        mRvItem.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvItem.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Clears an earlier no-more-data state so load-more works again after a
            // pull-to-refresh.
            mRefreshLayout.setNoMoreData(false);
            mPageNum = 1;
            loadReplies();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Example: with mAllPages 3, load-more requests pages 2 and 3, and one more pull ends
            // with no more data instead of a request.
            if (mPageNum < mAllPages) {
                mPageNum++;
                loadReplies();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
        loadReplies();
    }

    private void loadReplies() {
        // Guards against calls that come after onDestroyActivity has cleared mPresenter.
        if (mPresenter != null) {
            mPresenter.replyList(TAG, mUserId, mPageNum, PAGE_SIZE, String.valueOf(mComment.getId()));
        }
    }

    private void showLike() {
        // isPraise 1 means the current user has already liked the comment, which is shown through
        // the selected state.
        mTvLike.setSelected(mComment.getIsPraise() == 1);
        mTvLike.setText(String.valueOf(mComment.getPraiseNum()));
    }

    @OnClick({R.id.iv_back, R.id.tv_send, R.id.tv_like, R.id.iv_head})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_head:
                if (StringUtils.isNotFastClick()) {
                    UserInfoActivity.start(mActivity, String.valueOf(mComment.getUserId()));
                }
                break;
            case R.id.tv_like:
                if (StringUtils.isNotFastClick() && mPresenter != null) {
                    LikeWriteBean bean = new LikeWriteBean();
                    bean.setPostId(mComment.getPostId());
                    bean.setCommentId(mComment.getId());
                    bean.setToUserId(mComment.getUserId());
                    bean.setUserId(mUserId);
                    bean.setType(1);
                    // Sends the opposite of the current state, 0 when already liked and 1
                    // otherwise; the local count changes only once likeOperatorSuccess arrives.
                    bean.setGiveOrCancel(mComment.getIsPraise() == 1 ? 0 : 1);
                    mPresenter.likeOperator(TAG, bean);
                }
                break;
            case R.id.tv_send:
                String content = mEtSendContent.getText().toString().trim();
                // Empty or whitespace-only input is rejected with a toast before the fast-click
                // check runs.
                if (TextUtils.isEmpty(content)) {
                    showToast(getString(R.string.input_comment));
                    return;
                }
                if (StringUtils.isNotFastClick() && mPresenter != null) {
                    ReplyCommendWriteBean bean = new ReplyCommendWriteBean();
                    bean.setUserId(mUserId);
                    bean.setToUserId(String.valueOf(mToUserId));
                    bean.setPostId(mComment.getPostId());
                    bean.setCommentId(String.valueOf(mComment.getId()));
                    bean.setContent(content);
                    // The loading view stays up until replyCommendSuccess or replyCommendFail
                    // hides it.
                    showLoading();
                    mPresenter.replyCommend(TAG, bean);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyActivity() {
        mPresenter = null;
    }

    @Override
    public void replyListSuccess(ReplyListBean replyListBean) {
        // Both finish calls run on every reply, so whichever of refresh or load-more started the
        // request is ended.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        ReplyListBean.DataBean data = replyListBean == null ? null : replyListBean.getData();
        // A null body leaves the current list as it is; the refresh indicators are already
        // finished.
        if (data == null) {
            return;
        }
        mAllPages = data.getPages();
        // Page 1 replaces the list and later pages append, so a refresh drops the replies shown
        // before.
        if (mPageNum == 1) {
            mReplyList.clear();
        }
        if (data.getList() != null) {
            mReplyList.addAll(data.getList());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void replyListFail(String msg) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        showToast(msg);
    }

    @Override
    public void likeOperatorSuccess() {
        // The count must change before isPraise flips, since both read the old state: liked with 5
        // becomes 4 and unliked; not liked with 5 becomes 6 and liked.
        mComment.setPraiseNum(mComment.getPraiseNum() + (mComment.getIsPraise() == 1 ? -1 : 1));
        mComment.setIsPraise(mComment.getIsPraise() == 1 ? 0 : 1);
        showLike();
    }

    @Override
    public void likeOperatorFail(String msg) {
        showToast(msg);
    }

    @Override
    public void replyCommendSuccess() {
        hideLoading();
        // Resets the input, its hint and the target back to the comment author, then reloads page
        // 1 so the new reply appears.
        mEtSendContent.setText("");
        mEtSendContent.setHint(R.string.input_comment);
        mToUserId = mComment.getUserId();
        KeyboardUtil.hideSoftInput(mActivity);
        mPageNum = 1;
        loadReplies();
    }

    @Override
    public void replyCommendFail(String msg) {
        hideLoading();
        showToast(msg);
    }

    class ReplyAdapter extends QuickListAdapter<ReplyListBean.DataBean.ListBean> {

        ReplyAdapter(AppCompatActivity activity, List<ReplyListBean.DataBean.ListBean> datas) {
            super(activity, datas);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_reply;
        }

        @Override
        public void doInitCustomerViews(VH viewHolder) {

        }

        @Override
        public void bind(VH holder, List<ReplyListBean.DataBean.ListBean> list, int position) {
            ReplyListBean.DataBean.ListBean bean = list.get(position);
            ImageLoad.loadImageCircle(activity, bean.getThumbIconUrl(), (ImageView) holder.getView(R.id.iv_head));
            // A reply to another replier shows the author, the reply_to text and the target's
            // name; without a target only the author's name is shown.
            holder.setText(R.id.tv_name, TextUtils.isEmpty(bean.getToNickName()) ? bean.getNickName()
                    : bean.getNickName() + " " + getString(R.string.reply_to) + " " + bean.getToNickName());
            holder.setText(R.id.tv_content, bean.getContent());
            holder.setText(R.id.tv_time, TimeUtils.formatRelative(activity, bean.getCreateTime()));
        }
    }
}
