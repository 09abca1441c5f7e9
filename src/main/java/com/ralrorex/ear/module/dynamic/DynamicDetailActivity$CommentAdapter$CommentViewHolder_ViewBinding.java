/*
 * Binds one comment row: the constructor looks up each required child inside the row's source
 * view, casts it and writes it into the holder's fields, and unbind later sets those fields to
 * null. No listeners are attached, so teardown is only field clearing; unbind works once and
 * throws on any later call.
 */
package com.ralrorex.ear.module.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;

/**
 * Binding for DynamicDetailActivity.CommentAdapter.CommentViewHolder: fills the view fields; unbind clears both again.
 */
public class DynamicDetailActivity$CommentAdapter$CommentViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind, so null means the binding was already
     * released.
     */
    private DynamicDetailActivity.CommentAdapter.CommentViewHolder target;

    @UiThread
    public DynamicDetailActivity$CommentAdapter$CommentViewHolder_ViewBinding(final DynamicDetailActivity.CommentAdapter.CommentViewHolder target, View source) {
        this.target = target;

        target.mIvCommentUserPortrait = Utils.findRequiredViewAsType(source, R.id.iv_comment_user_portrait, "field 'mIvCommentUserPortrait'", ImageView.class);
        target.mTvCommentName = Utils.findRequiredViewAsType(source, R.id.tv_comment_name, "field 'mTvCommentName'", TextView.class);
        target.mIvCommentSex = Utils.findRequiredViewAsType(source, R.id.iv_comment_sex, "field 'mIvCommentSex'", ImageView.class);
        target.mTvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'mTvCommentTime'", TextView.class);
        target.mTvCommentLike = Utils.findRequiredViewAsType(source, R.id.tv_comment_like, "field 'mTvCommentLike'", TextView.class);
        target.mTvCommentContentText = Utils.findRequiredViewAsType(source, R.id.tv_comment_content_text, "field 'mTvCommentContentText'", TextView.class);
        target.mTvCommentReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_reply_content, "field 'mTvCommentReplyContent'", TextView.class);
        target.mTvCommentReplyNumber = Utils.findRequiredViewAsType(source, R.id.tv_comment_reply_number, "field 'mTvCommentReplyNumber'", TextView.class);
        target.mRlReply = Utils.findRequiredViewAsType(source, R.id.rl_reply, "field 'mRlReply'", RelativeLayout.class);
        target.mTvCommentReplyName = Utils.findRequiredViewAsType(source, R.id.tv_comment_reply_name, "field 'mTvCommentReplyName'", TextView.class);
        // tv_comment_number is also an id in the activity binding, but this lookup searches only
        // the row's own view tree, so the two do not clash.
        target.tv_comment_number = Utils.findRequiredViewAsType(source, R.id.tv_comment_number, "field 'tv_comment_number'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DynamicDetailActivity.CommentAdapter.CommentViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated call hits the guard above instead of clearing
        // twice.
        this.target = null;

        target.mIvCommentUserPortrait = null;
        target.mTvCommentName = null;
        target.mIvCommentSex = null;
        target.mTvCommentTime = null;
        target.mTvCommentLike = null;
        target.mTvCommentContentText = null;
        target.mTvCommentReplyContent = null;
        target.mTvCommentReplyNumber = null;
        target.mRlReply = null;
        target.mTvCommentReplyName = null;
        target.tv_comment_number = null;
    }
}
