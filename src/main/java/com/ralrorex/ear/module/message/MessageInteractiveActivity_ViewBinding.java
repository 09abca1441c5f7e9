/*
 * Assigns the activity's five layout views to its fields and clears them on unbind. The
 * one-argument constructor searches the window's decor view, so it can find the views only after
 * the content layout has been set; the two-argument form takes any root view. unbind may run only
 * once: it nulls target first and throws on a second call.
 */
package com.ralrorex.ear.module.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MessageInteractiveActivity_ViewBinding implements Unbinder {
  private MessageInteractiveActivity target;

  @UiThread
  public MessageInteractiveActivity_ViewBinding(MessageInteractiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageInteractiveActivity_ViewBinding(MessageInteractiveActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent from the layout or
    // the view is of another class.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mRvItem = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'mRvItem'", SwipeMenuRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
    target.tv_empty_text = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tv_empty_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageInteractiveActivity target = this.target;
    // Clearing target before the fields is what makes a second unbind throw instead of repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are nulled the binding holds no more references to the activity's views.
    target.mIvBack = null;
    target.mRvItem = null;
    target.mRefreshLayout = null;
    target.empty = null;
    target.tv_empty_text = null;
  }
}
