/*
 * Wires MainActivity's views to its fields when constructed and clears them in unbind. Each of the
 * five bottom-bar items is found, cast to BarItem_Main, stored on the activity, and given a
 * debouncing click listener that forwards to target.onClick. The same item views are also kept
 * here so that unbind can remove those listeners. The remaining fields are plain lookups with no
 * handler. Construction must come after the content view is set, and unbind may run only once.
 */
package com.ralrorex.ear.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;
import com.ralrorex.ear.widget.BarItem_Main;

/**
 * Binds MainActivity's bottom bar and containers; the five bar items route clicks to onClick.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  private MainActivity target;

  /**
   * Kept only so that unbind can detach this item's click listener; the four fields below serve
   * the same purpose.
   */
  private View view_item_game;

  private View view_item_voice;

  private View view_item_message;

  private View view_item_mine;

  private View view_item_dynamic;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Views are looked up from the window's decor view, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong type throws here, and the
   * message names the field.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mFlContain = Utils.findRequiredViewAsType(source, R.id.fl_contain, "field 'mFlContain'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.item_game, "field 'mItemGame' and method 'onClick'");
    target.mItemGame = Utils.castView(view, R.id.item_game, "field 'mItemGame'", BarItem_Main.class);
    view_item_game = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_voice, "field 'mItemVoice' and method 'onClick'");
    target.mItemVoice = Utils.castView(view, R.id.item_voice, "field 'mItemVoice'", BarItem_Main.class);
    view_item_voice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_unread = Utils.findRequiredViewAsType(source, R.id.iv_unread, "field 'iv_unread'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_dynamic, "field 'mItemDynamic' and method 'onClick'");
    target.mItemDynamic = Utils.castView(view, R.id.item_dynamic, "field 'mItemDynamic'", BarItem_Main.class);
    view_item_dynamic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_message, "field 'mItemMessage' and method 'onClick'");
    target.mItemMessage = Utils.castView(view, R.id.item_message, "field 'mItemMessage'", BarItem_Main.class);
    view_item_message = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_mine, "field 'mItemMine' and method 'onClick'");
    target.mItemMine = Utils.castView(view, R.id.item_mine, "field 'mItemMine'", BarItem_Main.class);
    view_item_mine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_unread_mine = Utils.findRequiredViewAsType(source, R.id.iv_unread_mine, "field 'iv_unread_mine'", ImageView.class);
    target.vv_margin = Utils.findRequiredViewAsType(source, R.id.vv_margin, "field 'vv_margin'", View.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails right away instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means the check above catches any later call.
    this.target = null;

    // The activity's view fields are nulled so that it no longer holds the views after unbinding.
    target.mFlContain = null;
    target.mItemGame = null;
    target.mItemVoice = null;
    target.iv_unread = null;
    target.mItemDynamic = null;
    target.mItemMessage = null;
    target.mItemMine = null;
    target.iv_unread_mine = null;
    target.vv_margin = null;
    target.ll_root = null;

    // The listeners are removed because each one captures target, and would otherwise keep the
    // activity reachable from the views.
    view_item_game.setOnClickListener(null);
    view_item_game = null;
    view_item_voice.setOnClickListener(null);
    view_item_voice = null;
    view_item_message.setOnClickListener(null);
    view_item_message = null;
    view_item_mine.setOnClickListener(null);
    view_item_mine = null;
    view_item_dynamic.setOnClickListener(null);
    view_item_dynamic = null;
  }
}
