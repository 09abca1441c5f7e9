/*
 * Connects MinePartyFragment's @BindView fields and its onClick handler to views in the inflated
 * layout, then releases them. The constructor looks up each required view by id and casts it to
 * the field's type. It gives five clickable views a debounced listener that forwards to the
 * fragment's single onClick, and keeps each of those views in a field. unbind nulls the fragment's
 * view fields and then removes those listeners; a second call throws.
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

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MinePartyFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as already cleared.
   */
  private MinePartyFragment target;

  /**
   * Each of these five fields holds one clickable view so unbind can remove its listener.
   */
  private View view7f090321;

  private View view7f090322;

  private View view7f090320;

  private View view7f090935;

  private View view7f09031f;

  @UiThread
  public MinePartyFragment_ViewBinding(final MinePartyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout_mine_party, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.ry_party_follow = Utils.findRequiredViewAsType(source, R.id.ry_party_follow, "field 'ry_party_follow'", RecyclerView.class);
    target.ry_mine_party_recommend = Utils.findRequiredViewAsType(source, R.id.ry_mine_party_recommend, "field 'ry_mine_party_recommend'", RecyclerView.class);
    target.netScroll = Utils.findRequiredViewAsType(source, R.id.netScroll_mine_party, "field 'netScroll'", NestedScrollView.class);
    // Clickable views are fetched as a plain View first, so the same reference can be cast into
    // the field, stored for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_mine_party_more, "field 'iv_mine_party_more' and method 'onClick'");
    target.iv_mine_party_more = Utils.castView(view, R.id.iv_mine_party_more, "field 'iv_mine_party_more'", ImageView.class);
    view7f090321 = view;
    // The debouncing listener suppresses rapid repeat clicks before handing the view to the
    // fragment's onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mine_party_recommend_refresh, "field 'iv_mine_party_recommend_refresh' and method 'onClick'");
    target.iv_mine_party_recommend_refresh = Utils.castView(view, R.id.iv_mine_party_recommend_refresh, "field 'iv_mine_party_recommend_refresh'", ImageView.class);
    view7f090322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ry_mine_party_manage = Utils.findRequiredViewAsType(source, R.id.ry_mine_party_manage, "field 'ry_mine_party_manage'", RecyclerView.class);
    target.ry_mine_party_foot = Utils.findRequiredViewAsType(source, R.id.ry_mine_party_foot, "field 'ry_mine_party_foot'", RecyclerView.class);
    target.ivEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_mine_party_manage, "field 'iv_mine_party_manage' and method 'onClick'");
    target.iv_mine_party_manage = Utils.castView(view, R.id.iv_mine_party_manage, "field 'iv_mine_party_manage'", ImageView.class);
    view7f090320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tvEmptyText'", TextView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
    target.ll_mine_recommend_party = Utils.findRequiredViewAsType(source, R.id.ll_mine_recommend_party, "field 'll_mine_recommend_party'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_mine_party_follow_add, "field 'tv_mine_party_follow_add' and method 'onClick'");
    target.tv_mine_party_follow_add = Utils.castView(view, R.id.tv_mine_party_follow_add, "field 'tv_mine_party_follow_add'", TextView.class);
    view7f090935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view has no field on the fragment and is reached only through onClick.
    view = Utils.findRequiredView(source, R.id.iv_mine_party_foot_delete, "method 'onClick'");
    view7f09031f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MinePartyFragment target = this.target;
    // Guards against a second unbind, since the target reference is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the view tree.
    target.mRefreshLayout = null;
    target.ry_party_follow = null;
    target.ry_mine_party_recommend = null;
    target.netScroll = null;
    target.iv_mine_party_more = null;
    target.iv_mine_party_recommend_refresh = null;
    target.ry_mine_party_manage = null;
    target.ry_mine_party_foot = null;
    target.ivEmptyIcon = null;
    target.iv_mine_party_manage = null;
    target.tvEmptyText = null;
    target.empty = null;
    target.ll_mine_recommend_party = null;
    target.tv_mine_party_follow_add = null;

    // Removing the listeners stops the stored views from holding the fragment through their click
    // handlers.
    view7f090321.setOnClickListener(null);
    view7f090321 = null;
    view7f090322.setOnClickListener(null);
    view7f090322 = null;
    view7f090320.setOnClickListener(null);
    view7f090320 = null;
    view7f090935.setOnClickListener(null);
    view7f090935 = null;
    view7f09031f.setOnClickListener(null);
    view7f09031f = null;
  }
}
