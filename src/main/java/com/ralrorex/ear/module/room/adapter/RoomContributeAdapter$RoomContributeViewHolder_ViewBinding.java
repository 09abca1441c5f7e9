/*
 * Binds the views of one contribution-list row to the fields of its view holder, as ButterKnife's
 * generated binding does. The constructor looks up each view by id in the row and stores it in the
 * holder. `unbind` later drops those references. The holder's `ButterKnife.bind` call creates this
 * binding, and `unbind` may run only once per binding.
 */
package com.ralrorex.ear.module.room.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;
import com.ralrorex.ear.custom_view.LevelView;

public class RoomContributeAdapter$RoomContributeViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; it is set to null by `unbind`, so a null value means the bindings are
   * already cleared.
   */
  private RoomContributeAdapter.RoomContributeViewHolder target;

  /**
   * Fills every holder field from `source`, which is the inflated row view passed in by the
   * holder.
   */
  @UiThread
  public RoomContributeAdapter$RoomContributeViewHolder_ViewBinding(
      RoomContributeAdapter.RoomContributeViewHolder target, View source) {
    this.target = target;

    // `findRequiredViewAsType` fails if the id is absent or the view has another type, so the row
    // layout must contain every id listed here.
    target.mTvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'mTvRank'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mIvIconTop = Utils.findRequiredViewAsType(source, R.id.iv_icon_top, "field 'mIvIconTop'", ImageView.class);
    target.iv_rank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'iv_rank'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.tv_name_top = Utils.findRequiredViewAsType(source, R.id.tv_name_top, "field 'tv_name_top'", TextView.class);
    target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
    target.iv_sex_top = Utils.findRequiredViewAsType(source, R.id.iv_sex_top, "field 'iv_sex_top'", ImageView.class);
    // The normal level view comes from id `level`, not from a `tv_`-prefixed id like its top-three
    // twin.
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.level, "field 'mTvLevel'", LevelView.class);
    target.mTvLevelTop = Utils.findRequiredViewAsType(source, R.id.tv_level_top, "field 'mTvLevelTop'", LevelView.class);
    target.mTvContributeNumber = Utils.findRequiredViewAsType(source, R.id.tv_contribute_number, "field 'mTvContributeNumber'", TextView.class);
    target.mTvContributeNumberTop = Utils.findRequiredViewAsType(source, R.id.tv_contribute_number_top, "field 'mTvContributeNumberTop'", TextView.class);
    target.rl_normal = Utils.findRequiredViewAsType(source, R.id.rl_normal, "field 'rl_normal'", RelativeLayout.class);
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
  }

  /**
   * Clears every view reference so the holder no longer keeps the row's views reachable.
   */
  @Override
  @CallSuper
  public void unbind() {
    RoomContributeAdapter.RoomContributeViewHolder target = this.target;
    // A second `unbind` call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding drops the holder even though the
    // field nulling follows.
    this.target = null;

    target.mTvRank = null;
    target.mIvIcon = null;
    target.mIvIconTop = null;
    target.iv_rank = null;
    target.mTvName = null;
    target.tv_name_top = null;
    target.mIvSex = null;
    target.iv_sex_top = null;
    target.mTvLevel = null;
    target.mTvLevelTop = null;
    target.mTvContributeNumber = null;
    target.mTvContributeNumberTop = null;
    target.rl_normal = null;
    target.rl_top = null;
  }
}
