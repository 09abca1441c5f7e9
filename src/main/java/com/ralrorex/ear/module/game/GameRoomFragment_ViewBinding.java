/*
 * Binds the fragment's four annotated views for ButterKnife: the room list, the refresh layout,
 * the empty-state layout and the search box. The constructor looks up each one by id in source as
 * a required view of the given type and assigns it to the matching field. unbind sets all four
 * back to null, and a second call throws IllegalStateException. After unbind, the fragment's
 * callbacks no longer have views to update.
 */
package com.ralrorex.ear.module.game;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GameRoomFragment_ViewBinding implements Unbinder {
  private GameRoomFragment target;

  @UiThread
  public GameRoomFragment_ViewBinding(GameRoomFragment target, View source) {
    this.target = target;

    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_home_game_data, "field 'rvData'", RecyclerView.class);
    target.pageRefreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'pageRefreshLayout'", SmartRefreshLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.home_game_empty, "field 'empty'", RelativeLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameRoomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any repeated unbind hit the check above.
    this.target = null;

    target.rvData = null;
    target.pageRefreshLayout = null;
    target.empty = null;
    target.et_search = null;
  }
}
