/*
 * Fills each list row with a single image, loading the AuthPlayInfo's homeImgUrl into the iv view
 * through ImageLoad; no text is bound.
 */
package com.ralrorex.ear.module.game.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrorex.ear.R;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.model.bean.user.AuthPlayInfo;

import java.util.List;

public class HomeServerAdapter extends BaseQuickAdapter<AuthPlayInfo, BaseViewHolder> {

  public HomeServerAdapter(int layoutResId, @Nullable List<AuthPlayInfo> data) {
    super(layoutResId, data);
  }

  @Override
  protected void convert(BaseViewHolder holder, AuthPlayInfo info) {
    // A null item skips the load, so the row keeps whatever image it showed before.
    if (info == null) return;
    ImageLoad.loadImage(mContext, info.homeImgUrl, (ImageView) holder.getView(R.id.iv));
  }
}
