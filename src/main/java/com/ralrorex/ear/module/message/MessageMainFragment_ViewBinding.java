/*
 * Sets the tab layout field and routes clicks on the more button to the fragment's onClick,
 * keeping a reference to the button so unbind can remove its listener. The listener is debouncing:
 * it ignores clicks that arrive before it has re-enabled itself, on top of the fragment's own
 * fast-click check. unbind throws if called twice.
 */
package com.ralrorex.ear.module.message;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;
import com.flyco.tablayout.CommonTabLayout;

public class MessageMainFragment_ViewBinding implements Unbinder {
  private MessageMainFragment target;

  private View view7f090326;

  @UiThread
  public MessageMainFragment_ViewBinding(final MessageMainFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_message_main, "field 'mTabLayout'", CommonTabLayout.class);
    View view;
    // The lookup fails with an exception naming onClick if the button id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_more_message_main, "method 'onClick'");
    view7f090326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;

    // Removing the listener drops the button's reference back to the fragment before the stored
    // view is cleared.
    view7f090326.setOnClickListener(null);
    view7f090326 = null;
  }
}
