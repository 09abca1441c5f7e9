/*
 * Binds a HomePartyFragment to its inflated layout. The constructor looks up each view by resource
 * id inside the given source view, casts it to the declared type and stores it in the matching
 * field of the fragment. Nine of those views also get a click listener that forwards to the
 * fragment's single onClick(View), so the fragment must tell them apart by the view passed in. The
 * binding keeps its own reference to each clickable view so that unbind() can later detach the
 * listeners. unbind() nulls every fragment field it filled and may run only once per binding.
 */
package com.ralrorex.ear.module.game;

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
import com.ralrorex.ear.custom_view.MyBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomePartyFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled here. unbind() sets this to null, which is how a second
   * unbind() is detected.
   */
  private HomePartyFragment target;

  /**
   * Clickable views are kept here only so unbind() can remove their listeners. The fragment's own
   * fields are nulled separately.
   */
  private View ivTopicMoreView;

  private View llServerView;

  private View ivDiantaiView;

  private View ivPaiduiView;

  private View ivDianchanView;

  private View ivKaiheiView;

  private View ivJiaoyouView;

  private View ivRoomMore2View;

  private View ivRoomMoreView;

  /**
   * Must run on the main thread, with source being the root of the fragment's inflated layout.
   * Every lookup is required, so a layout lacking any of these ids, or holding one with an
   * incompatible type, stops the binding with an exception instead of leaving a null field.
   */
  @UiThread
  public HomePartyFragment_ViewBinding(final HomePartyFragment target, View source) {
    this.target = target;

    // Reused for each clickable view. It holds the raw found view between the lookup, the cast
    // into the fragment field and the listener registration.
    View view;
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", MyBanner.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.rv_server = Utils.findRequiredViewAsType(source, R.id.rv_server, "field 'rv_server'", RecyclerView.class);
    target.ryHot = Utils.findRequiredViewAsType(source, R.id.ry_hot, "field 'ryHot'", RecyclerView.class);
    target.ryFriend = Utils.findRequiredViewAsType(source, R.id.ry_friend, "field 'ryFriend'", RecyclerView.class);
    // Looked up untyped first because the same view serves both as the ivTopicMore field and as a
    // click source. The description string names both uses for the error message if the id is
    // absent.
    view = Utils.findRequiredView(source, R.id.iv_topic_more, "field 'ivTopicMore' and method 'onClick'");
    target.ivTopicMore = Utils.castView(view, R.id.iv_topic_more, "field 'ivTopicMore'", ImageView.class);
    ivTopicMoreView = view;
    // The anonymous listener captures target, so it keeps the fragment reachable until unbind()
    // clears it. DebouncingOnClickListener filters rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ryTopic = Utils.findRequiredViewAsType(source, R.id.ry_topic, "field 'ryTopic'", RecyclerView.class);
    target.ryRoom = Utils.findRequiredViewAsType(source, R.id.ry_room, "field 'ryRoom'", RecyclerView.class);
    target.llTopic = Utils.findRequiredViewAsType(source, R.id.ll_topic, "field 'llTopic'", LinearLayout.class);
    target.llFriend = Utils.findRequiredViewAsType(source, R.id.ll_friend, "field 'llFriend'", LinearLayout.class);
    target.llRoom = Utils.findRequiredViewAsType(source, R.id.ll_room, "field 'llRoom'", LinearLayout.class);
    // ivServerMore gets no click listener here; server clicks come only through llServer below.
    target.ivServerMore = Utils.findRequiredViewAsType(source, R.id.iv_server_more, "field 'ivServerMore'", ImageView.class);
    target.ryServer = Utils.findRequiredViewAsType(source, R.id.ry_server, "field 'ryServer'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_server, "field 'llServer' and method 'onClick'");
    target.llServer = Utils.castView(view, R.id.ll_server, "field 'llServer'", LinearLayout.class);
    llServerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_banner = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'll_banner'", LinearLayout.class);
    target.ivFriend = Utils.findRequiredViewAsType(source, R.id.iv_friend, "field 'ivFriend'", ImageView.class);
    target.netScroll = Utils.findRequiredViewAsType(source, R.id.netScroll, "field 'netScroll'", NestedScrollView.class);
    target.ivEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
    target.tvEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tvEmptyText'", TextView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
    target.ll_jiaoyou = Utils.findRequiredViewAsType(source, R.id.ll_jiaoyou, "field 'll_jiaoyou'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_diantai, "field 'iv_diantai' and method 'onClick'");
    target.iv_diantai = Utils.castView(view, R.id.iv_diantai, "field 'iv_diantai'", ImageView.class);
    ivDiantaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_paidui, "field 'iv_paidui' and method 'onClick'");
    target.iv_paidui = Utils.castView(view, R.id.iv_paidui, "field 'iv_paidui'", ImageView.class);
    ivPaiduiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dianchan, "field 'iv_dianchan' and method 'onClick'");
    target.iv_dianchan = Utils.castView(view, R.id.iv_dianchan, "field 'iv_dianchan'", ImageView.class);
    ivDianchanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_kaihei, "field 'iv_kaihei' and method 'onClick'");
    target.iv_kaihei = Utils.castView(view, R.id.iv_kaihei, "field 'iv_kaihei'", ImageView.class);
    ivKaiheiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_jiaoyou, "field 'iv_jiaoyou' and method 'onClick'");
    target.iv_jiaoyou = Utils.castView(view, R.id.iv_jiaoyou, "field 'iv_jiaoyou'", ImageView.class);
    ivJiaoyouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two room-more buttons have no field in the fragment. They exist in the binding only as
    // click sources routed to onClick.
    view = Utils.findRequiredView(source, R.id.iv_room_more_2, "method 'onClick'");
    ivRoomMore2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_room_more, "method 'onClick'");
    ivRoomMoreView = view;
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
    HomePartyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the view tree, so the views can be
    // collected once the layout is gone.
    target.mBanner = null;
    target.mRefreshLayout = null;
    target.rv_server = null;
    target.ryHot = null;
    target.ryFriend = null;
    target.ivTopicMore = null;
    target.ryTopic = null;
    target.ryRoom = null;
    target.llTopic = null;
    target.llFriend = null;
    target.llRoom = null;
    target.ivServerMore = null;
    target.ryServer = null;
    target.llServer = null;
    target.ll_banner = null;
    target.ivFriend = null;
    target.netScroll = null;
    target.ivEmptyIcon = null;
    target.tvEmptyText = null;
    target.empty = null;
    target.ll_jiaoyou = null;
    target.iv_diantai = null;
    target.iv_paidui = null;
    target.iv_dianchan = null;
    target.iv_kaihei = null;
    target.iv_jiaoyou = null;

    // Removing each listener breaks the link from view to fragment held by the anonymous
    // listeners. The required lookups in the constructor guarantee each of these fields is
    // non-null here, so no null checks are needed.
    ivTopicMoreView.setOnClickListener(null);
    ivTopicMoreView = null;
    llServerView.setOnClickListener(null);
    llServerView = null;
    ivDiantaiView.setOnClickListener(null);
    ivDiantaiView = null;
    ivPaiduiView.setOnClickListener(null);
    ivPaiduiView = null;
    ivDianchanView.setOnClickListener(null);
    ivDianchanView = null;
    ivKaiheiView.setOnClickListener(null);
    ivKaiheiView = null;
    ivJiaoyouView.setOnClickListener(null);
    ivJiaoyouView = null;
    ivRoomMore2View.setOnClickListener(null);
    ivRoomMore2View = null;
    ivRoomMoreView.setOnClickListener(null);
    ivRoomMoreView = null;
  }
}
