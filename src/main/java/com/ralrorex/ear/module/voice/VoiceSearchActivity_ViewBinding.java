/*
 * Binds each @BindView field of VoiceSearchActivity to the view with the matching id under a root
 * view, and sets them all back to null on unbind.
 */
package com.ralrorex.ear.module.voice;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;

public class VoiceSearchActivity_ViewBinding implements Unbinder {
  private VoiceSearchActivity target;

  /**
   * With no root view given, the activity window's decor view is used, so every id is looked up in
   * the whole activity layout.
   */
  @UiThread
  public VoiceSearchActivity_ViewBinding(VoiceSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: ButterKnife's findRequiredViewAsType throws if an id is absent or the
   * view is not of the stated class, naming the field in its message.
   */
  @UiThread
  public VoiceSearchActivity_ViewBinding(VoiceSearchActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rv_room_search = Utils.findRequiredViewAsType(source, R.id.rv_room_search, "field 'rv_room_search'", RecyclerView.class);
    target.rv_user_search = Utils.findRequiredViewAsType(source, R.id.rv_user_search, "field 'rv_user_search'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.ll_room = Utils.findRequiredViewAsType(source, R.id.ll_room, "field 'll_room'", TextView.class);
    target.ll_user = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'll_user'", TextView.class);
    target.tv_empty_text = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tv_empty_text'", TextView.class);
    target.rl_search_label = Utils.findRequiredViewAsType(source, R.id.rl_search_label, "field 'rl_search_label'", RelativeLayout.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
    target.netScroll = Utils.findRequiredViewAsType(source, R.id.netScroll, "field 'netScroll'", NestedScrollView.class);
  }

  /**
   * Can be called only once: the target is dropped first, so a second call throws
   * IllegalStateException, and then every bound field is set back to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    VoiceSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rv_room_search = null;
    target.rv_user_search = null;
    target.etSearch = null;
    target.ivSearch = null;
    target.ll_room = null;
    target.ll_user = null;
    target.tv_empty_text = null;
    target.rl_search_label = null;
    target.rl_empty = null;
    target.netScroll = null;
  }
}
