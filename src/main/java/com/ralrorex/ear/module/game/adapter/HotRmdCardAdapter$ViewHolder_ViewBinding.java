/*
 * Connects a HotRmdCardAdapter.ViewHolder to the views in its item layout. The constructor looks
 * up eight views by id and stores them in the holder's fields, and unbind clears them again. The
 * binding keeps a reference to its holder until unbind runs, and unbind may run only once.
 */
package com.ralrorex.ear.module.game.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;

public class HotRmdCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HotRmdCardAdapter.ViewHolder target;

  @UiThread
  public HotRmdCardAdapter$ViewHolder_ViewBinding(HotRmdCardAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is absent from
    // source or the view has another type. A layout missing any of these ids therefore cannot be
    // bound.
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.iv_cover2 = Utils.findRequiredViewAsType(source, R.id.iv_cover2, "field 'iv_cover2'", ImageView.class);
    target.iv_theme = Utils.findRequiredViewAsType(source, R.id.iv_theme, "field 'iv_theme'", ImageView.class);
    target.iv_new = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'iv_new'", ImageView.class);
    target.card_view = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'card_view'", CardView.class);
    target.tv_room_name = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tv_room_name'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotRmdCardAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cover = null;
    target.iv_cover2 = null;
    target.iv_theme = null;
    target.iv_new = null;
    target.card_view = null;
    target.tv_room_name = null;
    target.tv_number = null;
    target.ll_item = null;
  }
}
