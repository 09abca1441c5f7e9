/*
 * Binds the views of RoomSetActivity's layout into the activity's fields with ButterKnife and
 * sends clicks on twelve views to the activity's single onClick(View) method. The constructor
 * looks up each view by resource id under a root view, casts it to the field's type, and keeps a
 * private reference to each clickable view. unbind() later nulls every activity field the
 * constructor set and removes every listener it attached. It must therefore run once, after
 * construction, and not again.
 */
package com.ralrorex.ear.module.room;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;
import com.ralrorex.ear.custom_view.RoomBgView;

public class RoomSetActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null value marks the binding as already
   * released.
   */
  private RoomSetActivity target;

  /**
   * Clickable views are kept here as well as in the activity because unbind() needs them to detach
   * listeners; iv_back and rl_active have no activity field, so ivBackView and rlActiveView are
   * the only references to them.
   */
  private View tvFinishView;

  private View idCoverView;

  private View idBackgroundView;

  private View ivOpenView;

  private View rlSetManagerView;

  private View rlSetBlackListView;

  private View ivHideView;

  private View ivHideScreenView;

  private View tvStartTimeView;

  private View tvEndTimeView;

  private View ivBackView;

  private View rlActiveView;

  @UiThread
  public RoomSetActivity_ViewBinding(RoomSetActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomSetActivity_ViewBinding(final RoomSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this description if tv_finish is
    // absent, so a layout missing any of these ids fails at bind time instead of leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'mTvFinish' and method 'onClick'");
    // castView throws if the found view is not a TextView; the same find, cast, store and listen
    // sequence repeats for every clickable view below.
    target.mTvFinish = Utils.castView(view, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
    tvFinishView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives while an earlier one is
    // still being handled, so a quick double tap reaches onClick once; onClick receives the tapped
    // view and must tell the twelve views apart itself, for example by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_cover, "field 'mIvCover' and method 'onClick'");
    target.mIvCover = Utils.castView(view, R.id.id_cover, "field 'mIvCover'", ImageView.class);
    idCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are bound with findRequiredViewAsType, which finds and casts
    // in one call and keeps no local reference, since unbind only has to null the activity field.
    target.mCardViewCover = Utils.findRequiredViewAsType(source, R.id.card_view_cover, "field 'mCardViewCover'", CardView.class);
    view = Utils.findRequiredView(source, R.id.id_background, "field 'mIvBackground' and method 'onClick'");
    // The background is cast to the custom RoomBgView type, so the layout must declare that class
    // for id_background.
    target.mIvBackground = Utils.castView(view, R.id.id_background, "field 'mIvBackground'", RoomBgView.class);
    idBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCardViewBackground = Utils.findRequiredViewAsType(source, R.id.card_view_background, "field 'mCardViewBackground'", CardView.class);
    target.mEtRoomName = Utils.findRequiredViewAsType(source, R.id.et_room_name, "field 'mEtRoomName'", EditText.class);
    target.mRvTheme = Utils.findRequiredViewAsType(source, R.id.rv_theme, "field 'mRvTheme'", RecyclerView.class);
    target.mEtRoomPassword = Utils.findRequiredViewAsType(source, R.id.et_room_password, "field 'mEtRoomPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_open, "field 'mIvOpen' and method 'onClick'");
    target.mIvOpen = Utils.castView(view, R.id.iv_open, "field 'mIvOpen'", ImageView.class);
    ivOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set_manager, "field 'mRlSetManager' and method 'onClick'");
    target.mRlSetManager = Utils.castView(view, R.id.rl_set_manager, "field 'mRlSetManager'", RelativeLayout.class);
    rlSetManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_screen = Utils.findRequiredViewAsType(source, R.id.rl_screen, "field 'rl_screen'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_set_black_list, "field 'mRlSetBlackList' and method 'onClick'");
    target.mRlSetBlackList = Utils.castView(view, R.id.rl_set_black_list, "field 'mRlSetBlackList'", RelativeLayout.class);
    rlSetBlackListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hide, "field 'iv_hide' and method 'onClick'");
    target.iv_hide = Utils.castView(view, R.id.iv_hide, "field 'iv_hide'", ImageView.class);
    ivHideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hide_screen, "field 'iv_hide_screen' and method 'onClick'");
    target.iv_hide_screen = Utils.castView(view, R.id.iv_hide_screen, "field 'iv_hide_screen'", ImageView.class);
    ivHideScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_duration = Utils.findRequiredViewAsType(source, R.id.ll_duration, "field 'll_duration'", LinearLayout.class);
    target.ll_topic = Utils.findRequiredViewAsType(source, R.id.ll_topic, "field 'll_topic'", LinearLayout.class);
    target.et_room_topic = Utils.findRequiredViewAsType(source, R.id.et_room_topic, "field 'et_room_topic'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time' and method 'onClick'");
    target.tv_start_time = Utils.castView(view, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    tvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time' and method 'onClick'");
    target.tv_end_time = Utils.castView(view, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_back only gets a click listener and no activity field, which is why the description names
    // just the method.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_active, "method 'onClick'");
    rlActiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomSetActivity target = this.target;
    // A second call finds target already null and throws, because the first call has already
    // cleared the fields and listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a later call throws even if this one stops partway.
    this.target = null;

    target.mTvFinish = null;
    target.mIvCover = null;
    target.mCardViewCover = null;
    target.mIvBackground = null;
    target.mCardViewBackground = null;
    target.mEtRoomName = null;
    target.mRvTheme = null;
    target.mEtRoomPassword = null;
    target.mIvOpen = null;
    target.mRlSetManager = null;
    target.rl_screen = null;
    target.mRlSetBlackList = null;
    target.iv_hide = null;
    target.iv_hide_screen = null;
    target.ll_duration = null;
    target.ll_topic = null;
    target.et_room_topic = null;
    target.tv_start_time = null;
    target.tv_end_time = null;

    // Setting the listener to null detaches the anonymous listeners, which hold the activity as
    // target, before the view references are dropped.
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
    idCoverView.setOnClickListener(null);
    idCoverView = null;
    idBackgroundView.setOnClickListener(null);
    idBackgroundView = null;
    ivOpenView.setOnClickListener(null);
    ivOpenView = null;
    rlSetManagerView.setOnClickListener(null);
    rlSetManagerView = null;
    rlSetBlackListView.setOnClickListener(null);
    rlSetBlackListView = null;
    ivHideView.setOnClickListener(null);
    ivHideView = null;
    ivHideScreenView.setOnClickListener(null);
    ivHideScreenView = null;
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlActiveView.setOnClickListener(null);
    rlActiveView = null;
  }
}
