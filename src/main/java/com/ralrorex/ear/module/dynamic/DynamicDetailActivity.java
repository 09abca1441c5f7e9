/*
 * Shows one post with its author, text, pictures, voice clip or activity card and an optional
 * forwarded original post, and lists the post's comments and forwards under two switchable tabs
 * with pull-to-refresh and paged loading. The presenter does the detail, list, like, reply,
 * delete, hide and block requests and reports back through the contract callbacks, which redraw
 * views, post UpdateDyMicEvent on EventBus so other screens can update, or close the screen.
 * Comment likes and comment deletion skip the presenter and post directly through HttpUtil. Both
 * tabs share one page counter and page total, both voice buttons share one MediaPlayer and playing
 * flag, and the stopGif flag set in onPause and onResume drives how the picture adapters pause and
 * restart animated images. initData calls the presenter straight away, so initPresenter must have
 * run before it.
 */
package com.ralrorex.ear.module.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseActivity;
import com.ralrorex.ear.base.BaseApplication;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.custom_view.SvgaAndImageView;
import com.ralrorex.ear.event.UpdateDyMicEvent;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.module.dynamic.contract.DynamicDetailContract;
import com.ralrorex.ear.module.dynamic.presenter.DynamicDetailPresenter;
import com.ralrorex.ear.module.message.ChatActivity;
import com.ralrorex.ear.module.mine.ReportActivity;
import com.ralrorex.ear.module.mine.UserInfoActivity;
import com.ralrorex.ear.module.voice.ReplyDetailActivity;
import com.ralrorex.ear.module.voice.TopicDetailActivity;
import com.ralrorex.ear.module.web.BrowserActivity;
import com.ralrorex.ear.network.bean.BlockShieldWriteBean;
import com.ralrorex.ear.network.bean.CommentListBean;
import com.ralrorex.ear.network.bean.DynamicBean;
import com.ralrorex.ear.network.bean.DynamicDetailBean;
import com.ralrorex.ear.network.bean.DynamicRootPostBean;
import com.ralrorex.ear.network.bean.ForwardListBean;
import com.ralrorex.ear.network.bean.LikeWriteBean;
import com.ralrorex.ear.network.bean.MessageListBean;
import com.ralrorex.ear.network.bean.PicBrowseResource;
import com.ralrorex.ear.network.bean.ReplyCommendWriteBean;
import com.ralrorex.ear.network.location.DynamicPublishBundle;
import com.ralrorex.ear.utils.JsonMapUtils;
import com.ralrorex.ear.utils.KeyboardUtil;
import com.ralrorex.ear.utils.SharedPreferenceUtils;
import com.ralrorex.ear.utils.StringUtils;
import com.ralrorex.ear.view.popup.PicBrowsePopup;
import com.google.gson.JsonObject;
import com.jaeger.library.StatusBarUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.GetResourcesUtils;
import com.module.tools.util.Logger;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.TimeUtils;
import com.module.tools.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 动态详情
 */
public class DynamicDetailActivity extends BaseActivity implements DynamicDetailContract.View {
    private static final String TAG = "DynamicDetailActivity";
    /**
     * Intent extra key holding either a DynamicBean or a DynamicRootPostBean; initData and the
     * ll_root click tell the two apart with instanceof.
     */
    private static final String KEY_DYNAMIC = "DYNAMIC";
    public static final int DYNAMICDETAL_REQUEST_CODE = 100;
    @BindView(R.id.iv_back)
    ImageView mIvBack;

    /**
     * Besides holding the typed text, this field's tag marks the reply target: null means a new
     * comment on the post, and a "commentId,userId" string set by a comment row's reply button
     * means a reply to that comment.
     */
    @BindView(R.id.et_send_content)
    EditText mEtSendContent;

    @BindView(R.id.ll_comment)
    LinearLayout mLlComment;

    @BindView(R.id.iv_comment)
    ImageView mIvComment;

    @BindView(R.id.tv_send)
    TextView mTvSend;

    @BindView(R.id.iv_user_portrait)
    ImageView mIvUserPortrait;

    @BindView(R.id.tv_name)
    TextView mTvName;

    @BindView(R.id.iv_sex)
    ImageView mIvSex;
    /**
     * dynamicDetailSuccess hides this frame view each time and never shows it.
     */
    @BindView(R.id.iv_icon_frame)
    SvgaAndImageView iv_icon_frame;

    @BindView(R.id.iv_charm)
    ImageView iv_charm;

    @BindView(R.id.iv_vip)
    ImageView iv_vip;

    @BindView(R.id.iv_chat)
    ImageView iv_chat;

    @BindView(R.id.iv_online)
    ImageView iv_online;

    @BindView(R.id.iv_worth)
    ImageView iv_worth;

    @BindView(R.id.tv_online)
    TextView tv_online;

    @BindView(R.id.tv_time)
    TextView mTvTime;

    /**
     * The comment count and the forward count also act as tab headers, because their ids are among
     * the onClick ids that switch tabs.
     */
    @BindView(R.id.tv_comment_number)
    TextView mTvCommentNumber;

    @BindView(R.id.tv_forward_number)
    TextView mTvForwardNumber;

    @BindView(R.id.tv_like)
    TextView mTvLike;

    @BindView(R.id.tv_topic)
    TextView mTvTopic;

    @BindView(R.id.tv_content_text)
    TextView mTvContentText;

    @BindView(R.id.rv_pic_video)
    RecyclerView mRvPicVideo;

    /**
     * Container for the forwarded original post; tapping it opens that post in a new instance of
     * this screen.
     */
    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;

    @BindView(R.id.tv_root_content)
    TextView mTvRootContent;

    @BindView(R.id.rv_root_pic_video)
    RecyclerView mRvRootPicVideo;

    @BindView(R.id.ll_voice)
    LinearLayout mLlVoice;

    @BindView(R.id.iv_more)
    ImageView mIvMore;

    @BindView(R.id.iv_voice_ripple)
    ImageView mIvVoiceRipple;

    @BindView(R.id.tv_voice_time)
    TextView mTvVoiceTime;

    @BindView(R.id.ib_play)
    ImageButton mIbPlay;

    @BindView(R.id.ib_root_play)
    ImageButton mIbRootPlay;

    @BindView(R.id.iv_root_voice_ripple)
    ImageView mIvRootVoiceRipple;

    @BindView(R.id.tv_root_voice_time)
    TextView mTvRootVoiceTime;
    @BindView(R.id.ll_root_voice)
    LinearLayout mLlRootVoice;

    @BindView(R.id.tv_comment)
    TextView mTvComment;

    @BindView(R.id.tv_forward)
    TextView mTvForward;

    @BindView(R.id.rv_comment)
    RecyclerView mRvComment;

    @BindView(R.id.rv_forward)
    RecyclerView mRvForward;

    /**
     * Pull down reloads the detail and page 1 of the selected tab; pull up loads the next page
     * until mAllPage is reached.
     */
    @BindView(R.id.page_refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.iv_forward)
    ImageView mIvForward;

