/*
 * Wires the four views of one interactive-message row into its view holder's fields and clears
 * them again. The constructor looks up each view by id under the row's root and casts it to the
 * field's type. unbind may run only once: it nulls target first, so a second call finds nothing to
 * clear and throws.
 */
package com.ralrorex.ear.module.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;

public class MessageInteractiveActivity$InteractiveAdapter$InteractiveViewHolder_ViewBinding implements Unbinder {
  private MessageInteractiveActivity.InteractiveAdapter.InteractiveViewHolder target;

  @UiThread
  public MessageInteractiveActivity$InteractiveAdapter$InteractiveViewHolder_ViewBinding(MessageInteractiveActivity.InteractiveAdapter.InteractiveViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing from the row layout or the view has
    // another class; the quoted text names the field in that error.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageInteractiveActivity.InteractiveAdapter.InteractiveViewHolder target = this.target;
    // Reading and clearing target before touching the fields is what makes a repeated unbind fail
    // fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvTitle = null;
    target.mTvDesc = null;
    target.mTvTime = null;
  }
}
