/*
 * Connects a VoiceRoomListViewHolder to its item view. The constructor finds each required child
 * by id in source and stores it in the matching holder field, and unbind sets every one of those
 * fields back to null. unbind also clears the target reference, so it can run only once.
 */
package com.ralrorex.ear.module.game.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;

public class HomeVoiceRoomListAdapter$VoiceRoomListViewHolder_ViewBinding implements Unbinder {
  private HomeVoiceRoomListAdapter.VoiceRoomListViewHolder target;

  @UiThread
  public HomeVoiceRoomListAdapter$VoiceRoomListViewHolder_ViewBinding(HomeVoiceRoomListAdapter.VoiceRoomListViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the view
    // has another type, so the layout must contain all ten ids.
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    target.mTvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'mTvRoomName'", TextView.class);
    target.tv_heart = Utils.findRequiredViewAsType(source, R.id.tv_heart, "field 'tv_heart'", TextView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tv_nickname'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_home_age, "field 'tv_age'", TextView.class);
    target.ivTheme = Utils.findRequiredViewAsType(source, R.id.iv_theme, "field 'ivTheme'", ImageView.class);
    target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.rl_item = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rl_item'", RelativeLayout.class);
    target.ll_follow = Utils.findRequiredViewAsType(source, R.id.ll_follow, "field 'll_follow'", LinearLayout.class);
    target.ll_home_sex = Utils.findRequiredViewAsType(source, R.id.ll_home_sex, "field 'll_home_sex'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeVoiceRoomListAdapter.VoiceRoomListViewHolder target = this.target;
    // A second call throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCover = null;
    target.mTvRoomName = null;
    target.tv_heart = null;
    target.tv_nickname = null;
    target.tv_age = null;
    target.ivTheme = null;
    target.iv_sex = null;
    target.rl_item = null;
    target.ll_follow = null;
    target.ll_home_sex = null;
  }
}
