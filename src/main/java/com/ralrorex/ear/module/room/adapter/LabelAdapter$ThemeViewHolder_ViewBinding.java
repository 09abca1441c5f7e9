/*
 * Binds the four views of LabelAdapter.ThemeViewHolder by id when the holder is created, and
 * clears them on unbind. Utils.findRequiredViewAsType throws if an id is missing from the view or
 * the view has another type, and names the field in the message. unbind may run only once: a
 * second call throws because target is already null.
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

public class LabelAdapter$ThemeViewHolder_ViewBinding implements Unbinder {
  private LabelAdapter.ThemeViewHolder target;

  @UiThread
  public LabelAdapter$ThemeViewHolder_ViewBinding(LabelAdapter.ThemeViewHolder target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mLll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLll'", RelativeLayout.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelAdapter.ThemeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mLll = null;
    target.iv_icon = null;
    target.iv_select = null;
  }
}