    @BindView(R.id.ll_item_1)
    LinearLayout llItem1;
    /**
     * Used in place of the grid when there is exactly one picture, and sized from that picture's
     * width and height; iv_one_root does the same for the forwarded post.
     */
    @BindView(R.id.iv_one)
    ImageView iv_one;
    @BindView(R.id.iv_one_root)
    ImageView iv_one_root;
    /**
     * Empty-state panel shown by dynamicDetailFail in place of the refresh layout and the comment
     * bar.
     */
    @BindView(R.id.empty)
    RelativeLayout empty;
    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.tv_empty_text)
    TextView tvEmptyText;

    /**
     * Activity card shown when the first resource has type 3; setActiveData fills it and makes it
     * open the activity link.
     */
    @BindView(R.id.ll_active)
    LinearLayout llActive;
    @BindView(R.id.iv_active_icon)
    ImageView ivActiveIcon;
    @BindView(R.id.tv_active_title)
    TextView tvActiveTitle;
    @BindView(R.id.tv_active_content)
    TextView tvActiveContent;
    @BindView(R.id.ll_active_root)
    LinearLayout llActiveRoot;
    @BindView(R.id.iv_active_icon_root)
    ImageView ivActiveIconRoot;
    @BindView(R.id.tv_active_title_root)
    TextView tvActiveTitleRoot;
    @BindView(R.id.tv_active_content_root)
    TextView tvActiveContentRoot;

    /**
     * Set in initPresenter and cleared in onDestroyActivity; click handlers and refresh listeners
     * return early when it is null.
     */
    private DynamicDetailPresenter mPresenter;
    /**
     * Latest post data, null until dynamicDetailSuccess first runs; liking and forwarding do
     * nothing while it is null, and the like callbacks update its count in place.
     */
    private DynamicDetailBean mDynamicDetailBean;
    /**
     * Login token and user id are read once from SharedPreferenceUtils in initData and passed to
     * every presenter call.
     */
    private String mToken;
    private String mUserId;
    /**
     * Post id in string form, taken from the intent bean; every presenter request uses it, and
     * dynamicDetailFail parses it back with Integer.parseInt.
     */
    private String mDynamicId;
    /**
     * Author id compared with mUserId to choose the more-menu entries; dynamicDetailSuccess
     * overwrites it with the id from the loaded data.
     */
    private String mDynamicUserId;
    private CommentAdapter mCommentAdapter;
    private ForwardAdapter mForwardAdapter;
    private PicVideoAdapter mPicVideoAdapter;
    private PicVideoAdapter mPicVideoAdapter2;
    /**
     * Comment rows shown by CommentAdapter: a page-1 response replaces the list and later pages
     * are appended to it; the adapter reads this field directly.
     */
    private List<CommentListBean.DataBean.ListBean> mCommentListBean;
    private List<ForwardListBean.DataBean.ListBean> mForwardListBean;
    /**
     * Non-voice resources of the post, rebuilt on every dynamicDetailSuccess; onPause and onResume
     * walk it to pause or restart animated grid items.
     */
    private List<DynamicDetailBean.ResourceBean> resourcePicVideo;
    /**
     * The forwarded post's pictures copied into DynamicDetailBean.ResourceBean so PicVideoAdapter
     * can show them; it is cleared and refilled rather than replaced, so mPicVideoAdapter2 keeps
     * seeing the same list.
     */
    private List<DynamicDetailBean.ResourceBean> resourcePicVideoBeans = new ArrayList<>();
    private List<DynamicDetailBean.RootPostBean.ResourceBean> resourcePicVideoRoot;
    /**
     * Voice resources picked when a play button is pressed; each keeps its last value across taps.
     */
    private DynamicDetailBean.RootPostBean.ResourceBean mResourceVoiceRoot;
    private DynamicDetailBean.ResourceBean mResourceVoice;
    /**
     * One player for both play buttons; a new one is created on each start, and stopping resets
     * and releases it.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Page count from the last comment or forward response, whichever came last. Before any
     * response it is 0, so load-more stops at once.
     */
    private int mAllPage;
    /**
     * Current 1-based page, shared by both tabs; it is reset to 1 on refresh, tab switch, resume,
     * successful reply and when deleting empties the list.
     */
    private int mPageNum = 1;
    private int mPageSize = 10;
    /**
     * Set true as soon as prepareAsync is requested, not when sound starts, and false on
     * completion or stop. Both play buttons check it, so pressing either one while audio plays
     * stops the current player.
     */
    boolean isPlaying;

    /**
     * Opens the screen for a feed post. If the bean already carries a nickname, initData shows it
     * at once without waiting for the network.
     */
    public static void start(Activity activity, DynamicBean dynamicBean) {
        Intent intent = new Intent(activity, DynamicDetailActivity.class);
        intent.putExtra(KEY_DYNAMIC, dynamicBean);
        activity.startActivity(intent);
    }

    /**
     * Opens the screen for a forwarded original post; initData always loads this case from the
     * network because the bean is not rendered directly.
     */
    public static void start(Activity activity, DynamicRootPostBean dynamicBean) {
        Intent intent = new Intent(activity, DynamicDetailActivity.class);
        intent.putExtra(KEY_DYNAMIC, dynamicBean);
        activity.startActivity(intent);
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_dynamic_detail;
    }

    @Override
    public void initToolBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.bg_FFFFFF), 1);
        StatusBarUtil.setLightMode(this);
    }

    /**
     * Must run before initData, which calls mPresenter.dynamicDetail and commentList straight
     * away.
     */
    @Override
    public void initPresenter() {
        mPresenter = new DynamicDetailPresenter(this);
    }

    /**
     * Reads the login values, picks the post id from the intent extra, shows the post (directly or
     * after loading it), selects the comment tab, requests comment page 1, and wires the refresh
     * and load-more listeners and both list adapters.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        mToken = SharedPreferenceUtils.getInstance(mActivity).getString("login_token");
        mUserId = SharedPreferenceUtils.getInstance(mActivity).getString("user_id");
        // With no extras at all, this whole branch is skipped: mDynamicId stays null and setup
        // continues below.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().get(KEY_DYNAMIC) instanceof DynamicBean) {
                DynamicBean dynamicBean = (DynamicBean) getIntent().getExtras().get(KEY_DYNAMIC);
                mDynamicId = dynamicBean.getId() + "";
                mDynamicUserId = dynamicBean.getUserId() + "";
                // A bean with no nickname is treated as incomplete and is loaded from the server.
                // Otherwise it is serialized to JSON and read back as a DynamicDetailBean, so the
                // detail shows at once; this relies on the two beans sharing field names.
                if (TextUtils.isEmpty(dynamicBean.getNickName())) {
                    mPresenter.dynamicDetail(mToken, mUserId, mDynamicId);
                } else {
                    String json = JsonUtil.getJson(dynamicBean);
                    DynamicDetailBean fromJson = JsonUtil.getBean(json, DynamicDetailBean.class);
                    dynamicDetailSuccess(fromJson);
                }
            } else if (getIntent().getExtras().get(KEY_DYNAMIC) instanceof DynamicRootPostBean) {
                DynamicRootPostBean rootDynamicBean = (DynamicRootPostBean) getIntent().getExtras().get(KEY_DYNAMIC);
                mDynamicId = rootDynamicBean.getId() + "";
                mDynamicUserId = rootDynamicBean.getUserId() + "";
                mPresenter.dynamicDetail(mToken, mUserId, mDynamicId);
            } else {
                ToastUtil.show(getString(R.string.no_date));
                finish();
                return;
            }
        }
        // Starting state: the comment tab is selected at 15sp in the darker color, and the forward
        // tab is at 13sp in grey with its list hidden. The tab-switch cases in onClick repeat this
        // styling.
        mTvComment.setSelected(true);
        mTvComment.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_15sp));
        mTvComment.setTextColor(getResources().getColor(R.color.text_222222));
        mTvCommentNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_15sp));
        mTvCommentNumber.setTextColor(getResources().getColor(R.color.text_222222));
        mRvComment.setVisibility(View.VISIBLE);
        mTvForward.setSelected(false);
        mTvForward.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_13sp));
        mTvForward.setTextColor(getResources().getColor(R.color.text_666666));
        mTvForwardNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_13sp));
        mTvForwardNumber.setTextColor(getResources().getColor(R.color.text_666666));
        mRvForward.setVisibility(View.GONE);
        // Comment page 1 is requested here in every branch that reaches this point, even when the
        // detail itself is still loading.
        mPresenter.commentList(mToken, mUserId, mPageNum, mPageSize, mDynamicId);
        mRefreshLayout.setEnableHeaderTranslationContent(true);
        // Refresh reloads the header and resets to page 1 of whichever tab is selected, so the
        // header counts and the list stay in step.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if (mPresenter == null) {
                return;
            }
            mPresenter.dynamicDetail(mToken, mUserId, mDynamicId);
            mPageNum = 1;
            if (mTvComment.isSelected()) {
                mPresenter.commentList(mToken, mUserId, mPageNum, mPageSize, mDynamicId);
            } else if (mTvForward.isSelected()) {
                mPresenter.forwardList(mToken, mUserId, mPageNum, mPageSize, mDynamicId);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (mPresenter == null) {
                return;
            }
            // Example: with mAllPage 3, pulls request pages 2 and then 3; at mPageNum 3 the check
            // 3 <= 3 ends the animation after 200 ms without a request.
            if (mAllPage <= mPageNum) {
                mRefreshLayout.finishLoadMore(200);
                return;
            }
            // The page number is raised before the request goes out, so the success callback sees
            // mPageNum above 1 and appends instead of replacing.
            mPageNum += 1;
            if (mTvComment.isSelected()) {
                mPresenter.commentList(mToken, mUserId, mPageNum, mPageSize, mDynamicId);
            } else if (mTvForward.isSelected()) {
                mPresenter.forwardList(mToken, mUserId, mPageNum, mPageSize, mDynamicId);
            }
        });
        // Both adapters read mCommentListBean and mForwardListBean directly, so the success
        // callbacks only need notifyDataSetChanged after changing those fields.
        mRvComment.setLayoutManager(new LinearLayoutManager(mActivity));
        mCommentAdapter = new CommentAdapter();
        mRvComment.setAdapter(mCommentAdapter);
        mRvForward.setLayoutManager(new LinearLayoutManager(mActivity));
        mForwardAdapter = new ForwardAdapter();
        mRvForward.setAdapter(mForwardAdapter);
    }

    /**
     * Set true in onPause and false in onResume; PicVideoAdapter's payload bind reads this flag,
     * not the payload text, to decide whether to stop or start a gif.
     */
    boolean stopGif = false;

    /**
     * One handler for all bound controls: back, comment box focus, send, tab switches, like,
     * forward, the author's portrait, the more menu and the forwarded-post block. Most cases first
     * check StringUtils.isNotFastClick and drop the tap when it returns false.
     */
    @OnClick({R.id.iv_back, R.id.iv_comment, R.id.tv_send, R.id.ll_root, R.id.tv_like, R.id.tv_forward, R.id.tv_forward_number, R.id.tv_comment, R.id.tv_comment_number, R.id.iv_user_portrait, R.id.iv_more, R.id.iv_forward})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                if (StringUtils.isNotFastClick()) {
                    finish();
                }
                break;
            case R.id.iv_user_portrait:
                UserInfoActivity.start(mActivity, String.valueOf(mDynamicDetailBean.getUserId()));
                break;
            case R.id.iv_more:
                if (!StringUtils.isNotFastClick()) {
                    break;
                }
                // The author sees delete and cancel; anyone else sees report, hide this post, hide
                // everything from this author, and cancel. The list positions map to actions in
                // that order, and cancel has no branch.
                if (mDynamicUserId.equals(mUserId)) {
                    new XPopup
                            .Builder(getActivity())
                            .asBottomList(
                                    "", new String[]{getString(R.string.message_delete), getString(R.string.cancel)},
                                    (position, text) -> {
                                        if (position == 0) {
                                            if (mPresenter == null) {
                                                return;
                                            }
                                            // The result is set to OK before the delete request is
                                            // sent, so a caller that started this screen for a
                                            // result is told the list changed.
                                            setResult(RESULT_OK);
                                            mPresenter.deleteDynamic(mToken, mUserId, mDynamicId);
                                        }
                                    })
                            .show();
                } else {
                    new XPopup
                            .Builder(getActivity())
                            .asBottomList(
                                    "", new String[]{getString(R.string.report), getString(R.string.hide_post), getString(R.string.hide_post_all), getString(R.string.cancel)},
                                    (position, text) -> {
                                        if (mPresenter == null) {
                                            return;
                                        }
                                        if (position == 0) {
                                            ReportActivity.start(getActivity(), mDynamicUserId);
                                        } else if (position == 1) {
                                            // Hiding one post goes through hideOrBlock; on success
                                            // hideOrBlockSuccess posts the removal event and
                                            // closes the screen.
                                            mPresenter.hideOrBlock(mToken, mUserId, mDynamicId);
                                        } else if (position == 2) {
                                            // Hiding everything from the author builds a block
                                            // request aimed at the author; blockOrShieldSuccess
                                            // then posts an event with a different second argument
                                            // than post hiding uses.
                                            BlockShieldWriteBean blockShieldWriteBean = new BlockShieldWriteBean();
                                            blockShieldWriteBean.setUserId(mUserId);
                                            blockShieldWriteBean.setToUserId(mDynamicUserId);
                                            blockShieldWriteBean.setRating(0);
                                            mPresenter.blockOrShield(mToken, blockShieldWriteBean);
                                        }
                                    })
                            .show();
                }
                break;
            case R.id.iv_comment:
                // Clearing the tag makes the next send a new comment on the post rather than a
                // reply to the last comment picked.
                if (mEtSendContent != null) {
                    mEtSendContent.requestFocus();
                    mEtSendContent.setTag(null);

                    KeyboardUtil.showSoftInput(mEtSendContent);
                }
                break;
            case R.id.tv_send:
                if (!StringUtils.isNotFastClick()) {
                    break;
                }
                // The keyboard is hidden before the empty check, so it also closes when nothing
                // was typed.
                KeyboardUtil.hideSoftInput(mActivity);
                String trim = mEtSendContent.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    showToast(getString(R.string.input_comment));
                    return;
                }
                if (mPresenter == null) {
                    return;
                }
                ReplyCommendWriteBean replyCommendWriteBean = new ReplyCommendWriteBean();
                // The tag is split at the comma: "12,34" gives comment id "12" and target user
                // "34". A tag without a comma would throw on index 1.
                if (mEtSendContent.getTag() != null) {
                    replyCommendWriteBean.setCommentId(mEtSendContent.getTag().toString().split(",")[0]);
                    replyCommendWriteBean.setToUserId(mEtSendContent.getTag().toString().split(",")[1]);
                } else {
                    // A top-level comment is addressed to the post author and sets the result to
                    // OK so the caller knows the post changed.
                    replyCommendWriteBean.setToUserId(mDynamicUserId);
                    setResult(RESULT_OK);
                }
                replyCommendWriteBean.setPostId(mDynamicId);
                replyCommendWriteBean.setContent(trim);
                // The sender id here comes from UserCache.userId, not from mUserId read in
                // initData.
                replyCommendWriteBean.setUserId(UserCache.userId + "");
                // The loading dialog shown here is hidden by smartRefreshFinish, which runs on
                // failure or, after success, when the reloaded detail or comment list arrives.
                showLoading();
                mPresenter.replyCommend(mToken, replyCommendWriteBean);
                break;
            case R.id.tv_comment:
            case R.id.tv_comment_number:
                if (!StringUtils.isNotFastClick()) {
                    break;
                }
                // Tapping the tab that is already selected does nothing and does not reload.
                if (mTvComment.isSelected()) {
                    return;
                }
                mTvComment.setSelected(true);
                mTvComment.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_15sp));
                mTvComment.setTextColor(getResources().getColor(R.color.text_222222));
                mTvCommentNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_15sp));
                mTvCommentNumber.setTextColor(getResources().getColor(R.color.text_222222));
                mRvComment.setVisibility(View.VISIBLE);
                mTvForward.setSelected(false);
                mTvForward.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_13sp));
                mTvForward.setTextColor(getResources().getColor(R.color.text_666666));
                mTvForwardNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_13sp));
                mTvForwardNumber.setTextColor(getResources().getColor(R.color.text_666666));
                mRvForward.setVisibility(View.GONE);
                if (mPresenter == null) {
                    return;
                }
                // Switching tabs restarts at page 1; the response then overwrites mAllPage with
                // this tab's page count.
                mPageNum = 1;
                mPresenter.commentList(mToken, mUserId, mPageNum, mPageSize, mDynamicId);
                break;
            case R.id.tv_like:
                if (!StringUtils.isNotFastClick()) {
                    break;
                }
                if (mPresenter == null) {
                    return;
                }
                if (mDynamicDetailBean == null) {
                    return;
                }
                LikeWriteBean likeWriteBean = new LikeWriteBean();
                likeWriteBean.setPostId(mDynamicDetailBean.getId() + "");
                // Toggles the like: isPraise 1 sends 0 (cancel), anything else sends 1. Type 0
                // marks a post like, while comment likes in CommentAdapter send type 1. The local
                // count and flag change only in likeOperatorSuccess.
                likeWriteBean.setGiveOrCancel(mDynamicDetailBean.getIsPraise() == 1 ? 0 : 1);
                likeWriteBean.setToUserId(mDynamicDetailBean.getUserId());
                likeWriteBean.setUserId(mUserId);
                likeWriteBean.setType(0);
                setResult(RESULT_OK);
                mPresenter.likeOperator(mToken, likeWriteBean);
                break;
            case R.id.tv_forward_number:
            case R.id.tv_forward:
                if (!StringUtils.isNotFastClick()) {
                    break;
                }
                if (mTvForward.isSelected()) {
                    return;
                }
                mTvComment.setSelected(false);
                mTvComment.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_13sp));
                mTvComment.setTextColor(getResources().getColor(R.color.text_666666));
                mTvCommentNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_13sp));
                mTvCommentNumber.setTextColor(getResources().getColor(R.color.text_666666));
                mRvComment.setVisibility(View.GONE);
                mTvForward.setSelected(true);
                mTvForward.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_15sp));
                mTvForward.setTextColor(getResources().getColor(R.color.text_222222));
                mTvForwardNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_15sp));
                mTvForwardNumber.setTextColor(getResources().getColor(R.color.text_222222));
                mRvForward.setVisibility(View.VISIBLE);
                if (mPresenter == null) {
                    return;
                }
                mPageNum = 1;
                mPresenter.forwardList(mToken, mUserId, mPageNum, mPageSize, mDynamicId);
                break;
            // Builds the data for forwarding this post and opens the publish screen with it;
            // nothing happens until the detail has loaded.
            case R.id.iv_forward:
                if (!StringUtils.isNotFastClick() || mDynamicDetailBean == null) {
                    break;
                }
                DynamicPublishBundle.ForwardMapBean forward = new DynamicPublishBundle.ForwardMapBean();
                // When this post is itself a forward, its forwardMap JSON (nickname to user id) is
                // carried over and the original author is added, so the new post can link every
                // name in the chain.
                if (mDynamicDetailBean.getForwardMap() != null) {
                    Map<String, Object> stringObjectMap = JsonMapUtils.getMap(mDynamicDetailBean.getForwardMap());
                    if (mDynamicDetailBean.getRootPost() != null) {
                        String nickName = mDynamicDetailBean.getRootPost().getNickName();
                        int userId = mDynamicDetailBean.getRootPost().getUserId();
                        stringObjectMap.put(nickName, userId);
                    }
                    forward.setForwardMap(stringObjectMap);
                }
                Map<String, Object> map;
                if (forward.getForwardMap() == null) {
                    map = new HashMap<>();
                } else {
                    map = forward.getForwardMap();
                }
                // This post's author is added unless their id is already a map value. Example:
                // {Ann=5} with author Bob id 7 becomes {Ann=5, Bob=7}; if the author's id is 5,
                // the map stays as it is.
                if (!map.containsValue(mDynamicDetailBean.getUserId())) {
                    map.put(mDynamicDetailBean.getNickName(), mDynamicDetailBean.getUserId());
                }
                forward.setForwardMap(map);
                if (mDynamicDetailBean.getAtMap() != null) {
                    forward.setAtMap(JsonMapUtils.getMap(mDynamicDetailBean.getAtMap()));
                }
                DynamicDetailBean.RootPostBean rootPost = mDynamicDetailBean.getRootPost();
                //封装主题
                DynamicPublishBundle bundle = new DynamicPublishBundle();
                bundle.setTopicId(mDynamicDetailBean.getTopicId());//话题id
                bundle.setTopicName(mDynamicDetailBean.getTopicName());//话题名称
                bundle.setForwardMap(forward);//转发map集合
                // The same ForwardMapBean is passed for both the forward map and the at map, since
                // it holds both maps.
                bundle.setAtMap(forward);//at用户map集合
                bundle.setContent(mDynamicDetailBean.getContent());//发布动态内容
                //设置转发的动态id
                List<String> forwardIdList = new ArrayList<>();
                if (mDynamicDetailBean.getForwardIdList() != null) {
                    forwardIdList.addAll(mDynamicDetailBean.getForwardIdList());
                }
                if (mDynamicDetailBean.getForwardMap() != null && rootPost != null) {
                    forwardIdList.add(String.valueOf(rootPost.getId()));
                }
                forwardIdList.add(String.valueOf(mDynamicDetailBean.getId()));
                bundle.setForwardIdList(forwardIdList);
                bundle.setDynamicId(String.valueOf(mDynamicDetailBean.getId()));
                bundle.setDynamicUserId(String.valueOf(mDynamicDetailBean.getUserId()));
                bundle.setDynamicPublisherName(mDynamicDetailBean.getNickName());
                // Marks the new post as forwarding an original post when this post has no root
                // post of its own.
                bundle.setRootDynamic(rootPost == null);
                DynamicPublishActivity.start(getActivity(), bundle);
                break;
            case R.id.ll_root:
                if (!StringUtils.isNotFastClick()) {
                    return;
                }
                // Does nothing unless a forwarded post with a non-zero id is loaded.
                if (mDynamicDetailBean == null || mDynamicDetailBean.getRootPost() == null
                        || mDynamicDetailBean.getRootPost().getId() == 0
                ) {
                    return;
                }
                // The post opened comes from the intent's DynamicBean, not from the loaded detail,
                // so when the screen was started with a DynamicRootPostBean, tapping here opens
                // nothing.
                if (getIntent().getExtras().get(KEY_DYNAMIC) instanceof DynamicBean) {
                    DynamicBean dynamicBean = (DynamicBean) getIntent().getExtras().get(KEY_DYNAMIC);
                    DynamicRootPostBean dynamicRootPost = dynamicBean.getRootPost();
                    start(getActivity(), dynamicRootPost);
                }
                break;
        }
    }

    /**
     * Fills the whole screen from the loaded post: author header, counts, topic, own resources,
     * text and the forwarded post block. The body sits in one try block, so an exception is
     * printed and any views not yet reached keep their earlier state.
     */
    @Override
    public void dynamicDetailSuccess(DynamicDetailBean dynamicDetailBean) {
        try {
            mDynamicDetailBean = dynamicDetailBean;
            // The author id is refreshed from the loaded data, because the more menu and the reply
            // target read mDynamicUserId.
            mDynamicUserId = dynamicDetailBean.getUserId() + "";
            // Other screens listening on EventBus get the fresh copy of this post, with counts and
            // like state.
            EventBus.getDefault().post(new UpdateDyMicEvent(mDynamicDetailBean));
            smartRefreshFinish();
            ImageLoad.loadImageCircle(mActivity, dynamicDetailBean.getThumbIconUrl(), mIvUserPortrait);

            // A VIP level above 0 loads a drawable looked up by name, for example level 3 gives
            // "vip_leavel_3"; level 0 or below hides the badge.
            if (dynamicDetailBean.getVip() > 0) {
                ImageLoad.loadImage(mActivity, GetResourcesUtils
                        .getDrawableId(mActivity, "vip_leavel_" + dynamicDetailBean.getVip()), iv_vip);
                iv_vip.setVisibility(View.VISIBLE);
            } else {
                iv_vip.setVisibility(View.GONE);
            }

            iv_icon_frame.setVisibility(View.GONE);

            // A remark set by the viewer takes priority over the author's nickname, here and in
            // the chat entry below.
            mTvName.setText(TextUtils.isEmpty(dynamicDetailBean.getRemark()) ? dynamicDetailBean.getNickName() : dynamicDetailBean.getRemark());
            StringUtils.setNickNameStyle(mTvName, dynamicDetailBean.getVip());
            // Sex 1 shows the male icon; any other value, 0 included, shows the female icon.
            if (dynamicDetailBean.getSex() == 1) {
                mIvSex.setBackgroundResource(R.mipmap.ic_sex_man);
            } else {
                mIvSex.setBackgroundResource(R.mipmap.ic_sex_woman);
            }
            mTvTime.setText(TimeUtils.formatRelative(this, dynamicDetailBean.getCreateTime()));
            //私聊 或者 后台用户
            if (dynamicDetailBean.getUserId() == UserCache.userId
                    || dynamicDetailBean.getRole() == 3) {
                iv_chat.setVisibility(View.GONE);
            } else {
                iv_chat.setVisibility(View.VISIBLE);
            }
            //用户聊天
            iv_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageListBean.DataBean.ChatListBean mChatListBean = new MessageListBean.DataBean.ChatListBean();
                    mChatListBean.setAlias(TextUtils.isEmpty(dynamicDetailBean.getRemark()) ? dynamicDetailBean.getNickName() : dynamicDetailBean.getRemark());
                    mChatListBean.setSort(3);
                    mChatListBean.setTargetId(dynamicDetailBean.getUserId());
                    mChatListBean.setThumbIconURL(dynamicDetailBean.getThumbIconUrl());
                    mChatListBean.setSex(dynamicDetailBean.getSex());
                    //跳转聊天页面
                    ChatActivity.start(DynamicDetailActivity.this.mActivity, mChatListBean);
                }
            });
            // Online status 1 selects both the icon and the label, and sets the label's online or
            // offline text.
            iv_online.setSelected(dynamicDetailBean.getOnLine() == 1);
            tv_online.setSelected(dynamicDetailBean.getOnLine() == 1);
            mTvCommentNumber.setText(dynamicDetailBean.getCommentNum() + "");
            mTvForwardNumber.setText(dynamicDetailBean.getForwardNum() + "");
            mTvLike.setText(dynamicDetailBean.getPraiseNum() + "");
            tv_online.setText(dynamicDetailBean.getOnLine() == 1 ? "在线" : "离线");
            if (dynamicDetailBean.getIsPraise() == 1) {
                mTvLike.setSelected(true);
            } else {
                mTvLike.setSelected(false);
            }

            // An empty topic hides the tag; otherwise the tag shows "#name" and opens the topic
            // screen with the loaded topic id.
            String topicName = mDynamicDetailBean.getTopicName();
            if (TextUtils.isEmpty(topicName)) {
                mTvTopic.setVisibility(View.GONE);
                mTvTopic.setText("");
            } else {
                mTvTopic.setVisibility(View.VISIBLE);
                mTvTopic.setText("#" + topicName);
                mTvTopic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TopicDetailActivity.start(DynamicDetailActivity.this.mActivity, mDynamicDetailBean.getTopicId(), topicName);
                    }
                });
            }

            List<DynamicDetailBean.ResourceBean> resourceList = dynamicDetailBean.getResourceList();

            resourcePicVideo = new ArrayList<>();
            if (resourceList != null && resourceList.size() > 0) {
                // When the first resource has type 3, only the activity card is shown: the picture
                // list stays empty and the voice row is hidden, whatever else the list holds.
                if (resourceList.get(0).getResourceType() == 3) {//活动
                    llActive.setVisibility(View.VISIBLE);
                    setActiveData(dynamicDetailBean);
                    mLlVoice.setVisibility(View.GONE);
                } else {
                    //处理资源分类
                    for (int i = 0; i < resourceList.size(); i++) {
                        // A URL ending in ".amr" counts as voice; everything else goes to the
                        // picture and video list. A null URL throws and ends the method through
                        // the outer catch.
                        if (!resourceList.get(i).getUrl().endsWith(".amr")) {
                            resourcePicVideo.add(resourceList.get(i));
                        }
                    }

                    // The size gap means at least one voice item exists; the label shows its
                    // duration with '' after it, for example 12 becomes "12''", and with several
                    // voice items the last one wins.
                    if (resourceList.size() > resourcePicVideo.size()) {
                        for (int i = 0; i < resourceList.size(); i++) {
                            if (resourceList.get(i).getUrl().endsWith(".amr")) {
                                mLlVoice.setVisibility(View.VISIBLE);
                                mTvVoiceTime.setText(resourceList.get(i).getDuration() + "''");
                            }
                        }
                    } else {
                        mLlVoice.setVisibility(View.GONE);
                    }
                }

            } else {
                mLlVoice.setVisibility(View.GONE);
            }

            // Tap toggles playback. While playing it resets and releases the player and restores
            // the idle icon; otherwise it picks the last ".amr" resource, builds a new player,
            // starts it once preparation ends and shows the playing icon.
            mIbPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isPlaying) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        isPlaying = false;
                        ImageLoad.loadImage(mActivity, R.drawable.ic_voice_1, mIvVoiceRipple);
                    } else {
                        for (int i = 0; i < resourceList.size(); i++) {
                            if (resourceList.get(i).getUrl().endsWith(".amr")) {
                                mResourceVoice = resourceList.get(i);
                            }
                        }
                        if (mResourceVoice != null) {
                            mediaPlayer = new MediaPlayer();
                            try {
                                mediaPlayer.setDataSource(mActivity, Uri.parse(mResourceVoice.getUrl()));
                                mediaPlayer.setOnPreparedListener(mp -> mp.start());
                                mediaPlayer.prepareAsync();
                                isPlaying = true;
                                ImageLoad.loadImage(mActivity, R.drawable.ic_voice_2, mIvVoiceRipple);
                                // When playback finishes, the flag and the icon return to idle.
                                mediaPlayer.setOnCompletionListener(mediaPlayer -> {
                                    isPlaying = false;
                                    ImageLoad.loadImage(mActivity, R.drawable.ic_voice_1, mIvVoiceRipple);
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });

            // The text gets clickable names for every nickname in the forward and at maps; empty
            // text hides the view.
            if (!TextUtils.isEmpty(dynamicDetailBean.getContent())) {
                mTvContentText.setVisibility(View.VISIBLE);
                setContentSpan(dynamicDetailBean.getContent(), dynamicDetailBean.getForwardMap(), dynamicDetailBean.getAtMap(), "@", mTvContentText);
            } else {
                mTvContentText.setVisibility(View.GONE);
            }

            if (resourcePicVideo != null && resourcePicVideo.size() > 0) {
                // A single picture uses the standalone image view sized to its aspect ratio, and
                // several pictures use a three-column grid.
                if (resourcePicVideo.size() == 1) {
                    iv_one.setVisibility(View.VISIBLE);
                    mRvPicVideo.setVisibility(View.GONE);

                    iv_one.setVisibility(View.VISIBLE);
                    mRvPicVideo.setVisibility(View.GONE);
                    // The longer side is capped at half the screen width (converted to dp) and the
                    // other side keeps the ratio. Example: a 1200x800 picture larger than the cap
                    // gets width equal to the cap in px and height two thirds of that; a portrait
                    // picture is capped on height instead.
                    ViewGroup.LayoutParams para = iv_one.getLayoutParams();
                    int itemWidth = resourcePicVideo.get(0).getWidth();
                    int itemHeight = resourcePicVideo.get(0).getHeight();

                    int itemWidthDP = PXUtil.px2dip(ScreenUtils.getScreenWidth(BaseApplication.getInstance()) / 2);
                    int itemHeightDP = PXUtil.px2dip(ScreenUtils.getScreenWidth(BaseApplication.getInstance()) / 2);
                    if (itemWidth > itemHeight) {
                        float dimension = PXUtil.px2dip(itemWidth) <= itemWidthDP ? PXUtil.px2dip(itemWidth) : itemWidthDP;
                        float scale = PXUtil.dip2px(((float) dimension)) / (1.0f * resourcePicVideo.get(0).getWidth());
                        para.height = (int) (scale * resourcePicVideo.get(0).getHeight());
                        para.width = PXUtil.dip2px(((float) dimension));
                    } else {
                        float dimension = PXUtil.px2dip(itemHeight) <= itemHeightDP ? PXUtil.px2dip(itemHeight) : itemHeightDP;
                        float scale = PXUtil.dip2px(((float) dimension)) / (1.0f * resourcePicVideo.get(0).getHeight());
                        para.width = (int) (scale * resourcePicVideo.get(0).getWidth());
                        para.height = PXUtil.dip2px(((float) dimension));
                    }
                    iv_one.setLayoutParams(para);
                    // An animated thumbnail is loaded only when the URL contains ".gif" and the
                    // device is not an emulator; otherwise a static load is used.
                    if (resourcePicVideo.get(0).getUrl().contains(".gif") && !DeviceUtil.isEmulator()) {
                        ImageLoad.loadImagGif(mActivity, resourcePicVideo.get(0).getThumbUrl(), iv_one);
                    } else {
                        ImageLoad.loadImage(mActivity, resourcePicVideo.get(0).getThumbUrl(), iv_one);
                    }
                    // Tapping opens the full-screen browser at index 0 with the list's full-size
                    // URLs and dimensions.
                    iv_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<PicBrowseResource> resourceBeans = new ArrayList<>();
                            for (int i = 0; i < resourcePicVideo.size(); i++) {
                                resourceBeans.add(new PicBrowseResource(resourcePicVideo.get(i).getWidth(), resourcePicVideo.get(i).getHeight(), resourcePicVideo.get(i).getUrl()));
                            }
                            PicBrowsePopup picBrowsePopup = new PicBrowsePopup(mActivity, resourceBeans, 0);
                            picBrowsePopup.showPopupWindow();
                        }
                    });
                } else {
                    mRvPicVideo.setVisibility(View.VISIBLE);
                    iv_one.setVisibility(View.GONE);
                    // A new adapter is built on every detail load, so onPause and onResume reach
                    // the current grid through mPicVideoAdapter.
                    mPicVideoAdapter = new PicVideoAdapter(resourcePicVideo);
                    mRvPicVideo.setLayoutManager(new GridLayoutManager(mActivity, 3));
                    mRvPicVideo.setAdapter(mPicVideoAdapter);
                }
            } else {
                mRvPicVideo.setVisibility(View.GONE);
            }
            // The forward button is shown by default and is hidden only in the branch for a
            // deleted original post.
            mIvForward.setVisibility(View.VISIBLE);
            DynamicDetailBean.RootPostBean rootPostBean = dynamicDetailBean.getRootPost();
            // Enters when the post is not a forward (rootId 0) or when its original post came
            // back; a non-zero rootId with no root post falls to the deleted branch below.
            if (dynamicDetailBean.getRootId() == 0 || (dynamicDetailBean.getRootId() != 0 && rootPostBean != null)) {
                if (rootPostBean == null) {
                    mLlRoot.setVisibility(View.GONE);
                } else {
                    // An original post with null content hides the whole block, even if it has
                    // pictures; empty content is still shown.
                    if (rootPostBean.getContent() == null) {
                        mLlRoot.setVisibility(View.GONE);
                    } else {
                        mLlRoot.setVisibility(View.VISIBLE);
                        String nickName = rootPostBean.getNickName();
                        String content = rootPostBean.getContent();
                        // The original author's name is put in front as "@name:", for example
                        // "@Ann:hello", so setContentSpan can link it when that name is in the
                        // forward or at map.
                        if (!TextUtils.isEmpty(content)) {
                            content = "@" + nickName + ":" + content;
                        } else {
                            content = "@" + nickName + ":";
                        }
                        setContentSpan(content, dynamicDetailBean.getForwardMap(), dynamicDetailBean.getAtMap(), "@", mTvRootContent);

                        // The original post's resources are split the same way as this post's;
                        // resourceRoot is a local copy captured by the single-picture tap listener
                        // below.
                        List<DynamicDetailBean.RootPostBean.ResourceBean> resourceListRoot = rootPostBean.getResourceList();
                        List<DynamicDetailBean.ResourceBean> resourceRoot = new ArrayList<>();
                        resourcePicVideoRoot = new ArrayList<>();
                        if (resourceListRoot != null && resourceListRoot.size() > 0) {
                            if (resourceListRoot.get(0).getResourceType() == 3) {//活动
                                llActiveRoot.setVisibility(View.VISIBLE);
                                setActiveDataRoot(dynamicDetailBean);
                                mLlRootVoice.setVisibility(View.GONE);
                            } else {
                                //处理资源分类
                                for (int i = 0; i < resourceListRoot.size(); i++) {
                                    if (!resourceListRoot.get(i).getUrl().endsWith(".amr")) {
                                        resourcePicVideoRoot.add(resourceListRoot.get(i));
                                    }
                                }

                                if (resourceListRoot.size() > resourcePicVideoRoot.size()) {
                                    for (int i = 0; i < resourceListRoot.size(); i++) {
                                        if (resourceListRoot.get(i).getUrl().endsWith(".amr")) {
                                            mLlRootVoice.setVisibility(View.VISIBLE);
                                            mTvRootVoiceTime.setText(resourceListRoot.get(i).getDuration() + "''");
                                        }
                                    }
                                } else {
                                    mLlRootVoice.setVisibility(View.GONE);
                                }

                            }

                        } else {
                            mLlRootVoice.setVisibility(View.GONE);
                        }

                        // Shares mediaPlayer and isPlaying with the main play button. When
                        // something is already playing, this button stops it, stops a GifDrawable
                        // background on its own ripple if one is there, and shows its own idle
                        // icon.
                        mIbRootPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isPlaying) {
                                    if (mIvRootVoiceRipple.getBackground() != null) {
                                        if (mIvRootVoiceRipple.getBackground() instanceof GifDrawable) {
                                            GifDrawable gifDrawable = (GifDrawable) mIvRootVoiceRipple.getBackground();
                                            gifDrawable.stop();
                                        }
                                    }
                                    mediaPlayer.reset();
                                    mediaPlayer.release();
                                    ImageLoad.loadImage(mActivity, R.drawable.ic_voice_1, mIvRootVoiceRipple);
                                    isPlaying = false;
                                } else {
                                    for (int i = 0; i < resourceListRoot.size(); i++) {
                                        if (resourceListRoot.get(i).getUrl().endsWith(".amr")) {
                                            mResourceVoiceRoot = resourceListRoot.get(i);
                                        }
                                    }
                                    if (mResourceVoiceRoot != null) {
                                        mediaPlayer = new MediaPlayer();
                                        try {
                                            mediaPlayer.setDataSource(mActivity, Uri.parse(mResourceVoiceRoot.getUrl()));
                                            mediaPlayer.setOnPreparedListener(mp -> mp.start());
                                            mediaPlayer.prepareAsync();
                                            isPlaying = true;
                                            ImageLoad.loadImage(mActivity, R.drawable.ic_voice_2, mIvRootVoiceRipple);
                                            mediaPlayer.setOnCompletionListener(mediaPlayer -> {
                                                isPlaying = false;
                                                ImageLoad.loadImage(mActivity, R.drawable.ic_voice_1, mIvRootVoiceRipple);
                                            });
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        });
                        // Each root resource is copied field by field into the main resource type,
                        // so PicVideoAdapter and the sizing code can treat both posts alike.
                        if (resourcePicVideoRoot != null && resourcePicVideoRoot.size() > 0) {
                            resourcePicVideoBeans.clear();
                            for (int i = 0; i < resourcePicVideoRoot.size(); i++) {
                                DynamicDetailBean.ResourceBean picVideoResourceBean = new DynamicDetailBean.ResourceBean();
                                picVideoResourceBean.setCoverUrl(resourcePicVideoRoot.get(i).getCoverUrl());
                                picVideoResourceBean.setDuration(resourcePicVideoRoot.get(i).getDuration());
                                picVideoResourceBean.setHeight(resourcePicVideoRoot.get(i).getHeight());
                                picVideoResourceBean.setId(resourcePicVideoRoot.get(i).getId());
                                picVideoResourceBean.setResourceType(resourcePicVideoRoot.get(i).getResourceType());
                                picVideoResourceBean.setThumbUrl(resourcePicVideoRoot.get(i).getThumbUrl());
                                picVideoResourceBean.setUrl(resourcePicVideoRoot.get(i).getUrl());
                                picVideoResourceBean.setWidth(resourcePicVideoRoot.get(i).getWidth());
                                resourcePicVideoBeans.add(picVideoResourceBean);
                                resourceRoot.add(picVideoResourceBean);
                            }
                            // Same single-picture sizing as for this post's own picture: the
                            // longer side is capped at half the screen width and the other keeps
                            // the ratio.
                            if (resourcePicVideoBeans.size() == 1) {
                                iv_one_root.setVisibility(View.VISIBLE);
                                mRvRootPicVideo.setVisibility(View.GONE);
                                ViewGroup.LayoutParams para = iv_one_root.getLayoutParams();
                                int itemWidth = resourcePicVideoBeans.get(0).getWidth();
                                int itemHeight = resourcePicVideoBeans.get(0).getHeight();

                                int itemWidthDP = PXUtil.px2dip(ScreenUtils.getScreenWidth(BaseApplication.getInstance()) / 2);
                                int itemHeightDP = PXUtil.px2dip(ScreenUtils.getScreenWidth(BaseApplication.getInstance()) / 2);
                                if (itemWidth > itemHeight) {
                                    float dimension = PXUtil.px2dip(itemWidth) <= itemWidthDP ? PXUtil.px2dip(itemWidth) : itemWidthDP;
                                    float scale = PXUtil.dip2px(((float) dimension)) / (1.0f * resourcePicVideoBeans.get(0).getWidth());
                                    para.height = (int) (scale * resourcePicVideoBeans.get(0).getHeight());
                                    para.width = PXUtil.dip2px(((float) dimension));
                                } else {
                                    float dimension = PXUtil.px2dip(itemHeight) <= itemHeightDP ? PXUtil.px2dip(itemHeight) : itemHeightDP;
                                    float scale = PXUtil.dip2px(((float) dimension)) / (1.0f * resourcePicVideoBeans.get(0).getHeight());
                                    para.width = (int) (scale * resourcePicVideoBeans.get(0).getWidth());
                                    para.height = PXUtil.dip2px(((float) dimension));
                                }
                                iv_one_root.setLayoutParams(para);
                                if (resourcePicVideoBeans.get(0).getUrl().contains(".gif") && !DeviceUtil.isEmulator()) {
                                    ImageLoad.loadImagGif(mActivity, resourcePicVideoBeans.get(0).getThumbUrl(), iv_one_root);
                                } else {
                                    ImageLoad.loadImage(mActivity, resourcePicVideoBeans.get(0).getThumbUrl(), iv_one_root);
                                }
                                iv_one_root.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        List<PicBrowseResource> resourceBeans = new ArrayList<>();
                                        for (int i = 0; i < resourceRoot.size(); i++) {
                                            resourceBeans.add(new PicBrowseResource(resourceRoot.get(i).getWidth(), resourceRoot.get(i).getHeight(), resourceRoot.get(i).getUrl()));
                                        }
                                        PicBrowsePopup picBrowsePopup = new PicBrowsePopup(mActivity, resourceBeans, 0);
                                        picBrowsePopup.showPopupWindow();
                                    }
                                });
                            } else {
                                // Type 2 makes the grid tiles slightly smaller, because the wider
                                // margin in the size formula fits the indented block.
                                mPicVideoAdapter2 = new PicVideoAdapter(resourcePicVideoBeans, 2);
                                mRvRootPicVideo.setLayoutManager(new GridLayoutManager(mActivity, 3));
                                mRvRootPicVideo.setAdapter(mPicVideoAdapter2);
                                mRvRootPicVideo.setVisibility(View.VISIBLE);
                                iv_one_root.setVisibility(View.GONE);

                            }
                        } else {
                            mRvRootPicVideo.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                // the forwarded post has been deleted by its author
                mLlRoot.setVisibility(View.VISIBLE);
                // Only the notice text remains in the original-post block: voice and pictures are
                // hidden, the text is set without name spans, and forwarding is turned off.
                mLlRootVoice.setVisibility(View.GONE);
                mRvRootPicVideo.setVisibility(View.GONE);
                mTvRootContent.setVisibility(View.VISIBLE);
                mIvForward.setVisibility(View.GONE);
                mTvRootContent.setText("抱歉,此动态已被作者删除");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the activity card from the first resource. On tap it builds JSON with the user id and
     * saved token, encrypts it with AESEncoder keyed by the current time in seconds, and opens the
     * resource link with that same seconds value as signature and the URL-encoded result as data.
     */
    private void setActiveData(DynamicDetailBean dynamicDetailBean) {
        DynamicDetailBean.ResourceBean resourceBean = dynamicDetailBean.getResourceList().get(0);
        tvActiveTitle.setText(resourceBean.getTitle());
        tvActiveContent.setText(resourceBean.getDescription());
        ImageLoad.loadImage(mActivity, resourceBean.getThumbUrl(), ivActiveIcon);
        llActive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("userId", "" + UserCache.userId);
                jsonObject.addProperty("token", SharedPreferenceUtil.getString("login_token"));
                // The same seconds value is both passed to encrypt and sent as the signature
                // parameter, so the page receives the value the data was encrypted with.
                long urlTime = new Date().getTime() / 1000;
                String data = AESEncoder.encrypt(urlTime, jsonObject.toString());
                String url = resourceBean.getLink() + "?signature=" + urlTime + "&data=" + URLEncoder.encode(data);
                BrowserActivity.start(mActivity, url);
            }
        });
    }

    /**
     * Same as setActiveData, but it reads the original post's first resource; it is called only
     * after checking that list is non-empty and its first item has type 3.
     */
    private void setActiveDataRoot(DynamicDetailBean dynamicDetailBean) {
        DynamicDetailBean.RootPostBean.ResourceBean resourceBean = dynamicDetailBean.getRootPost().getResourceList().get(0);
        tvActiveTitleRoot.setText(resourceBean.getTitle());
        tvActiveContentRoot.setText(resourceBean.getDescription());
        ImageLoad.loadImage(mActivity, resourceBean.getThumbUrl(), ivActiveIconRoot);
        llActiveRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("userId", "" + UserCache.userId);
                jsonObject.addProperty("token", SharedPreferenceUtil.getString("login_token"));
                long urlTime = new Date().getTime() / 1000;
                String data = AESEncoder.encrypt(urlTime, jsonObject.toString());
                String url = resourceBean.getLink() + "?signature=" + urlTime + "&data=" + URLEncoder.encode(data);
                BrowserActivity.start(mActivity, url);
            }
        });
    }

    /**
     * Stops the refresh, shows the message, and swaps the content for the empty panel: a network
     * picture when the message contains the net-error text, otherwise a no-data picture. It then
     * posts an event carrying only the post id, with the same second argument the delete and hide
     * callbacks use.
     */
    @Override
    public void dynamicDetailFail(String msg) {
        try {
            smartRefreshFinish();
            showToast(msg);

            if (msg.contains(getString(R.string.net_error_link))) {
                tvEmptyText.setText(getString(R.string.net_error_show));
                ImageLoad.loadImage(this, R.drawable.default_empty_network, ivEmptyIcon);
            } else {
                tvEmptyText.setText(getString(R.string.no_date));
                ImageLoad.loadImage(this, R.drawable.default_empty_data, ivEmptyIcon);
            }
            mRefreshLayout.setVisibility(View.GONE);
            mLlComment.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);

            DynamicDetailBean dynamicDetailBean = new DynamicDetailBean();
            // A null or non-numeric mDynamicId throws here; the catch stops the event from being
            // posted, but the empty panel is already shown.
            dynamicDetailBean.setId(Integer.parseInt(mDynamicId));
            EventBus.getDefault().post(new UpdateDyMicEvent(dynamicDetailBean, 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void likeOperatorSuccess() {
        // Flips the stored like flag, then moves the count by one in the direction given by the
        // button's selected state. Example: selected with 5 likes becomes 4 and unselected;
        // unselected with 5 becomes 6 and selected.
        smartRefreshFinish();
        mDynamicDetailBean.setIsPraise(mDynamicDetailBean.getIsPraise() == 1 ? 0 : 1);
        if (mTvLike.isSelected()) {
            mTvLike.setText((mDynamicDetailBean.getPraiseNum() - 1) + "");
            mDynamicDetailBean.setPraiseNum(mDynamicDetailBean.getPraiseNum() - 1);
            mTvLike.setSelected(false);
        } else {
            mTvLike.setText((mDynamicDetailBean.getPraiseNum() + 1) + "");
            mDynamicDetailBean.setPraiseNum(mDynamicDetailBean.getPraiseNum() + 1);
            mTvLike.setSelected(true);
        }

        // The updated post is sent so other screens show the same like state and count.
        EventBus.getDefault().post(new UpdateDyMicEvent(mDynamicDetailBean));

    }

    @Override
    public void likeOperatorFail(String msg) {
        smartRefreshFinish();
        showToast(msg);
    }

    /**
     * Saves the page count, replaces the rows on page 1 and appends on later pages, then redraws
     * the list. The redraw is skipped when the list ends up null or empty.
     */
    @Override
    public void commentListSuccess(CommentListBean commentListBean) {
        smartRefreshFinish();
        if (commentListBean != null) {
            if (commentListBean.getData() != null) {
                mAllPage = commentListBean.getData().getPages();
                if (mPageNum == 1) {
                    mCommentListBean = commentListBean.getData().getList();
                } else {
                    // Appending assumes a page-1 response already set the list; it adds to that
                    // same list object.
                    mCommentListBean.addAll(commentListBean.getData().getList());
                }
            }
        }
        if (mCommentAdapter == null) {
            return;
        }
        if (mCommentListBean == null || mCommentListBean.size() <= 0) {
            return;
        }
        mCommentAdapter.notifyDataSetChanged();
    }

    @Override
    public void commentListFail(String msg) {
        smartRefreshFinish();
        showToast(msg);
    }

    /**
     * Same paging rules as commentListSuccess, applied to the forward list and mForwardListBean.
     */
    @Override
    public void forwardListSuccess(ForwardListBean forwardListBean) {
        smartRefreshFinish();
        if (forwardListBean != null) {
            if (forwardListBean.getData() != null) {
                mAllPage = forwardListBean.getData().getPages();
                if (mPageNum == 1) {
                    mForwardListBean = forwardListBean.getData().getList();
                } else {
                    mForwardListBean.addAll(forwardListBean.getData().getList());
                }
            }
        }
        if (mForwardAdapter == null) {
            return;
        }
        if (mForwardListBean == null || mForwardListBean.size() <= 0) {
            return;
        }
        mForwardAdapter.notifyDataSetChanged();
    }

    @Override
    public void forwardListFail(String msg) {
        smartRefreshFinish();
        showToast(msg);
    }

    @Override
    public void replyCommendSuccess() {
        // The tag and text are cleared so the next send starts as a new top-level comment.
        mEtSendContent.setTag(null);
        mEtSendContent.setText("");
        if (mPresenter == null) {
            return;
        }
        // Comments reload from page 1 only when that tab is showing. The detail always reloads so
        // the comment count updates, and its callback hides the loading dialog opened by the send.
        if (mTvComment.isSelected()) {
            mPageNum = 1;
            mPresenter.commentList(mToken, mUserId, mPageNum, mPageSize, mDynamicId);
        }
        mPresenter.dynamicDetail(mToken, mUserId, mDynamicId);
    }

    @Override
    public void replyCommendFail(String msg) {
        // The tag is cleared but the typed text stays, so a retry goes out as a top-level comment.
        mEtSendContent.setTag(null);
        smartRefreshFinish();
        showToast(msg);
    }

    /**
     * Tells other screens to drop this post, then closes.
     */
    @Override
    public void deleteDynamicSuccess() {
        smartRefreshFinish();
        EventBus.getDefault().post(new UpdateDyMicEvent(mDynamicDetailBean, 1));
        finish();
    }

    @Override
    public void deleteDynamicFail(String msg) {
        smartRefreshFinish();
        showToast(msg);
    }

    @Override
    public void hideOrBlockSuccess() {
        smartRefreshFinish();
        EventBus.getDefault().post(new UpdateDyMicEvent(mDynamicDetailBean, 1));
        finish();
    }

    @Override
    public void hideOrBlockFail(String msg) {
        smartRefreshFinish();
        showToast(msg);
    }

    /**
     * Posts the event with 2 as second argument, not the 1 used for delete and hide, then closes.
     */
    @Override
    public void blockOrShieldSuccess() {
        smartRefreshFinish();
        EventBus.getDefault().post(new UpdateDyMicEvent(mDynamicDetailBean, 2));
        finish();
    }

    @Override
    public void blockOrShieldFail(String msg) {
        smartRefreshFinish();
        showToast(msg);
    }

    /**
     * Hides the loading dialog and ends both the refresh and load-more animations, whichever
     * started; nearly every callback calls it.
     */
    private void smartRefreshFinish() {
        hideLoading();
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore(true);
            mRefreshLayout.finishRefresh(true);
        }
    }

    /**
     * Clearing the presenter makes later list, refresh and click handlers return early instead of
     * calling it.
     */
    @Override
    public void onDestroyActivity() {
        mPresenter = null;
    }

    @OnClick({2131297288, 2131297289})
    public void onViewClicked(View view) {
        view.getId();
    }

    /**
     * Clickable name in post text: a tap opens the profile of the user id mapped to that name. The
     * key is stored but not used when handling the tap.
     */
    private class TextClick extends ClickableSpan {
        public String key;
        public int id;

        public TextClick(String key, int id) {
            this.key = key;
            this.id = id;
        }

        @Override
        public void onClick(@NonNull View widget) {
            UserInfoActivity.start(mActivity, String.valueOf(id));
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // no underline or link color; the color comes from the ForegroundColorSpan
        }
    }

    /**
     * Lists forwarders from mForwardListBean with avatar, name (remark first), sex icon and
     * relative time; a null list counts as zero rows.
     */
    class ForwardAdapter extends RecyclerView.Adapter<ForwardAdapter.ForwardViewHolder> {
        @NonNull
        @Override
        public ForwardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_forward, parent, false);
            ForwardViewHolder forwardViewHolder = new ForwardViewHolder(view);
            return forwardViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ForwardViewHolder forwardViewHolder, int position) {
            if (mForwardListBean.get(position).getSex() == 1) {
                forwardViewHolder.mIvForwardSex.setBackgroundResource(R.mipmap.ic_sex_man);
            } else {
                forwardViewHolder.mIvForwardSex.setBackgroundResource(R.mipmap.ic_sex_woman);
            }
            forwardViewHolder.mTvForwardName.setText(TextUtils.isEmpty(mForwardListBean.get(position).getRemark()) ? mForwardListBean.get(position).getNickName() : mForwardListBean.get(position).getRemark());
            forwardViewHolder.mTvForwardTime.setText(TimeUtils.formatRelative(mActivity, mForwardListBean.get(position).getCreateTime()));
            ImageLoad.loadImageCircle(mActivity, mForwardListBean.get(position).getThumbIconUrl(), forwardViewHolder.mIvForwardUserPortrait);
        }

        @Override
        public int getItemCount() {
            return mForwardListBean == null ? 0 : mForwardListBean.size();
        }

        class ForwardViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_forward_user_portrait)
            ImageView mIvForwardUserPortrait;

            @BindView(R.id.tv_forward_name)
            TextView mTvForwardName;

            @BindView(R.id.iv_forward_sex)
            ImageView mIvForwardSex;

            @BindView(R.id.tv_forward_time)
            TextView mTvForwardTime;

            public ForwardViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Lists comments from mCommentListBean. A full bind sets the row's content and listeners; a
     * payload bind from onPause or onResume only pauses or restarts an animated avatar.
     */
    class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
        @NonNull
        @Override
        public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_comment, parent, false);
            CommentViewHolder commentViewHolder = new CommentViewHolder(view);
            return commentViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull CommentViewHolder holder, int position, @NonNull List<Object> payloads) {
            // With no payload, super falls back to the two-argument bind. With a payload and a
            // GifDrawable avatar, a payload containing "stop" stops it and any other payload
            // starts it.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else if (holder.mIvCommentUserPortrait.getDrawable() instanceof GifDrawable) {
                if (payloads.get(0).toString().contains("stop")){
                    ((GifDrawable)holder.mIvCommentUserPortrait.getDrawable()).stop();
                }else {
                    ((GifDrawable)holder.mIvCommentUserPortrait.getDrawable()).start();
                }
            }
        }

        /**
         * Binds one comment row. All listeners below capture this position, and the adapter's
         * notify calls rebind rows so that each captured position matches its row again.
         */
        @Override
        public void onBindViewHolder(@NonNull CommentViewHolder commentViewHolder, int position) {
            if (mCommentListBean.get(position).getSex() == 1) {
                commentViewHolder.mIvCommentSex.setBackgroundResource(R.mipmap.ic_sex_man);
            } else {
                commentViewHolder.mIvCommentSex.setBackgroundResource(R.mipmap.ic_sex_woman);
            }
            commentViewHolder.mTvCommentName.setText(TextUtils.isEmpty(mCommentListBean.get(position).getRemark()) ? mCommentListBean.get(position).getNickName() : mCommentListBean.get(position).getRemark());
            StringUtils.setNickNameStyle(commentViewHolder.mTvCommentName, mCommentListBean.get(position).getVip());
            commentViewHolder.mTvCommentContentText.setText(mCommentListBean.get(position).getContent());
            commentViewHolder.mTvCommentTime.setText(TimeUtils.formatRelative(mActivity, mCommentListBean.get(position).getCreateTime()));
            ImageLoad.loadImageCircle(mActivity, mCommentListBean.get(position).getThumbIconUrl(), commentViewHolder.mIvCommentUserPortrait);
            if (mCommentListBean.get(position).getIsPraise() == 1) {
                commentViewHolder.mTvCommentLike.setSelected(true);
            } else {
                commentViewHolder.mTvCommentLike.setSelected(false);
            }
            commentViewHolder.mTvCommentLike.setText(mCommentListBean.get(position).getPraiseNum() + "");

            String replyContent = mCommentListBean.get(position).getReplyContent();
            // A reply preview shows only when the comment has reply content, with the replier's
            // remark or else nickname before it.
            if (!TextUtils.isEmpty(replyContent)) {
                commentViewHolder.mRlReply.setVisibility(View.VISIBLE);
                commentViewHolder.mTvCommentReplyContent.setText(replyContent);
                String replyName = TextUtils.isEmpty(mCommentListBean.get(position).getReplyRemark()) ? mCommentListBean.get(position).getReplyNickName() : mCommentListBean.get(position).getReplyRemark();
                commentViewHolder.mTvCommentReplyName.setText(replyName + " ");
            } else {
                commentViewHolder.mRlReply.setVisibility(View.GONE);
                commentViewHolder.mTvCommentReplyContent.setText("");
                commentViewHolder.mTvCommentReplyName.setText("");
            }
            // The total-replies label appears only when a preview exists and there is more than
            // one reply; for example, 4 replies shows a label with 4 in it.
            if (!TextUtils.isEmpty(replyContent) && mCommentListBean.get(position).getReplyNum() > 1) {
                commentViewHolder.mTvCommentReplyNumber.setText("共" + mCommentListBean.get(position).getReplyNum() + "条回复");
                commentViewHolder.mTvCommentReplyNumber.setVisibility(View.VISIBLE);
            } else {
                commentViewHolder.mTvCommentReplyNumber.setVisibility(View.GONE);
            }
            commentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row opens the reply thread only when the comment has replies;
                    // the preview area below always opens it.
                    if (TextUtils.isEmpty(replyContent)) {
                        return;
                    }
                    CommentListBean.DataBean.ListBean mCommentBean = mCommentListBean.get(position);
                    ReplyDetailActivity.start(mActivity, mCommentBean);
                }
            });
            commentViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Long press offers deletion only on the viewer's own comments, compared
                    // against UserCache.userId.
                    if (mCommentListBean.get(position).getUserId() == UserCache.userId) {
                        showDeletePop(position);
                    }
                    return false;
                }
            });
            commentViewHolder.mIvCommentUserPortrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserInfoActivity.start(mActivity, mCommentListBean.get(position).getUserId() + "");
                }
            });
            commentViewHolder.mRlReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommentListBean.DataBean.ListBean mCommentBean = mCommentListBean.get(position);
                    ReplyDetailActivity.start(mActivity, mCommentBean);
                }
            });
            // Sets the reply target for the send button: comment id 12 by user 34 gives tag
            // "12,34", and the tv_send case reads it back.
            commentViewHolder.tv_comment_number.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEtSendContent.requestFocus();
                    mEtSendContent.setTag(mCommentListBean.get(position).getId() + "," + mCommentListBean.get(position).getUserId());
                    KeyboardUtil.showSoftInput(mEtSendContent);
                }
            });
            // Comment likes are posted straight through postDate, not the presenter, and the row
            // changes before the server answers. isPraise takes the sent value, and the count
            // moves by one depending on the selection: 3 unselected becomes 4 selected.
            commentViewHolder.mTvCommentLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtils.isNotFastClick()) {
                        return;
                    }
                    if (mPresenter == null) {
                        return;
                    }
                    if (mDynamicDetailBean == null) {
                        return;
                    }
                    LikeWriteBean likeWriteBean = new LikeWriteBean();
                    likeWriteBean.setPostId(mDynamicDetailBean.getId() + "");
                    likeWriteBean.setGiveOrCancel(mCommentListBean.get(position).getIsPraise() == 1 ? 0 : 1);
                    likeWriteBean.setToUserId(mCommentListBean.get(position).getUserId());
                    likeWriteBean.setCommentId(mCommentListBean.get(position).getId());
                    likeWriteBean.setUserId(String.valueOf(UserCache.userId));
                    likeWriteBean.setType(1);
                    postDate(likeWriteBean);
                    mCommentListBean.get(position).setIsPraise(likeWriteBean.getGiveOrCancel());
                    if (commentViewHolder.mTvCommentLike.isSelected()) {
                        commentViewHolder.mTvCommentLike.setText((mCommentListBean.get(position).getPraiseNum() - 1) + "");
                        mCommentListBean.get(position).setPraiseNum(mCommentListBean.get(position).getPraiseNum() - 1);
                        commentViewHolder.mTvCommentLike.setSelected(false);
                    } else {
                        commentViewHolder.mTvCommentLike.setText((mCommentListBean.get(position).getPraiseNum() + 1) + "");
                        mCommentListBean.get(position).setPraiseNum(mCommentListBean.get(position).getPraiseNum() + 1);
                        commentViewHolder.mTvCommentLike.setSelected(true);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return mCommentListBean == null ? 0 : mCommentListBean.size();
        }

        class CommentViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_comment_user_portrait)
            ImageView mIvCommentUserPortrait;

            @BindView(R.id.tv_comment_name)
            TextView mTvCommentName;

            @BindView(R.id.iv_comment_sex)
            ImageView mIvCommentSex;

            @BindView(R.id.tv_comment_time)
            TextView mTvCommentTime;

            @BindView(R.id.tv_comment_like)
            TextView mTvCommentLike;

            @BindView(R.id.tv_comment_content_text)
            TextView mTvCommentContentText;

            @BindView(R.id.tv_comment_reply_content)
            TextView mTvCommentReplyContent;

            @BindView(R.id.tv_comment_reply_number)
            TextView mTvCommentReplyNumber;

            @BindView(R.id.rl_reply)
            RelativeLayout mRlReply;

            @BindView(R.id.tv_comment_reply_name)
            TextView mTvCommentReplyName;

            @BindView(R.id.tv_comment_number)
            TextView tv_comment_number;

            public CommentViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Shows delete and cancel; only position 0 (delete) acts.
     */
    private void showDeletePop(int position) {
        new XPopup.Builder(mActivity).asBottomList(null, new String[]{getString(R.string.message_delete), getString(R.string.cancel)}, new OnSelectListener() {
            @Override
            public void onSelect(int i, String text) {
                if (i == 0) {
                    delComment(position);
                }
            }
        }).show();
    }

    /**
     * Sends a delete request with the user id, comment id and type 1 through HttpUtil. The
     * callback runs off the UI thread, so both outcomes switch to it with runOnUiThread before
     * touching views or lists.
     */
    private void delComment(int position) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", mUserId);
        jsonObject.addProperty("id", mCommentListBean.get(position).getId());
        jsonObject.addProperty("type", 1);
        String urlSuffix = "https://app.example/postApi/post/deleteCommentAndReply";

        HttpUtil.doPost(urlSuffix, jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The row is removed and the rows after it are redrawn so their captured
                        // positions shift down. Example: removing index 2 of 5 leaves 4, and
                        // range-changed covers indexes 2 and 3.
                        mCommentListBean.remove(position);
                        mCommentAdapter.notifyItemRemoved(position);
                        mCommentAdapter.notifyItemRangeChanged(position, mCommentListBean.size() - position);
                        // When the last comment goes, page 1 and the detail reload so the empty
                        // list and the comment count are fresh.
                        if (mCommentListBean.size() == 0) {
                            mPageNum = 1;
                            mPresenter.commentList(mToken, mUserId, mPageNum, mPageSize, mDynamicId);
                            mPresenter.dynamicDetail(mToken, mUserId, mDynamicId);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String requestUrl) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the toast shows the string the callback passes, which the
                        // parameter name says is the request URL.
                        ToastUtil.show(requestUrl);
                    }
                });
            }
        });
    }

    /**
     * Shows a list of pictures as square grid tiles and keeps a reference to the list passed in,
     * not a copy. Type 0 (the one-argument constructor) is for this post and type 2 for the
     * forwarded post.
     */
    class PicVideoAdapter extends RecyclerView.Adapter<PicVideoAdapter.PicVideoViewHolder> {
        private List<DynamicDetailBean.ResourceBean> mPicAndVideoResourceBeans;
        private int type;

        public PicVideoAdapter(List<DynamicDetailBean.ResourceBean> picAndVideoResourceBeans) {
            mPicAndVideoResourceBeans = picAndVideoResourceBeans;
        }

        public PicVideoAdapter(List<DynamicDetailBean.ResourceBean> picAndVideoResourceBeans, int i) {
            this.mPicAndVideoResourceBeans = picAndVideoResourceBeans;
            this.type = i;
        }

        @Override
        public void onBindViewHolder(@NonNull PicVideoViewHolder holder, int position, @NonNull List<Object> payloads) {
            // A payload bind only touches an animated image and follows stopGif; the payload text
            // ("stop" or "start") is not read.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else if (holder.mIvPicVideoIcon.getDrawable() instanceof GifDrawable) {
                if (stopGif){
                    ((GifDrawable)holder.mIvPicVideoIcon.getDrawable()).stop();
                }else {
                    ((GifDrawable)holder.mIvPicVideoIcon.getDrawable()).start();
                }
            }
        }

        @NonNull
        @Override
        public PicVideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_dynamic_picture_video, parent, false);
            PicVideoViewHolder picVideoViewHolder = new PicVideoViewHolder(view);
            return picVideoViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull PicVideoViewHolder picVideoViewHolder, int position) {
            String url = mPicAndVideoResourceBeans.get(position).getUrl();
            picVideoViewHolder.mIvDelete.setVisibility(View.GONE);
            picVideoViewHolder.mIvButtonIcon.setVisibility(View.GONE);
            picVideoViewHolder.mIvPicVideoIcon.setVisibility(View.VISIBLE);
            picVideoViewHolder.mLlVideo.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = picVideoViewHolder.mIvPicVideoIcon.getLayoutParams();
            // Three tiles across after taking off the margin: if dip2px(40) gives 120 on a 1080 px
            // screen, each tile is (1080 - 120) / 3 = 320 px; type 2 takes off 61 dp, which gives
            // about 299 px at the same density.
            params.height = (int) ((ScreenUtils.getScreenWidth(mActivity) - PXUtil.dip2px(40)) / 3.0);
            if (type == 2) {
                params.height = (int) ((ScreenUtils.getScreenWidth(mActivity) - PXUtil.dip2px(61)) / 3.0);
            }
            params.width = params.height;
            picVideoViewHolder.mIvPicVideoIcon.setLayoutParams(params);
            // emulators get a static image instead of an animated gif
            if (!DeviceUtil.isEmulator()){
                ImageLoad.loadImage(mActivity,url, picVideoViewHolder.mIvPicVideoIcon);
            }else {
                ImageLoad.loadImageNoGif(mActivity,url, picVideoViewHolder.mIvPicVideoIcon,-1);
            }

            // Tapping opens the full-screen browser over the whole list, starting at the tapped
            // position.
            picVideoViewHolder.itemView.setOnClickListener(view -> {
                if (!StringUtils.isNotFastClick()) {
                    return;
                }
                List<PicBrowseResource> resourceBeans = new ArrayList<>();
                for (int i = 0; i < mPicAndVideoResourceBeans.size(); i++) {
                    resourceBeans.add(new PicBrowseResource(mPicAndVideoResourceBeans.get(i).getWidth(), mPicAndVideoResourceBeans.get(i).getHeight(), mPicAndVideoResourceBeans.get(i).getUrl()));
                }
                PicBrowsePopup picBrowsePopup = new PicBrowsePopup(mActivity, resourceBeans, position);
                picBrowsePopup.showPopupWindow();
            });

            picVideoViewHolder.mCardView.setRadius(15.0f);
            picVideoViewHolder.mCardView.setCardElevation(0);
        }

        @Override
        public int getItemCount() {
            return mPicAndVideoResourceBeans.size();
        }

        class PicVideoViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_pic_video_icon)
            ImageView mIvPicVideoIcon;

            @BindView(R.id.iv_delete)
            ImageView mIvDelete;

            @BindView(R.id.ll_video)
            LinearLayout mLlVideo;

            @BindView(R.id.iv_button_icon)
            ImageView mIvButtonIcon;

            @BindView(R.id.card_view)
            CardView mCardView;

            public PicVideoViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Sends a comment like or unlike as JSON through HttpUtil. Success does nothing more, because
     * the row was already updated; failure shows the callback's string in a toast on the UI
     * thread.
     */
    private void postDate(LikeWriteBean likeWriteBean) {
        String request = JsonUtil.getJson(likeWriteBean).toString();
        String urlSuffix = "https://app.example/postApi/post/giveOrCancelPraise";

        HttpUtil.doPost(urlSuffix, request, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onFailure(String requestUrl) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(requestUrl);
                    }
                });
            }
        });
    }

    /**
     * Makes every mapped nickname in the text a blue, clickable link to that user's profile.
     * Forward and at maps are merged, so an at entry replaces a forward entry with the same name.
     * Each key gets an "@" in front whenever the marker argument is non-empty, and every match is
     * spanned.
     */
    private void setContentSpan(String content, String forwardMap, String atMap, String string, TextView tvContent) {
        Map<String, Object> stringObjectFormwardMap = JsonUtil.jsonToMap(forwardMap);
        Map<String, Object> stringObjectAtMap = JsonUtil.jsonToMap(atMap);
        stringObjectFormwardMap.putAll(stringObjectAtMap);

        SpannableString sp = new SpannableString(content);
        // LinkMovementMethod is needed for ClickableSpan taps to reach TextClick.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        Set<String> keysSet = stringObjectFormwardMap.keySet();
        for (String str : keysSet) {
            String indexKey = str;
            if (!TextUtils.isEmpty(string)) {
                indexKey = "@" + indexKey;
            }
            if (!content.contains(indexKey)) {
                continue;
            }
            // Counts matches from the length removed. In "hi @Bob and @Bob" the key "@Bob" (4
            // chars) removes 8 chars, so num is 2, and the loop spans 3..7 and 12..16 by searching
            // on from each end.
            int num = (content.length() - content.replace(indexKey, "").length()) / indexKey.length();
            int start = 0;
            for (int i = 0; i < num; i++) {
                start = content.indexOf(indexKey, start);
                int end = start + indexKey.length();
                sp.setSpan(new ForegroundColorSpan(Color.parseColor("#2071FF")), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                // The mapped value's text must parse as an int to become the profile id; a value
                // that does not parse throws out of this method.
                sp.setSpan(new TextClick(str, Integer.parseInt(stringObjectFormwardMap.get(str).toString())), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                start = end;
            }
        }
        tvContent.setText(sp);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback stops when the screen leaves view, and the player is released. Only the main
        // post's ripple icon is reset.
        if (mediaPlayer!=null && isPlaying){
            mediaPlayer.reset();
            mediaPlayer.release();
            isPlaying = false;
            ImageLoad.loadImage(mActivity, R.drawable.ic_voice_1, mIvVoiceRipple);
        }
    }

    /**
     * Sets stopGif and, on real devices, pauses animated images: the two single-picture views
     * directly, and grid items and comment avatars through "stop" payload binds for entries whose
     * URLs mention gif. The author portrait is paused in every case, and any exception is printed
     * and ignored.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            stopGif = true;
            if (!DeviceUtil.isEmulator()){
                if (iv_one.getVisibility() == View.VISIBLE) {
                    if (iv_one.getDrawable() != null) {
                        if (iv_one.getDrawable() instanceof GifDrawable) {
                            ((GifDrawable) iv_one.getDrawable()).stop();
                            Logger.d("关闭gif单图");
                        }
                    }
                }
                if (iv_one_root.getVisibility() == View.VISIBLE) {
                    if (iv_one_root.getDrawable() != null) {
                        if (iv_one_root.getDrawable() instanceof GifDrawable) {
                            ((GifDrawable) iv_one_root.getDrawable()).stop();
                            Logger.d("关闭gif单图");
                        }
                    }
                }
                // Grid items are chosen by cover URL; an entry with a null cover URL throws and
                // skips the rest of this method through the catch.
                if (mRvPicVideo.getVisibility() == View.VISIBLE) {
                    for (int i = 0; i < resourcePicVideo.size(); i++) {
                        if (resourcePicVideo.get(i).getCoverUrl().contains(".gif")) {
                            mPicVideoAdapter.notifyItemChanged(i,"stop");
                        }
                    }
                }
                if (mRvRootPicVideo.getVisibility() == View.VISIBLE) {
                    for (int i = 0; i < resourcePicVideoBeans.size(); i++) {
                        if (resourcePicVideoBeans.get(i).getCoverUrl().contains(".gif")) {
                            mPicVideoAdapter2.notifyItemChanged(i,"stop");
                        }
                    }
                }
                if (mCommentListBean!=null && mCommentListBean.size()>0){
                    for (int i = 0; i < mCommentListBean.size(); i++) {
                        if (mCommentListBean.get(i).getThumbIconUrl().contains("gif")){
                            mCommentAdapter.notifyItemChanged(i,"stop");
                        }
                    }
                }

            }
            if(mIvUserPortrait.getDrawable() instanceof GifDrawable) {
                ((GifDrawable) mIvUserPortrait.getDrawable()).stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears stopGif, reloads page 1 of the selected tab (on first start this follows the request
     * already made in initData), and restarts animated images with "start" payload binds, the
     * reverse of onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            stopGif = false;
            if (mPresenter != null){
                mPageNum = 1;
                if(mTvForward.isSelected())
                    mPresenter.forwardList(mToken, mUserId, mPageNum, mPageSize, mDynamicId);
                else
                    mPresenter.commentList(mToken, mUserId, mPageNum, mPageSize, mDynamicId);
            }
            if (iv_one.getVisibility() == View.VISIBLE) {
                if (iv_one.getDrawable() != null) {
                    if (iv_one.getDrawable() instanceof GifDrawable) {
                        if (!DeviceUtil.isEmulator()) {
                            ((GifDrawable) iv_one.getDrawable()).start();
                        }
                    }
                }
            }
            if (iv_one_root.getVisibility() == View.VISIBLE) {
                if (iv_one_root.getDrawable() != null) {
                    if (iv_one_root.getDrawable() instanceof GifDrawable) {
                        if (!DeviceUtil.isEmulator()) {
                            ((GifDrawable) iv_one_root.getDrawable()).start();
                        }
                    }
                }
            }
            if (mRvRootPicVideo.getVisibility() == View.VISIBLE){
                for (int i = 0; i < resourcePicVideoBeans.size(); i++) {
                    if (resourcePicVideoBeans.get(i).getCoverUrl().contains(".gif") && !DeviceUtil.isEmulator()) {
                        mPicVideoAdapter2.notifyItemChanged(i,"start");
                    }
                }
            }if (mRvPicVideo.getVisibility() == View.VISIBLE){
                for (int i = 0; i < resourcePicVideo.size(); i++) {
                    if (resourcePicVideo.get(i).getCoverUrl().contains(".gif") && !DeviceUtil.isEmulator()) {
                        mPicVideoAdapter.notifyItemChanged(i,"start");
                    }
                }
            }
            if (mCommentListBean!=null && mCommentListBean.size()>0){
                for (int i = 0; i < mCommentListBean.size(); i++) {
                    if (mCommentListBean.get(i).getThumbIconUrl().contains("gif")){
                        mCommentAdapter.notifyItemChanged(i,"start");
                    }
                }
            }
            if(mIvUserPortrait.getDrawable() instanceof GifDrawable) {
                ((GifDrawable) mIvUserPortrait.getDrawable()).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
