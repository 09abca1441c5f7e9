/*
 * Binds six views from RoomStartActivity's layout into its fields with ButterKnife and clears them
 * again in unbind(). No click listeners are attached here, so unbind does not remove the start
 * button's listener set in doInitViews.
 */
package com.ralrorex.ear.module.room;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;

public class RoomStartActivity_ViewBinding implements Unbinder {
  private RoomStartActivity target;

  @UiThread
  public RoomStartActivity_ViewBinding(RoomStartActivity target) {
    // Searches from the window's decor view, so each id must exist somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomStartActivity_ViewBinding(RoomStartActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view has another type,
    // so the layout must define all six.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.commLlTitle = Utils.findRequiredViewAsType(source, R.id.comm_ll_title, "field 'commLlTitle'", LinearLayout.class);
    target.rvTheme = Utils.findRequiredViewAsType(source, R.id.rv_theme, "field 'rvTheme'", RecyclerView.class);
    target.rvLabel = Utils.findRequiredViewAsType(source, R.id.ry_label, "field 'rvLabel'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomStartActivity target = this.target;
    // A second unbind() throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tv_start = null;
    target.et_name = null;
    target.commLlTitle = null;
    target.rvTheme = null;
    target.rvLabel = null;
  }
}
