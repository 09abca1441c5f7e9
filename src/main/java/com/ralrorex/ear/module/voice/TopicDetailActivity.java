/*
 * Runs in one of two modes, chosen by whether a topic id was passed. With an id it shows a header
 * row holding the topic's details, followed by that topic's posts in pages, and supports like,
 * delete, hide, block, report and publishing into the topic. Without an id it lists all topics in
 * pages. load() picks the presenter call for the current mode and reads mPageNum, which refresh,
 * load-more and every reload share. In topic mode mHeader is always index 0 of mSquareList, so
 * page 1 re-adds it and a newly published post goes in at index 1.
 */
package com.ralrorex.ear.module.voice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.module.tools.util.SharedPreferenceUtil;
import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseActivity;
import com.ralrorex.ear.event.UpdateDyMicEvent;
import com.ralrorex.ear.fragment.adapter.DynamicTopicAdapter;
import com.ralrorex.ear.module.dynamic.DynamicDetailActivity;
import com.ralrorex.ear.module.dynamic.DynamicPublishActivity;
import com.ralrorex.ear.module.dynamic.adapter.SquareNewAdapter;
import com.ralrorex.ear.module.mine.ReportActivity;
import com.ralrorex.ear.module.mine.UserInfoActivity;
import com.ralrorex.ear.module.voice.contract.TopicDetailContract;
import com.ralrorex.ear.module.voice.contract.TopicListContract;
import com.ralrorex.ear.module.voice.presenter.TopicDetailPresenter;
import com.ralrorex.ear.module.voice.presenter.TopicListPresenter;
import com.ralrorex.ear.module.web.BrowserActivity;
import com.ralrorex.ear.network.bean.BlockShieldWriteBean;
import com.ralrorex.ear.network.bean.DynamicBean;
import com.ralrorex.ear.network.bean.DynamicResource;
import com.ralrorex.ear.network.bean.LikeWriteBean;
import com.ralrorex.ear.network.bean.PeopleNearbyBean;
import com.ralrorex.ear.network.bean.TopicDetailBean;
import com.ralrorex.ear.network.bean.TopicListBean;
import com.ralrorex.ear.network.bean.home.SquareResponse;
import com.ralrorex.ear.network.location.DynamicPublishBundle;
import com.ralrorex.ear.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 话题详情：顶部是话题信息，下面是该话题下的动态（分页），可以发一条带这个话题的动态。
 * 没有话题 id 时（“全部话题”）显示全部话题的列表，点一个进入它的详情。
 */
