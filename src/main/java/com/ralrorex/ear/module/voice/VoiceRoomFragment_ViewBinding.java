/*
 * Connects ten view fields of VoiceRoomFragment to views found in source. Each required lookup
 * throws, naming the quoted field, when an id is missing or the view is not of the given class.
 * unbind clears the stored fragment before the fields, so a second call finds it null and throws
 * IllegalStateException.
 */
package com.ralrorex.ear.module.voice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VoiceRoomFragment_ViewBinding implements Unbinder {
  private VoiceRoomFragment target;

  @UiThread
  public VoiceRoomFragment_ViewBinding(VoiceRoomFragment target, View source) {
    this.target = target;

    // The list is bound to id rv_data_voice_room, while VoiceRoomFragmentHome uses
    // rv_data_voice_room_home.
    target.mRvData = Utils.findRequiredViewAsType(source, R.id.rv_data_voice_room, "field 'mRvData'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
    target.tv_empty_text = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tv_empty_text'", TextView.class);
    // Here nest is a NestedScrollView bound to id nest, while VoiceRoomFragmentHome binds
    // nest_home as a LinearLayout. Each binding checks only its own layout.
    target.nest = Utils.findRequiredViewAsType(source, R.id.nest, "field 'nest'", NestedScrollView.class);
    target.ivEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
    target.iv_active = Utils.findRequiredViewAsType(source, R.id.iv_active, "field 'iv_active'", ImageView.class);
    // The field ll_banner is bound to id ll_banner_voice_room, so the id and the field name
    // differ.
    target.ll_banner = Utils.findRequiredViewAsType(source, R.id.ll_banner_voice_room, "field 'll_banner'", LinearLayout.class);
    target.ll_point_up = Utils.findRequiredViewAsType(source, R.id.ll_point_up, "field 'll_point_up'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_voice_room, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceRoomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind stops at the null check above.
    this.target = null;

    target.mRvData = null;
    target.mRefreshLayout = null;
    target.empty = null;
    target.tv_empty_text = null;
    target.nest = null;
    target.ivEmptyIcon = null;
    target.iv_active = null;
    target.ll_banner = null;
    target.ll_point_up = null;
    target.mViewPager = null;
  }
}
