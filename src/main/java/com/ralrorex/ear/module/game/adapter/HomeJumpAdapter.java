/*
 * Binds each BusinessEntry to a list row made from the given layout: its name goes into tv_name,
 * and its icon URL is loaded into the iv image view through ImageLoad.
 */
package com.ralrorex.ear.module.game.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrorex.ear.R;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.model.bean.main.BusinessEntry;

import java.util.List;

public class HomeJumpAdapter extends BaseQuickAdapter<BusinessEntry, BaseViewHolder> {

  public HomeJumpAdapter(int layoutResId, @Nullable List<BusinessEntry> data) {
    super(layoutResId, data);
  }

  @Override
  protected void convert(BaseViewHolder holder, BusinessEntry entry) {
    // A null entry leaves the row untouched.
    if (entry == null) return;
    holder.setText(R.id.tv_name, entry.name);
    ImageLoad.loadImage(mContext, entry.iconUrl, (ImageView) holder.getView(R.id.iv));
  }
}
