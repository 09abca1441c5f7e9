/*
 * Generated ButterKnife binding for HomeFMPartyFragment: the constructor finds each view by id in
 * the inflated layout, casts it and stores it in the fragment's field, failing if a required view
 * is missing. The rank image also gets a DebouncingOnClickListener that forwards taps to the
 * fragment's onClick. unbind reverses this by nulling every field and removing that listener; a
 * second call throws because the target is already cleared.
 */
package com.ralrorex.ear.module.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;
import com.ralrorex.ear.custom_view.MyBanner;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFMPartyFragment_ViewBinding implements Unbinder {
  private HomeFMPartyFragment target;

  /**
   * Kept only so unbind can remove the click listener from the rank image.
   */
  private View view7f090362;

  @UiThread
  public HomeFMPartyFragment_ViewBinding(final HomeFMPartyFragment target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.ryHot = Utils.findRequiredViewAsType(source, R.id.ry_fm_hot, "field 'ryHot'", RecyclerView.class);
    // One lookup serves both the field and the click handler, so the same view is cast and given
    // the listener.
    view = Utils.findRequiredView(source, R.id.iv_rank_all, "field 'iv_rank_all' and method 'onClick'");
    target.iv_rank_all = Utils.castView(view, R.id.iv_rank_all, "field 'iv_rank_all'", ImageView.class);
    view7f090362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTabLayoutVoice = Utils.findRequiredViewAsType(source, R.id.tab_layout_fm, "field 'mTabLayoutVoice'", SlidingTabLayout.class);
    target.mViewPagerVoice = Utils.findRequiredViewAsType(source, R.id.viewpager_voice_fm, "field 'mViewPagerVoice'", ViewPager.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner_fm, "field 'mBanner'", MyBanner.class);
    target.ll_banner = Utils.findRequiredViewAsType(source, R.id.ll_banner_fm, "field 'll_banner'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFMPartyFragment target = this.target;
    // Clearing target first makes any repeated unbind fail here instead of touching views that are
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.ryHot = null;
    target.iv_rank_all = null;
    target.mTabLayoutVoice = null;
    target.mViewPagerVoice = null;
    target.mBanner = null;
    target.ll_banner = null;

    view7f090362.setOnClickListener(null);
    view7f090362 = null;
  }
}
