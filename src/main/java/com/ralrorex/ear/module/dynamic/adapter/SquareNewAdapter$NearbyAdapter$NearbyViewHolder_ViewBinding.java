/*
 * Fills the five fields of a nearby-person row holder (avatar, name, sex icon, distance text and
 * add-friend button) by resource id from the inflated row, and nulls those same fields in unbind.
 * Binding happens once, in the constructor. unbind clears target before the fields, so a repeated
 * call hits the null check and throws IllegalStateException rather than running twice.
 */
package com.ralrorex.ear.module.dynamic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;

public class SquareNewAdapter$NearbyAdapter$NearbyViewHolder_ViewBinding implements Unbinder {
  private SquareNewAdapter.NearbyAdapter.NearbyViewHolder target;

  @UiThread
  public SquareNewAdapter$NearbyAdapter$NearbyViewHolder_ViewBinding(
      SquareNewAdapter.NearbyAdapter.NearbyViewHolder target, View source) {
    this.target = target;

    // Every lookup is required: an id absent from the row layout, or a view of another class than
    // asked, fails here, and the message names the field given.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
    target.mTvAddFriend = Utils.findRequiredViewAsType(source, R.id.tv_add_friend, "field 'mTvAddFriend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SquareNewAdapter.NearbyAdapter.NearbyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvName = null;
    target.mIvSex = null;
    target.mTvDistance = null;
    target.mTvAddFriend = null;
  }
}
