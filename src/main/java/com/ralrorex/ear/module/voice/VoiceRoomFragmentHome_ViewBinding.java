/*
 * Connects the five view fields of VoiceRoomFragmentHome to views in its layout. The constructor
 * throws when an id is missing or a view has another type. unbind clears the fragment reference
 * and then each field, and throws IllegalStateException if it is called a second time.
 */
package com.ralrorex.ear.module.voice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;

public class VoiceRoomFragmentHome_ViewBinding implements Unbinder {
  private VoiceRoomFragmentHome target;

  @UiThread
  public VoiceRoomFragmentHome_ViewBinding(VoiceRoomFragmentHome target, View source) {
    this.target = target;

    target.mRvData = Utils.findRequiredViewAsType(source, R.id.rv_data_voice_room_home, "field 'mRvData'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
    target.tv_empty_text = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tv_empty_text'", TextView.class);
    // The field nest is bound to id nest_home as a LinearLayout, and the fragment shows or hides
    // it in turn with empty.
    target.nest = Utils.findRequiredViewAsType(source, R.id.nest_home, "field 'nest'", LinearLayout.class);
    target.ivEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceRoomFragmentHome target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvData = null;
    target.empty = null;
    target.tv_empty_text = null;
    target.nest = null;
    target.ivEmptyIcon = null;
  }
}
