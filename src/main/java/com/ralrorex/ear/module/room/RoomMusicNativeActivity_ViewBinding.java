/*
 * Fills the activity's view fields by looking up each id under a root view, and clears them again
 * on unbind. The one-argument constructor uses the window's decor view as root, so it must run
 * after the content view is set. Each lookup uses findRequiredViewAsType, which throws if the id
 * is absent or the view has another type, naming the field in the message.
 */
package com.ralrorex.ear.module.room;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RoomMusicNativeActivity_ViewBinding implements Unbinder {
  private RoomMusicNativeActivity target;

  @UiThread
  public RoomMusicNativeActivity_ViewBinding(RoomMusicNativeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomMusicNativeActivity_ViewBinding(RoomMusicNativeActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvItem = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'mRvItem'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
    target.tvEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tvEmptyText'", TextView.class);
    target.ivEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomMusicNativeActivity target = this.target;
    // Unbinding is allowed once; target is nulled next, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops each view reference so the activity no longer holds the views after unbind.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mRvItem = null;
    target.empty = null;
    target.tvEmptyText = null;
    target.ivEmptyIcon = null;
    target.mRefreshLayout = null;
  }
}
