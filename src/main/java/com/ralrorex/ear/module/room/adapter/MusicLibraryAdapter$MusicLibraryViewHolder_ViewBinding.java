/*
 * Binds the seven views of MusicLibraryAdapter.MusicLibraryViewHolder to their ids in the holder's
 * item view, and clears them on unbind. Utils.findRequiredViewAsType throws if an id is absent or
 * the view has another type, naming the field in the message. After unbind every one of these
 * holder fields is null. A second unbind call throws IllegalStateException because target is
 * already null.
 */
package com.ralrorex.ear.module.room.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;

public class MusicLibraryAdapter$MusicLibraryViewHolder_ViewBinding implements Unbinder {
  private MusicLibraryAdapter.MusicLibraryViewHolder target;

  @UiThread
  public MusicLibraryAdapter$MusicLibraryViewHolder_ViewBinding(MusicLibraryAdapter.MusicLibraryViewHolder target,
      View source) {
    this.target = target;

    target.mTvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'mTvSongName'", TextView.class);
    target.mTvSinger = Utils.findRequiredViewAsType(source, R.id.tv_singer, "field 'mTvSinger'", TextView.class);
    target.mTvUploader = Utils.findRequiredViewAsType(source, R.id.tv_uploader, "field 'mTvUploader'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    target.iv_upload = Utils.findRequiredViewAsType(source, R.id.iv_upload, "field 'iv_upload'", ImageView.class);
    // ll_detail is requested as a LinearLayout to match the holder's field type. A different view
    // type under that id fails at bind time.
    target.ll_detail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'll_detail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicLibraryAdapter.MusicLibraryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSongName = null;
    target.mTvSinger = null;
    target.mTvUploader = null;
    target.tv_time = null;
    target.mIvAdd = null;
    target.iv_upload = null;
    target.ll_detail = null;
  }
}
