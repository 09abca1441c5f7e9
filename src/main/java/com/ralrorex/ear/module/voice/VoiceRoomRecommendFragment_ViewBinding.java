/*
 * Connects eleven view fields of VoiceRoomRecommendFragment to views in source. Each lookup throws
 * at construction, naming the quoted field, when its id is absent or the view does not match the
 * requested class. unbind clears the fragment reference, then sets every field to null, and throws
 * IllegalStateException if it is called again.
 */
package com.ralrorex.ear.module.voice;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VoiceRoomRecommendFragment_ViewBinding implements Unbinder {
  private VoiceRoomRecommendFragment target;

  @UiThread
  public VoiceRoomRecommendFragment_ViewBinding(VoiceRoomRecommendFragment target, View source) {
    this.target = target;

    // The list, refresh layout, empty views and nest use the same ids and classes as
    // VoiceRoomFragment's binding.
    target.mRvData = Utils.findRequiredViewAsType(source, R.id.rv_data_voice_room, "field 'mRvData'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
    target.tv_empty_text = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tv_empty_text'", TextView.class);
    target.nest = Utils.findRequiredViewAsType(source, R.id.nest, "field 'nest'", NestedScrollView.class);
    target.ivEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
    target.iv_chat_room_left = Utils.findRequiredViewAsType(source, R.id.iv_chat_room_left, "field 'iv_chat_room_left'", ImageView.class);
    // Fields fr_room_1 to fr_room_3 are bound to ids ll_room_1 to ll_room_3, and each must be a
    // FrameLayout in the layout or the lookup throws.
    target.fr_room_1 = Utils.findRequiredViewAsType(source, R.id.ll_room_1, "field 'fr_room_1'", FrameLayout.class);
    target.fr_room_2 = Utils.findRequiredViewAsType(source, R.id.ll_room_2, "field 'fr_room_2'", FrameLayout.class);
    target.fr_room_3 = Utils.findRequiredViewAsType(source, R.id.ll_room_3, "field 'fr_room_3'", FrameLayout.class);
    target.ll_chat_room = Utils.findRequiredViewAsType(source, R.id.ll_chat_room, "field 'll_chat_room'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceRoomRecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields is what lets a second unbind detect the earlier
    // call.
    this.target = null;

    target.mRvData = null;
    target.mRefreshLayout = null;
    target.empty = null;
    target.tv_empty_text = null;
    target.nest = null;
    target.ivEmptyIcon = null;
    target.iv_chat_room_left = null;
    target.fr_room_1 = null;
    target.fr_room_2 = null;
    target.fr_room_3 = null;
    target.ll_chat_room = null;
  }
}