public class TopicDetailActivity extends BaseActivity implements TopicDetailContract.View, TopicListContract.View {
    private static final String KEY_TOPIC_ID = "topicId";
    private static final String KEY_TOPIC_NAME = "topicName";
    private static final String TAG = "TopicDetailActivity";
    private static final int PAGE_SIZE = 10;
    /**
     * 动态列表里话题的 moments 类型
     */
    private static final int MOMENTS_TOPIC = 4;

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_publish)
    TextView mTvPublish;
    @BindView(R.id.page_refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_item)
    RecyclerView mRvItem;

    /**
     * Serves the topic-mode calls: details, posts, likes, delete, hide and block.
     */
    private TopicDetailPresenter mPresenter;
    /**
     * Serves only the all-topics list.
     */
    private TopicListPresenter mTopicListPresenter;
    private String mTopicId;
    private String mTopicName;
    private String mUserId;
    private int mPageNum = 1;
    /**
     * Last page that may be requested; taken from the server in topic mode and estimated from the
     * page size in list mode.
     */
    private int mAllPages;
    private SquareNewAdapter mSquareAdapter;
    private final List<DynamicBean> mSquareList = new ArrayList<>();
    private DynamicTopicAdapter mTopicAdapter;
    private final List<TopicListBean.DataBean> mTopicList = new ArrayList<>();
    /**
     * 列表第 0 项：话题信息
     */
    private final DynamicBean mHeader = new DynamicBean();

    public static void start(Activity activity, String topicId, String topicName) {
        Intent intent = new Intent(activity, TopicDetailActivity.class);
        intent.putExtra(KEY_TOPIC_ID, topicId);
        intent.putExtra(KEY_TOPIC_NAME, topicName);
        activity.startActivity(intent);
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_topic_detail;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initPresenter() {
        mPresenter = new TopicDetailPresenter(this);
        mTopicListPresenter = new TopicListPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTopicId = getIntent().getStringExtra(KEY_TOPIC_ID);
        mTopicName = getIntent().getStringExtra(KEY_TOPIC_NAME);
        mUserId = SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_USER_ID);
        // A missing name shows an empty title; topicDetailSuccess later replaces it with the name
        // from the response.
        mTvTitle.setText(TextUtils.isEmpty(mTopicName) ? "" : mTopicName);
        mRvItem.setLayoutManager(new LinearLayoutManager(mActivity));
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mRefreshLayout.setNoMoreData(false);
            mPageNum = 1;
            load();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (mPageNum < mAllPages) {
                mPageNum++;
                load();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
        // An empty or null topic id selects all-topics mode, which hides publish and uses the
        // topic adapter.
        if (TextUtils.isEmpty(mTopicId)) {
            // 全部话题
            mTvPublish.setVisibility(View.GONE);
            mTopicAdapter = new DynamicTopicAdapter(mActivity, mTopicList);
            mRvItem.setAdapter(mTopicAdapter);
        } else {
            // Only topic mode subscribes, which is why onDestroyActivity checks isRegistered
            // before unregistering.
            EventBus.getDefault().register(this);
            // The header starts with an empty TopicDetailBean so it can be bound before
            // topicDetail returns.
            mHeader.setTopicDetailBean(new TopicDetailBean());
            mSquareList.add(mHeader);
            mSquareAdapter = new SquareNewAdapter(mActivity, mSquareList, new ArrayList<>(), MOMENTS_TOPIC, null);
            mSquareAdapter.setListener(new SquareListener());
            mRvItem.setAdapter(mSquareAdapter);
            // Topic details and the first page of posts are requested together and may return in
            // either order; both handlers keep the header at index 0.
            mPresenter.topicDetail(TAG, mTopicId);
        }
        load();
    }

    private void load() {
        if (TextUtils.isEmpty(mTopicId)) {
            mTopicListPresenter.topicListWithPage(TAG, mPageNum, PAGE_SIZE);
        } else {
            // Requests one page of this topic's posts with the MOMENTS_TOPIC type.
            mPresenter.square(TAG, mUserId, mPageNum, PAGE_SIZE, MOMENTS_TOPIC, "", mTopicId);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_publish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_publish:
                if (StringUtils.isNotFastClick()) {
                    DynamicPublishBundle bundle = new DynamicPublishBundle();
                    // Publishing starts a new root post already tagged with this topic's id and
                    // name.
                    bundle.setTopicId(mTopicId);
                    bundle.setTopicName(mTopicName);
                    bundle.setRootDynamic(true);
                    DynamicPublishActivity.start(mActivity, bundle);
                }
                break;
            default:
                break;
        }
    }

    private void finishLoading() {
        // The null check covers calls that arrive when the refresh layout is no longer bound.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onDestroyActivity() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mPresenter = null;
    }

    /**
     * 发了一条动态（action 3）：取该话题最新的一条放到话题信息下面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDyMicEvent(UpdateDyMicEvent event) {
        // Only action 3 is handled; the topic's newest post is fetched and placed by
        // squareSuccessOne.
        if (event.action == 3 && mPresenter != null) {
            mPresenter.squareTopOne(mTopicId);
        }
    }

    @Override
    public void topicDetailSuccess(TopicDetailBean topicDetailBean) {
        // Ignored in all-topics mode, where mSquareAdapter is never created.
        if (topicDetailBean == null || mSquareAdapter == null) {
            return;
        }
        mHeader.setTopicDetailBean(topicDetailBean);
        mTvTitle.setText(topicDetailBean.getTopicName());
        // Only row 0, the header, is rebound.
        mSquareAdapter.notifyItemChanged(0);
    }

    @Override
    public void topicDetailFail(String msg) {
        runOnUiThread(() -> showToast(msg));
    }

    @Override
    public void squareSuccess(SquareResponse.DataBean data) {
        finishLoading();
        if (data == null || mSquareAdapter == null) {
            return;
        }
        mAllPages = data.getPages();
        // Page 1 rebuilds the list with the header first, so the header is never lost or doubled;
        // later pages append after it.
        if (mPageNum == 1) {
            mSquareList.clear();
            mSquareList.add(mHeader);
        }
        if (data.getList() != null) {
            mSquareList.addAll(data.getList());
        }
        mSquareAdapter.notifyDataSetChanged();
    }

    @Override
    public void squareFail(String msg) {
        runOnUiThread(() -> {
            finishLoading();
            showToast(msg);
        });
    }

    @Override
    public void likeOperatorSuccess(int position) {
        // Index 0 is the header and holds no like; positions past the end, such as after a reload
        // shrank the list, are ignored.
        if (position <= 0 || position >= mSquareList.size()) {
            return;
        }
        DynamicBean bean = mSquareList.get(position);
        // The count changes before isPraise flips because both read the old state: liked with 3
        // becomes 2 and unliked.
        bean.setPraiseNum(bean.getPraiseNum() + (bean.getIsPraise() == 1 ? -1 : 1));
        bean.setIsPraise(bean.getIsPraise() == 1 ? 0 : 1);
        mSquareAdapter.notifyItemChanged(position);
    }

    @Override
    public void likeOperatorFail(String msg) {
        showToast(msg);
    }

    @Override
    public void deleteDynamicSuccess() {
        // Deleting, hiding and blocking all reload from page 1 so the affected posts leave the
        // list.
        reload();
    }

    @Override
    public void deleteDynamicFail(String msg) {
        showToast(msg);
    }

    @Override
    public void hideOrBlockSuccess() {
        reload();
    }

    @Override
    public void hideOrBlockFail(String msg) {
        showToast(msg);
    }

    @Override
    public void blockOrShieldSuccess() {
        reload();
    }

    @Override
    public void blockOrShieldFail(String msg) {
        showToast(msg);
    }

    @Override
    public void squareSuccessOne(DynamicBean dynamicBean) {
        if (dynamicBean == null || mSquareAdapter == null) {
            return;
        }
        // Index 1 places the new post directly under the header.
        mSquareList.add(1, dynamicBean);
        mSquareAdapter.notifyItemInserted(1);
        // Every row after the insert has shifted by one, so rows from index 1 to the end are
        // rebound.
        mSquareAdapter.notifyItemRangeChanged(1, mSquareList.size() - 1);
    }

    private void reload() {
        // Reloads page 1 in whichever mode is active.
        mPageNum = 1;
        load();
    }

    @Override
    public void topicListWithPageSuccess(List<TopicListBean.DataBean> list) {
        finishLoading();
        // Page 1 replaces the topic list and later pages append.
        if (mPageNum == 1) {
            mTopicList.clear();
        }
        // Page estimate example: if page 2 returns 10 topics, mAllPages becomes 3 and load-more
        // asks for page 3; if it returns 7, mAllPages becomes 2 and the next load-more ends with
        // no more data.
        if (list != null) {
            mTopicList.addAll(list);
        }
        // 话题列表不带总页数：不满一页即最后一页
        mAllPages = list != null && list.size() >= PAGE_SIZE ? mPageNum + 1 : mPageNum;
        mTopicAdapter.notifyDataSetChanged();
    }

    @Override
    public void topicListWithPageFail(String msg) {
        finishLoading();
        showToast(msg);
    }

    private class SquareListener implements SquareNewAdapter.OnClickListener {
        @Override
        public void itemClick(int position, DynamicBean listBean) {
            if (StringUtils.isNotFastClick()) {
                DynamicDetailActivity.start(mActivity, listBean);
            }
        }

        @Override
        public void itemRootClick(int position, DynamicBean listBean) {
            // Opens the forwarded original only when it exists and has a non-zero id.
            if (StringUtils.isNotFastClick() && listBean.getRootPost() != null && listBean.getRootPost().getId() != 0) {
                DynamicDetailActivity.start(mActivity, listBean.getRootPost());
            }
        }

        @Override
        public void ActiveClick(int position, DynamicBean listBean) {
            // Opens the link of the first resource; a post without resources does nothing.
            if (listBean.getResourceList() != null && !listBean.getResourceList().isEmpty()) {
                BrowserActivity.start(mActivity, ((DynamicResource) listBean.getResourceList().get(0)).getLink());
            }
        }

        /**
         * 转发在动态详情里完成
         */
        @Override
        public void forwardClick(int position, DynamicBean listBean) {
            itemClick(position, listBean);
        }

        @Override
        public void portraitClick(int position, DynamicBean listBean) {
            if (StringUtils.isNotFastClick()) {
                UserInfoActivity.start(mActivity, String.valueOf(listBean.getUserId()));
            }
        }

        @Override
        public void msgClick(int position, DynamicBean listBean) {
            // Tapping comments opens the same post detail as tapping the item.
            itemClick(position, listBean);
        }

        @Override
        public void likeClick(int position, DynamicBean listBean) {
            if (StringUtils.isNotFastClick() && mPresenter != null) {
                LikeWriteBean bean = new LikeWriteBean();
                bean.setPostId(String.valueOf(listBean.getId()));
                // Sends the opposite of the current like state; the local count changes in
                // likeOperatorSuccess for this same position.
                bean.setGiveOrCancel(listBean.getIsPraise() == 1 ? 0 : 1);
                bean.setToUserId(listBean.getUserId());
                bean.setUserId(mUserId);
                bean.setType(0);
                mPresenter.likeOperator(position, TAG, bean);
            }
        }

        @Override
        public void elseClick(int position, DynamicBean listBean) {
            if (!StringUtils.isNotFastClick() || mPresenter == null) {
                return;
            }
            // Compares the author id, as a string, with the current user id to choose the owner's
            // menu.
            if (String.valueOf(listBean.getUserId()).equals(mUserId)) {
                new XPopup.Builder(mActivity).asBottomList("", new String[]{getString(R.string.message_delete), getString(R.string.cancel)},
                        (pos, text) -> {
                            // pos is the menu array index; index 1 is cancel and does nothing.
                            if (pos == 0) {
                                mPresenter.deleteDynamic(TAG, mUserId, String.valueOf(listBean.getId()));
                            }
                        }).show();
            } else {
                new XPopup.Builder(mActivity).asBottomList("", new String[]{getString(R.string.report), getString(R.string.hide_post), getString(R.string.hide_post_all), getString(R.string.cancel)},
                        (pos, text) -> {
                            // Index 0 reports the post, 1 hides it, 2 blocks its author through
                            // blockOrShield, and 3 is cancel.
                            if (pos == 0) {
                                ReportActivity.start(mActivity, String.valueOf(listBean.getId()), "REPORT_POST");
                            } else if (pos == 1) {
                                mPresenter.hideOrBlock(TAG, mUserId, String.valueOf(listBean.getId()));
                            } else if (pos == 2) {
                                BlockShieldWriteBean bean = new BlockShieldWriteBean();
                                bean.setUserId(mUserId);
                                bean.setToUserId(String.valueOf(listBean.getUserId()));
                                bean.setRating(1);
                                mPresenter.blockOrShield(TAG, bean);
                            }
                        }).show();
            }
        }

        @Override
        public void friendItemClick(int position, PeopleNearbyBean.DataBean bean) {

        }

        @Override
        public void friendAddClick(int position, PeopleNearbyBean.DataBean bean) {

        }

        @Override
        public void previewPic(BasePopupView popup, int position) {
            // The adapter builds the preview popup, and this callback only shows it.
            popup.show();
        }
    }
}
