/*
 * Wires the two reply TextViews of one comment row into CommentSimpleViewHolder when the holder is
 * built, and nulls them again in unbind. The constructor must run first. Because unbind clears
 * target before the fields, a second unbind finds target null and throws IllegalStateException
 * instead of clearing twice.
 */
package com.ralrorex.ear.module.dynamic.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;

public class SquareNewAdapter$CommentSimpleAdapter$CommentSimpleViewHolder_ViewBinding implements Unbinder {
  private SquareNewAdapter.CommentSimpleAdapter.CommentSimpleViewHolder target;

  @UiThread
  public SquareNewAdapter$CommentSimpleAdapter$CommentSimpleViewHolder_ViewBinding(SquareNewAdapter.CommentSimpleAdapter.CommentSimpleViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails when the id is missing from the inflated row or is not a TextView, and the
    // quoted field name is used in that failure message.
    target.tv_comment_reply_name = Utils.findRequiredViewAsType(source, R.id.tv_comment_reply_name, "field 'tv_comment_reply_name'", TextView.class);
    target.tv_comment_reply_content = Utils.findRequiredViewAsType(source, R.id.tv_comment_reply_content, "field 'tv_comment_reply_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SquareNewAdapter.CommentSimpleAdapter.CommentSimpleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_comment_reply_name = null;
    target.tv_comment_reply_content = null;
  }
}
