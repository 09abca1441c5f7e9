/*
 * Binds GameRoomActivity's create-room and search-room image buttons, data list, refresh layout,
 * title and empty-state layout to its fields by view id. Both buttons send their clicks to the
 * activity's onViewClicked. The constructor fills the fields and attaches the listeners; unbind
 * clears both and may run only once.
 */
package com.ralrorex.ear.module.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GameRoomActivity_ViewBinding implements Unbinder {
  private GameRoomActivity target;

  private View view7f090268;

  private View view7f090336;

  @UiThread
  public GameRoomActivity_ViewBinding(GameRoomActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameRoomActivity_ViewBinding(final GameRoomActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description in its message when the id is missing from the
    // layout, and castView throws when the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_create_room, "field 'ivCreateRoom' and method 'onViewClicked'");
    target.ivCreateRoom = Utils.castView(view, R.id.iv_create_room, "field 'ivCreateRoom'", ImageView.class);
    // The view is kept in this field so unbind can detach its click listener after the activity's
    // own field is cleared.
    view7f090268 = view;
    // ButterKnife's debouncing listener ignores taps that arrive before it re-enables itself, so a
    // quick double tap on create-room calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_room, "field 'ivSearchRoom' and method 'onViewClicked'");
    target.ivSearchRoom = Utils.castView(view, R.id.iv_search_room, "field 'ivSearchRoom'", ImageView.class);
    view7f090336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.pageRefreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'pageRefreshLayout'", SmartRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameRoomActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCreateRoom = null;
    target.ivSearchRoom = null;
    target.rvData = null;
    target.pageRefreshLayout = null;
    target.tvTitle = null;
    target.empty = null;

    // Removing the listeners drops the anonymous classes' hold on the activity, which would
    // otherwise stay reachable from these views.
    view7f090268.setOnClickListener(null);
    view7f090268 = null;
    view7f090336.setOnClickListener(null);
    view7f090336 = null;
  }
}
