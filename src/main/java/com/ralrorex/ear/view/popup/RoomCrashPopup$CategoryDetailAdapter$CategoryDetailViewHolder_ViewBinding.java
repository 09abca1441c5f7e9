/*
 * Finds four required views by id in a category row's item view and stores them in the matching
 * fields of the holder; unbind later sets those fields back to null. The constructor must run
 * first, and unbind works only once, because the second call finds target null and throws.
 */
package com.ralrorex.ear.view.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;

public class RoomCrashPopup$CategoryDetailAdapter$CategoryDetailViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private RoomCrashPopup.CategoryDetailAdapter.CategoryDetailViewHolder target;

  @UiThread
  public RoomCrashPopup$CategoryDetailAdapter$CategoryDetailViewHolder_ViewBinding(
      RoomCrashPopup.CategoryDetailAdapter.CategoryDetailViewHolder target, View source) {
    this.target = target;

    // Each lookup fails if the view is missing or has the wrong type, and the quoted field name
    // identifies which binding failed.
    target.mTvDiamondNumber = Utils.findRequiredViewAsType(source, R.id.tv_diamond_number, "field 'mTvDiamondNumber'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", RelativeLayout.class);
    target.iv_gou = Utils.findRequiredViewAsType(source, R.id.iv_gou, "field 'iv_gou'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomCrashPopup.CategoryDetailAdapter.CategoryDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDiamondNumber = null;
    target.mTvMoney = null;
    target.ll_item = null;
    target.iv_gou = null;
  }
}
