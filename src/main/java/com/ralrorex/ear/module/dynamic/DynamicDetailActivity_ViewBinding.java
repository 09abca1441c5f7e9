/*
 * Connects DynamicDetailActivity to its layout. The constructor finds every required child under a
 * root view, casts it into the matching activity field, and gives twelve of them debouncing
 * listeners that all forward to target.onClick; two optional ids forward to target.onViewClicked.
 * Each view that gets a listener is also kept in a private field so unbind can detach it later.
 * unbind runs once, leaves the activity's view fields null and removes every listener added here;
 * a second call throws.
 */
package com.ralrorex.ear.module.dynamic;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;
import com.ralrorex.ear.custom_view.SvgaAndImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for DynamicDetailActivity: fills the view fields and routes the clicks to onClick, onViewClicked; unbind clears both again.
 */
public class DynamicDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind, which clears it before anything else and
     * treats null as its already-cleared marker.
     */
    private DynamicDetailActivity target;

    /**
     * Each of these holds the exact view that received a listener in the constructor, because
     * unbind detaches listeners through these references rather than looking the views up again;
     * all twelve are set once the constructor returns normally.
     */
    private View viewIvBack;
    private View viewIvComment;
    private View viewTvSend;
    private View viewLlRoot;
    private View viewTvLike;
    private View viewTvForward;
    private View viewTvForwardNumber;
    private View viewTvComment;
    private View viewTvCommentNumber;
    private View viewIvUserPortrait;
    private View viewIvMore;
    private View viewIvForward;
    /**
     * Hold the two optional views found by raw numeric id; either may stay null when the tree has
     * no such view, which is why unbind null-checks only these two.
     */
    private View view7f090408;
    private View view7f090409;

    /**
     * Binds the whole window: the decor view is the root of the activity's tree, so every id in
     * the content layout lies beneath it; the content must already be set, or the required lookups
     * throw.
     */
    @UiThread
    public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against an explicit root and must be called on the UI thread, as annotated; lookups
     * are scoped to source, so views outside it are never touched.
     */
    @UiThread
    public DynamicDetailActivity_ViewBinding(final DynamicDetailActivity target, View source) {
        this.target = target;

        // Reused for every clickable view, which is found once, cast into its field, remembered
        // for unbind and given its listener, in that order.
        View view;
        // findRequiredView throws when the id is absent, and castView throws when the view is not
        // of the requested class, so a layout change that drops or retypes iv_back fails here at
        // bind time rather than on a later click.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        viewIvBack = view;
        // These listeners share one flag that drops further clicks until the main thread next
        // processes its queue, so a rapid double tap, even on two different views, reaches onClick
        // once; all twelve forward to the same onClick, which must branch on the clicked view's
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Display-only views are looked up and cast in one step; they get no listener and
        // therefore need no entry among the view fields.
        target.mEtSendContent = Utils.findRequiredViewAsType(source, R.id.et_send_content, "field 'mEtSendContent'", EditText.class);
        target.mLlComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'mLlComment'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_comment, "field 'mIvComment' and method 'onClick'");
        target.mIvComment = Utils.castView(view, R.id.iv_comment, "field 'mIvComment'", ImageView.class);
        viewIvComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onClick'");
        target.mTvSend = Utils.castView(view, R.id.tv_send, "field 'mTvSend'", TextView.class);
        viewTvSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The portrait is clickable, while the name, sex and badge views bound after it are
        // display-only.
        view = Utils.findRequiredView(source, R.id.iv_user_portrait, "field 'mIvUserPortrait' and method 'onClick'");
        target.mIvUserPortrait = Utils.castView(view, R.id.iv_user_portrait, "field 'mIvUserPortrait'", ImageView.class);
        viewIvUserPortrait = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
        // The frame is a SvgaAndImageView, so the layout's iv_icon_frame must be that class or a
        // subclass, or the cast check throws.
        target.iv_icon_frame = Utils.findRequiredViewAsType(source, R.id.iv_icon_frame, "field 'iv_icon_frame'", SvgaAndImageView.class);
        target.iv_charm = Utils.findRequiredViewAsType(source, R.id.iv_charm, "field 'iv_charm'", ImageView.class);
        target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
        target.iv_chat = Utils.findRequiredViewAsType(source, R.id.iv_chat, "field 'iv_chat'", ImageView.class);
        target.iv_online = Utils.findRequiredViewAsType(source, R.id.iv_online, "field 'iv_online'", ImageView.class);
        target.iv_worth = Utils.findRequiredViewAsType(source, R.id.iv_worth, "field 'iv_worth'", ImageView.class);
        target.tv_online = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'tv_online'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        // Both counters, this one and tv_forward_number, are clickable and route into the same
        // onClick as the rest.
        view = Utils.findRequiredView(source, R.id.tv_comment_number, "field 'mTvCommentNumber' and method 'onClick'");
        target.mTvCommentNumber = Utils.castView(view, R.id.tv_comment_number, "field 'mTvCommentNumber'", TextView.class);
        viewTvCommentNumber = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forward_number, "field 'mTvForwardNumber' and method 'onClick'");
        target.mTvForwardNumber = Utils.castView(view, R.id.tv_forward_number, "field 'mTvForwardNumber'", TextView.class);
        viewTvForwardNumber = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The like control is a TextView like the two counters and the comment and forward labels,
        // so onClick can only tell these apart by view id, not by type.
        view = Utils.findRequiredView(source, R.id.tv_like, "field 'mTvLike' and method 'onClick'");
        target.mTvLike = Utils.castView(view, R.id.tv_like, "field 'mTvLike'", TextView.class);
        viewTvLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'mTvTopic'", TextView.class);
        target.mTvContentText = Utils.findRequiredViewAsType(source, R.id.tv_content_text, "field 'mTvContentText'", TextView.class);
        // Only the RecyclerView widgets are bound here; this binding sets no adapter or layout
        // manager, so the activity has to attach them after binding.
        target.mRvPicVideo = Utils.findRequiredViewAsType(source, R.id.rv_pic_video, "field 'mRvPicVideo'", RecyclerView.class);
        // ll_root is stored as a LinearLayout and also made clickable, so a tap inside it that no
        // clickable child consumes reaches onClick.
        view = Utils.findRequiredView(source, R.id.ll_root, "field 'mLlRoot' and method 'onClick'");
        target.mLlRoot = Utils.castView(view, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
        viewLlRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvRootContent = Utils.findRequiredViewAsType(source, R.id.tv_root_content, "field 'mTvRootContent'", TextView.class);
        target.mRvRootPicVideo = Utils.findRequiredViewAsType(source, R.id.rv_root_pic_video, "field 'mRvRootPicVideo'", RecyclerView.class);
        target.mLlVoice = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'mLlVoice'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'onClick'");
        target.mIvMore = Utils.castView(view, R.id.iv_more, "field 'mIvMore'", ImageView.class);
        viewIvMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mIvVoiceRipple = Utils.findRequiredViewAsType(source, R.id.iv_voice_ripple, "field 'mIvVoiceRipple'", ImageView.class);
        target.mTvVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'mTvVoiceTime'", TextView.class);
        // Both play buttons are bound as ImageButtons but get no listener here; any click handling
        // for them must be attached by the activity itself.
        target.mIbPlay = Utils.findRequiredViewAsType(source, R.id.ib_play, "field 'mIbPlay'", ImageButton.class);
        target.mIbRootPlay = Utils.findRequiredViewAsType(source, R.id.ib_root_play, "field 'mIbRootPlay'", ImageButton.class);
        target.mIvRootVoiceRipple = Utils.findRequiredViewAsType(source, R.id.iv_root_voice_ripple, "field 'mIvRootVoiceRipple'", ImageView.class);
        target.mTvRootVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_root_voice_time, "field 'mTvRootVoiceTime'", TextView.class);
        target.mLlRootVoice = Utils.findRequiredViewAsType(source, R.id.ll_root_voice, "field 'mLlRootVoice'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_comment, "field 'mTvComment' and method 'onClick'");
        target.mTvComment = Utils.castView(view, R.id.tv_comment, "field 'mTvComment'", TextView.class);
        viewTvComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forward, "field 'mTvForward' and method 'onClick'");
        target.mTvForward = Utils.castView(view, R.id.tv_forward, "field 'mTvForward'", TextView.class);
        viewTvForward = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", RecyclerView.class);
        target.mRvForward = Utils.findRequiredViewAsType(source, R.id.rv_forward, "field 'mRvForward'", RecyclerView.class);
        // The id page_refreshLayout does not follow the field name, so search for that id, not
        // mRefreshLayout, when editing the layout.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_forward, "field 'mIvForward' and method 'onClick'");
        target.mIvForward = Utils.castView(view, R.id.iv_forward, "field 'mIvForward'", ImageView.class);
        viewIvForward = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llItem1 = Utils.findRequiredViewAsType(source, R.id.ll_item_1, "field 'llItem1'", LinearLayout.class);
        target.iv_one = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'iv_one'", ImageView.class);
        target.iv_one_root = Utils.findRequiredViewAsType(source, R.id.iv_one_root, "field 'iv_one_root'", ImageView.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
        target.ivEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
        target.tvEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tvEmptyText'", TextView.class);
        // The active block exists twice, once plain and once with the Root suffix; all eight views
        // are required, so both sets must be present in the layout even when one is hidden.
        target.llActive = Utils.findRequiredViewAsType(source, R.id.ll_active, "field 'llActive'", LinearLayout.class);
        target.ivActiveIcon = Utils.findRequiredViewAsType(source, R.id.iv_active_icon, "field 'ivActiveIcon'", ImageView.class);
        target.tvActiveTitle = Utils.findRequiredViewAsType(source, R.id.tv_active_title, "field 'tvActiveTitle'", TextView.class);
        target.tvActiveContent = Utils.findRequiredViewAsType(source, R.id.tv_active_content, "field 'tvActiveContent'", TextView.class);
        target.llActiveRoot = Utils.findRequiredViewAsType(source, R.id.ll_active_root, "field 'llActiveRoot'", LinearLayout.class);
        target.ivActiveIconRoot = Utils.findRequiredViewAsType(source, R.id.iv_active_icon_root, "field 'ivActiveIconRoot'", ImageView.class);
        target.tvActiveTitleRoot = Utils.findRequiredViewAsType(source, R.id.tv_active_title_root, "field 'tvActiveTitleRoot'", TextView.class);
        target.tvActiveContentRoot = Utils.findRequiredViewAsType(source, R.id.tv_active_content_root, "field 'tvActiveContentRoot'", TextView.class);
        // 2131297288 is a numeric id that no layout declares: bound only when such a view is there.
        view = source.findViewById(2131297288);
        // Stored even when null, so unbind can test it instead of repeating the lookup.
        view7f090408 = view;
        // Unlike the views above, a missing view here is not an error: no listener is set and no
        // activity field is written.
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // onViewClicked is a separate entry point from onClick, so changes to onClick
                    // do not cover clicks on these two views.
                    target.onViewClicked(p0);
                }
            });
        }
        // 2131297289 is a numeric id that no layout declares: bound only when such a view is there.
        view = source.findViewById(2131297289);
        view7f090409 = view;
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
    }

    /**
     * Undoes the constructor: it clears target first, sets every activity field the constructor
     * wrote back to null, then detaches listeners from the remembered views.
     */
    @Override
    @CallSuper
    public void unbind() {
        DynamicDetailActivity target = this.target;
        // A second unbind finds target already null and throws, so a double teardown shows up
        // instead of running listener removal twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field writes, so the binding counts as unbound even if a later step
        // throws.
        this.target = null;

        // Nulling these drops the activity's references to its views; any activity code that runs
        // after unbind must expect these fields to be null.
        target.mIvBack = null;
        target.mEtSendContent = null;
        target.mLlComment = null;
        target.mIvComment = null;
        target.mTvSend = null;
        target.mIvUserPortrait = null;
        target.mTvName = null;
        target.mIvSex = null;
        target.iv_icon_frame = null;
        target.iv_charm = null;
        target.iv_vip = null;
        target.iv_chat = null;
        target.iv_online = null;
        target.iv_worth = null;
        target.tv_online = null;
        target.mTvTime = null;
        target.mTvCommentNumber = null;
        target.mTvForwardNumber = null;
        target.mTvLike = null;
        target.mTvTopic = null;
        target.mTvContentText = null;
        target.mRvPicVideo = null;
        target.mLlRoot = null;
        target.mTvRootContent = null;
        target.mRvRootPicVideo = null;
        target.mLlVoice = null;
        target.mIvMore = null;
        target.mIvVoiceRipple = null;
        target.mTvVoiceTime = null;
        target.mIbPlay = null;
        target.mIbRootPlay = null;
        target.mIvRootVoiceRipple = null;
        target.mTvRootVoiceTime = null;
        target.mLlRootVoice = null;
        target.mTvComment = null;
        target.mTvForward = null;
        target.mRvComment = null;
        target.mRvForward = null;
        target.mRefreshLayout = null;
        target.mIvForward = null;
        target.llItem1 = null;
        target.iv_one = null;
        target.iv_one_root = null;
        target.empty = null;
        target.ivEmptyIcon = null;
        target.tvEmptyText = null;
        target.llActive = null;
        target.ivActiveIcon = null;
        target.tvActiveTitle = null;
        target.tvActiveContent = null;
        target.llActiveRoot = null;
        target.ivActiveIconRoot = null;
        target.tvActiveTitleRoot = null;
        target.tvActiveContentRoot = null;

        // No null checks are needed for these twelve: the constructor either set all of them or
        // threw, and a failed constructor leaves no binding to unbind.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIvComment.setOnClickListener(null);
        viewIvComment = null;
        viewTvSend.setOnClickListener(null);
        viewTvSend = null;
        viewLlRoot.setOnClickListener(null);
        viewLlRoot = null;
        viewTvLike.setOnClickListener(null);
        viewTvLike = null;
        viewTvForward.setOnClickListener(null);
        viewTvForward = null;
        viewTvForwardNumber.setOnClickListener(null);
        viewTvForwardNumber = null;
        viewTvComment.setOnClickListener(null);
        viewTvComment = null;
        viewTvCommentNumber.setOnClickListener(null);
        viewTvCommentNumber = null;
        viewIvUserPortrait.setOnClickListener(null);
        viewIvUserPortrait = null;
        viewIvMore.setOnClickListener(null);
        viewIvMore = null;
        viewIvForward.setOnClickListener(null);
        viewIvForward = null;
        // Only the optional views are checked, because the constructor stored null when their ids
        // were not found.
        if (view7f090408 != null) {
            view7f090408.setOnClickListener(null);
        }
        view7f090408 = null;
        if (view7f090409 != null) {
            view7f090409.setOnClickListener(null);
        }
        view7f090409 = null;
    }
}
