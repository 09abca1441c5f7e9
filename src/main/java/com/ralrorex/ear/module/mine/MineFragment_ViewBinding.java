/*
 * Wires a MineFragment to its inflated layout. The constructor looks up each view by resource id
 * in the given root and stores typed references in the fragment's fields. It attaches a debounced
 * click listener to seventeen views, and every one of them calls the fragment's onViewClicked with
 * the clicked view. The binding keeps its own reference to each clickable view so that unbind can
 * later detach the listeners. Construction must happen on the UI thread after the layout exists,
 * and unbind may run only once; it clears the fragment's fields and removes the listeners, which
 * capture the fragment.
 */
package com.ralrorex.ear.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;
import com.ralrorex.ear.custom_view.SvgaAndImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind runs; a null value here marks the binding as already
     * cleared.
     */
    private MineFragment target;

    /**
     * Each of these keeps a clickable view found in the constructor so unbind can remove its
     * listener. Five of them (fans, follow, emblem, copy, egg) have no matching fragment field, so
     * this is their only stored reference.
     */
    private View llLevelClickView;
    private View llMoneyClickView;
    private View llVipClickView;
    private View llDecorateClickView;
    private View llStoreClickView;
    private View llTaskClickView;
    private View llOpenClickView;
    private View llAccountClickView;
    private View llServiceClickView;
    private View llSetClickView;
    private View llUserClickView;
    private View llVisitorClickView;
    private View llMineFansClickView;
    private View llMineFollowClickView;
    private View llEmblemClickView;
    private View tvCopyClickView;
    private View llEggClickView;

    /**
     * There is no one-argument form, so the caller supplies the root view that contains every id
     * below. Each lookup throws if the id is missing from that root or the view has the wrong
     * type, and the quoted text names the field or method in that error.
     */
    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // Typed lookups are used for views that only need a field. The cast to ImageView,
        // SvgaAndImageView and so on is checked here, so changing a layout widget to another type
        // fails at bind time rather than at first use.
        target.mIvHeadPortrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'mIvHeadPortrait'", ImageView.class);
        target.mSvHeadPortrait = Utils.findRequiredViewAsType(source, R.id.sv_head_portrait, "field 'mSvHeadPortrait'", SvgaAndImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
        target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
        target.mTvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mTvId'", TextView.class);
        // A view that both fills a field and takes a click is fetched once as a plain View, cast
        // for the field, kept in the binding, and then given the listener. The same local variable
        // is reused for every such view below.
        View view = Utils.findRequiredView(source, R.id.ll_level, "field 'mllLevel' and method 'onViewClicked'");
        target.mllLevel = Utils.castView(view, R.id.ll_level, "field 'mllLevel'", LinearLayout.class);
        llLevelClickView = view;
        // DebouncingOnClickListener lets one click through and then ignores further clicks, on any
        // view using it, until the main thread runs its queued re-enable. A fast double tap
        // therefore reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this constructor calls this same method with the tapped view,
                // so telling the entries apart is left to the fragment.
                target.onViewClicked(v);
            }
        });
        target.ivVisitorUnread = Utils.findRequiredViewAsType(source, R.id.iv_visitor_unread, "field 'ivVisitorUnread'", ImageView.class);
        // The refresh layout is bound only as a field; no listener is attached to it in this
        // class.
        target.pageRefreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'pageRefreshLayout'", SmartRefreshLayout.class);
        target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
        // The money, vip, decorate, store, task, open, account, service, set, user and visitor
        // entries below repeat this field-plus-listener pattern.
        view = Utils.findRequiredView(source, R.id.ll_money, "field 'llMoney' and method 'onViewClicked'");
        target.llMoney = Utils.castView(view, R.id.ll_money, "field 'llMoney'", LinearLayout.class);
        llMoneyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_vip, "field 'llVip' and method 'onViewClicked'");
        target.llVip = Utils.castView(view, R.id.ll_vip, "field 'llVip'", LinearLayout.class);
        llVipClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_decorate, "field 'llDecorate' and method 'onViewClicked'");
        target.llDecorate = Utils.castView(view, R.id.ll_decorate, "field 'llDecorate'", LinearLayout.class);
        llDecorateClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_store, "field 'llStore' and method 'onViewClicked'");
        target.llStore = Utils.castView(view, R.id.ll_store, "field 'llStore'", LinearLayout.class);
        llStoreClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The unread markers are plain image fields bound without listeners.
        target.ivLevelUnread = Utils.findRequiredViewAsType(source, R.id.iv_level_unread, "field 'ivLevelUnread'", ImageView.class);
        target.ivTaskUnread = Utils.findRequiredViewAsType(source, R.id.iv_task_unread, "field 'ivTaskUnread'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_task, "field 'llTask' and method 'onViewClicked'");
        target.llTask = Utils.castView(view, R.id.ll_task, "field 'llTask'", LinearLayout.class);
        llTaskClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_open, "field 'llOpen' and method 'onViewClicked'");
        target.llOpen = Utils.castView(view, R.id.ll_open, "field 'llOpen'", LinearLayout.class);
        llOpenClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_account, "field 'llAccount' and method 'onViewClicked'");
        target.llAccount = Utils.castView(view, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
        llAccountClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_service, "field 'llService' and method 'onViewClicked'");
        target.llService = Utils.castView(view, R.id.ll_service, "field 'llService'", LinearLayout.class);
        llServiceClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_set, "field 'llSet' and method 'onViewClicked'");
        target.llSet = Utils.castView(view, R.id.ll_set, "field 'llSet'", LinearLayout.class);
        llSetClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.vip = Utils.findRequiredViewAsType(source, R.id.vip, "field 'vip'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_user, "field 'll_user' and method 'onViewClicked'");
        target.ll_user = Utils.castView(view, R.id.ll_user, "field 'll_user'", LinearLayout.class);
        llUserClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_visitor, "field 'll_visitor' and method 'onViewClicked'");
        target.ll_visitor = Utils.castView(view, R.id.ll_visitor, "field 'll_visitor'", LinearLayout.class);
        llVisitorClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // vv_margin and vv_temp are bound with findRequiredView and no type, so they are kept as
        // plain View and any widget type in the layout is accepted.
        target.vv_margin = Utils.findRequiredView(source, R.id.vv_margin, "field 'vv_margin'");
        target.rl_level = Utils.findRequiredViewAsType(source, R.id.rl_level, "field 'rl_level'", RelativeLayout.class);
        target.iv_level_bg = Utils.findRequiredViewAsType(source, R.id.iv_level_bg, "field 'iv_level_bg'", ImageView.class);
        target.iv_guild_unread = Utils.findRequiredViewAsType(source, R.id.iv_guild_unread, "field 'iv_guild_unread'", ImageView.class);
        target.iv_pretty = Utils.findRequiredViewAsType(source, R.id.iv_pretty, "field 'iv_pretty'", ImageView.class);
        target.iv_worth = Utils.findRequiredViewAsType(source, R.id.iv_worth, "field 'iv_worth'", ImageView.class);
        target.iv_charm = Utils.findRequiredViewAsType(source, R.id.iv_charm, "field 'iv_charm'", ImageView.class);
        target.tv_follow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", TextView.class);
        target.tv_fan = Utils.findRequiredViewAsType(source, R.id.tv_fan, "field 'tv_fan'", TextView.class);
        target.vv_temp = Utils.findRequiredView(source, R.id.vv_temp, "field 'vv_temp'");
        // From here on, views are bound only for their click and get no fragment field. The
        // description string names just the method, for use in the missing-view error.
        view = Utils.findRequiredView(source, R.id.ll_mine_fans, "method 'onViewClicked'");
        llMineFansClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_follow, "method 'onViewClicked'");
        llMineFollowClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_emblem, "method 'onViewClicked'");
        llEmblemClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
        tvCopyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_egg, "method 'onViewClicked'");
        llEggClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the binding's own reference first makes any later unbind hit the check above.
        this.target = null;

        // Resets every view field set in the constructor so the fragment no longer holds the old
        // view tree. Fragment code that reads these fields after this point sees null.
        target.mIvHeadPortrait = null;
        target.mSvHeadPortrait = null;
        target.mTvName = null;
        target.tvLevel = null;
        target.mIvSex = null;
        target.mTvId = null;
        target.mllLevel = null;
        target.ivVisitorUnread = null;
        target.pageRefreshLayout = null;
        target.ivNext = null;
        target.llMoney = null;
        target.llVip = null;
        target.llDecorate = null;
        target.llStore = null;
        target.ivLevelUnread = null;
        target.ivTaskUnread = null;
        target.llTask = null;
        target.llOpen = null;
        target.llAccount = null;
        target.llService = null;
        target.llSet = null;
        target.vip = null;
        target.ll_user = null;
        target.ll_visitor = null;
        target.vv_margin = null;
        target.rl_level = null;
        target.iv_level_bg = null;
        target.iv_guild_unread = null;
        target.iv_pretty = null;
        target.iv_worth = null;
        target.iv_charm = null;
        target.tv_follow = null;
        target.tv_fan = null;
        target.vv_temp = null;

        // Each listener captured the fragment, so removing it from the view breaks the
        // view-to-fragment reference, and the stored view is then dropped as well. These calls
        // assume the constructor finished, since every stored view is dereferenced without a null
        // check.
        llLevelClickView.setOnClickListener(null);
        llLevelClickView = null;
        llMoneyClickView.setOnClickListener(null);
        llMoneyClickView = null;
        llVipClickView.setOnClickListener(null);
        llVipClickView = null;
        llDecorateClickView.setOnClickListener(null);
        llDecorateClickView = null;
        llStoreClickView.setOnClickListener(null);
        llStoreClickView = null;
        llTaskClickView.setOnClickListener(null);
        llTaskClickView = null;
        llOpenClickView.setOnClickListener(null);
        llOpenClickView = null;
        llAccountClickView.setOnClickListener(null);
        llAccountClickView = null;
        llServiceClickView.setOnClickListener(null);
        llServiceClickView = null;
        llSetClickView.setOnClickListener(null);
        llSetClickView = null;
        llUserClickView.setOnClickListener(null);
        llUserClickView = null;
        llVisitorClickView.setOnClickListener(null);
        llVisitorClickView = null;
        llMineFansClickView.setOnClickListener(null);
        llMineFansClickView = null;
        llMineFollowClickView.setOnClickListener(null);
        llMineFollowClickView = null;
        llEmblemClickView.setOnClickListener(null);
        llEmblemClickView = null;
        tvCopyClickView.setOnClickListener(null);
        tvCopyClickView = null;
        llEggClickView.setOnClickListener(null);
        llEggClickView = null;
    }
}
