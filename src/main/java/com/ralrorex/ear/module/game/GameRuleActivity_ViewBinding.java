/*
 * Binds GameRuleActivity's back button, left and right tab images, tab bar, background, rule and
 * top images to its fields by view id. The left and right tabs send their clicks to the activity's
 * onViewClicked. unbind clears every field and both listeners and may be called once.
 */
package com.ralrorex.ear.module.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;
import com.ralrorex.ear.custom_view.view.impl.BackButton;

public class GameRuleActivity_ViewBinding implements Unbinder {
  private GameRuleActivity target;

  private View view7f0902c5;

  private View view7f090321;

  @UiThread
  public GameRuleActivity_ViewBinding(GameRuleActivity target) {
    // Uses the decor view, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameRuleActivity_ViewBinding(final GameRuleActivity target, View source) {
    this.target = target;

    View view;
    // The back button is bound only as a field; it gets no click listener here.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", BackButton.class);
    // A missing iv_left id throws with this description, naming both the field and the click
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    view7f0902c5 = view;
    // Debounced, so repeated fast taps on a tab reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    view7f090321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCheck = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'llCheck'", LinearLayout.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.ivRule = Utils.findRequiredViewAsType(source, R.id.iv_rule, "field 'ivRule'", ImageView.class);
    target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameRuleActivity target = this.target;
    // Throws on a second call, since target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.llCheck = null;
    target.iv_bg = null;
    target.ivRule = null;
    target.iv_top = null;

    // Detaching listeners through the stored views releases the activity held by the anonymous
    // listener classes.
    view7f0902c5.setOnClickListener(null);
    view7f0902c5 = null;
    view7f090321.setOnClickListener(null);
    view7f090321 = null;
  }
}
