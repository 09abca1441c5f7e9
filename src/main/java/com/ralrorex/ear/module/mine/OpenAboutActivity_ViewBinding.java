/*
 * Finds OpenAboutActivity's title view in the given root and stores it in the activity's mTvTitle
 * field; unbind clears that field again and can run only once.
 */
package com.ralrorex.ear.module.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;

/**
 * Binds OpenAboutActivity's title.
 */
public class OpenAboutActivity_ViewBinding implements Unbinder {
  private OpenAboutActivity target;

  @UiThread
  public OpenAboutActivity_ViewBinding(OpenAboutActivity target) {
    // Views are looked up from the window's decor view, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenAboutActivity_ViewBinding(OpenAboutActivity target, View source) {
    this.target = target;

    // Throws when tv_title is absent from the layout, naming mTvTitle in the message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenAboutActivity target = this.target;
    // target is cleared before the field, so a second unbind throws here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
  }
}
