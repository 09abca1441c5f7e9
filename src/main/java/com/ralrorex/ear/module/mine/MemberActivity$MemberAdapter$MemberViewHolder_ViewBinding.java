/*
 * Looks up the icon and name views of one interest grid row and stores them in the holder's
 * fields, throwing if either view is missing or has another type; unbind releases both once.
 */
package com.ralrorex.ear.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;

public class MemberActivity$MemberAdapter$MemberViewHolder_ViewBinding implements Unbinder {
  private MemberActivity.MemberAdapter.MemberViewHolder target;

  @UiThread
  public MemberActivity$MemberAdapter$MemberViewHolder_ViewBinding(
      MemberActivity.MemberAdapter.MemberViewHolder target, View source) {
    this.target = target;

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberActivity.MemberAdapter.MemberViewHolder target = this.target;
    // Unbind works only once: the first call clears target, so a second call throws instead of
    // touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvName = null;
  }
}
