/*
 * Connects each view field of the room-list row holder to the matching view inside an inflated
 * row, and later clears those fields. The constructor looks up twelve ids in source with
 * Utils.findRequiredViewAsType, which throws if an id is missing or the view has another type, and
 * names the quoted field in its message. unbind clears the stored holder first and then sets every
 * field back to null.
 */
package com.ralrorex.ear.module.voice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;

public class VoiceRoomFragmentHome$VoiceRoomListAdapter$VoiceRoomListViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is set to null once unbind runs, and the next unbind uses that null to
   * detect a second call.
   */
  private VoiceRoomFragmentHome.VoiceRoomListAdapter.VoiceRoomListViewHolder target;

  @UiThread
  public VoiceRoomFragmentHome$VoiceRoomListAdapter$VoiceRoomListViewHolder_ViewBinding(VoiceRoomFragmentHome.VoiceRoomListAdapter.VoiceRoomListViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at bind time, so onBindViewHolder never gets a null view from a row layout
    // that lacks one of these ids.
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    target.mIvCover2 = Utils.findRequiredViewAsType(source, R.id.iv_cover2, "field 'mIvCover2'", ImageView.class);
    target.mIvLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'mIvLock'", ImageView.class);
    target.mTvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'mTvRoomName'", TextView.class);
    // onBindViewHolder casts this card's layout params to LinearLayout.LayoutParams, so in the row
    // layout the card must sit inside a LinearLayout.
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.ID = Utils.findRequiredViewAsType(source, R.id.ID, "field 'ID'", TextView.class);
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tv_nick_name'", TextView.class);
    target.ivTheme = Utils.findRequiredViewAsType(source, R.id.iv_theme, "field 'ivTheme'", ImageView.class);
    target.iv_new = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'iv_new'", ImageView.class);
    target.iv_thumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'iv_thumb'", ImageView.class);
    target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceRoomFragmentHome.VoiceRoomListAdapter.VoiceRoomListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated unbind hits the check above and
    // throws IllegalStateException.
    this.target = null;

    target.mIvCover = null;
    target.mIvCover2 = null;
    target.mIvLock = null;
    target.mTvRoomName = null;
    target.mCardView = null;
    target.mTvNumber = null;
    target.ID = null;
    target.tv_nick_name = null;
    target.ivTheme = null;
    target.iv_new = null;
    target.iv_thumb = null;
    target.iv_sex = null;
  }
}
