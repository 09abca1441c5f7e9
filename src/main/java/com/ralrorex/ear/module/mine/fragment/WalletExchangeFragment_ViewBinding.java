/*
 * Connects WalletExchangeFragment to its inflated layout: the constructor assigns the two balance
 * labels to the fragment's fields and gives seven clickable views a listener that forwards to
 * onViewClicked. Each clickable view is kept in a field so that unbind can later remove its
 * listener and drop every reference. The constructor must run on the inflated layout before the
 * fragment reads its labels, and unbind may be called only once.
 */
package com.ralrorex.ear.module.mine.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;

public class WalletExchangeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound, set to null by unbind so that a second unbind can be detected.
   */
  private WalletExchangeFragment target;

  /**
   * Clickable views stored only so unbind can remove their listeners.
   */
  private View viewExchargeZuan;

  private View viewExchargeDou;

  private View viewRechargeMore;

  private View viewWalletCheckZuan;

  private View viewWalletCheckDou;

  private View viewRechargeZuan;

  private View viewRechargeDou;

  @UiThread
  public WalletExchangeFragment_ViewBinding(final WalletExchangeFragment target, View source) {
    this.target = target;

    View view;
    // Lookup fails with an exception if the id is missing from the layout or is not a TextView;
    // the quoted text names the field in that message.
    target.tvLeftLeZuan = Utils.findRequiredViewAsType(source, R.id.tv_left_le_zuan, "field 'tvLeftLeZuan'", TextView.class);
    target.tvLeftBin = Utils.findRequiredViewAsType(source, R.id.tv_left_bin, "field 'tvLeftBin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_excharge_zuan, "method 'onViewClicked'");
    viewExchargeZuan = view;
    // Each listener ignores clicks that arrive in quick succession and passes the clicked view on,
    // and onViewClicked tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_excharge_dou, "method 'onViewClicked'");
    viewExchargeDou = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recharge_more, "method 'onViewClicked'");
    viewRechargeMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wallet_check_zuan, "method 'onViewClicked'");
    viewWalletCheckZuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wallet_check_dou, "method 'onViewClicked'");
    viewWalletCheckDou = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge_zuan, "method 'onViewClicked'");
    viewRechargeZuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge_dou, "method 'onViewClicked'");
    viewRechargeDou = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletExchangeFragment target = this.target;
    // A second unbind throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields keeps it from holding views of a layout that is gone.
    target.tvLeftLeZuan = null;
    target.tvLeftBin = null;

    // The listener is removed before the reference is dropped, so the view no longer calls back
    // into the fragment.
    viewExchargeZuan.setOnClickListener(null);
    viewExchargeZuan = null;
    viewExchargeDou.setOnClickListener(null);
    viewExchargeDou = null;
    viewRechargeMore.setOnClickListener(null);
    viewRechargeMore = null;
    viewWalletCheckZuan.setOnClickListener(null);
    viewWalletCheckZuan = null;
    viewWalletCheckDou.setOnClickListener(null);
    viewWalletCheckDou = null;
    viewRechargeZuan.setOnClickListener(null);
    viewRechargeZuan = null;
    viewRechargeDou.setOnClickListener(null);
    viewRechargeDou = null;
  }
}
