/*
 * Looks up every view UserInfoActivity needs inside a root view and assigns each one to the
 * activity's matching field. On ten of those views it also installs a debouncing click listener
 * that passes the clicked view to target.onClick. The constructor does all lookups in one pass and
 * keeps the ten clickable views in its own fields. That lets unbind later null the activity's view
 * fields and remove exactly those listeners. A missing id or a view of the wrong class fails
 * inside the constructor, before the activity ever reads the field.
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
import com.flyco.tablayout.CommonTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ralrorex.ear.custom_view.LevelView;
import com.ralrorex.ear.custom_view.MyBanner;
import com.ralrorex.ear.custom_view.SvgaAndImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds UserInfoActivity's views and sends clicks on its ten clickable views to onClick, which tells
 * them apart by view id.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. It is set in the constructor and cleared at the start of unbind, so a
     * null here means the bindings are already released and a second unbind throws.
     */
    private UserInfoActivity target;

    /**
     * The clickable views are held here only so unbind can remove their listeners. All of them but
     * view_rl_gift also sit in an activity field.
     */
    private View view_tv_bottom_left;
    private View view_tv_bottom_right;
    private View view_iv_head_portrait;
    private View view_ll_play;
    private View view_iv_edit_paint;
    private View view_iv_back;
    private View view_rl_heart;
    private View view_iv_more;
    private View view_rl_meili;
    private View view_rl_gift;

    /**
     * Binds against the window's decor view, so each id is searched across the whole activity
     * layout. The content view must already be set, otherwise the required lookups cannot find
     * their ids and fail.
     */
    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequiredView or findRequiredViewAsType call throws when the id is absent from
     * source. The quoted text only names the field and method in that error message.
     */
    @UiThread
    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        // Reused holder for each clickable view. The view is fetched untyped first, then castView
        // checks its class against the field's type, then it is kept in a view_ field and given
        // its listener.
        View view;
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", MyBanner.class);
        target.llBottomServer = Utils.findRequiredViewAsType(source, R.id.ll_bottom_server, "field 'llBottomServer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_bottom_left, "field 'tvBottomLeft' and method 'onClick'");
        target.tvBottomLeft = Utils.castView(view, R.id.tv_bottom_left, "field 'tvBottomLeft'", TextView.class);
        view_tv_bottom_left = view;
        // All ten listeners forward to the same target.onClick, so the activity must branch on the
        // clicked view's id. The debouncing base class passes one click to doClick and drops
        // another that arrives before the first has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bottom_right, "field 'tvBottomRight' and method 'onClick'");
        target.tvBottomRight = Utils.castView(view, R.id.tv_bottom_right, "field 'tvBottomRight'", TextView.class);
        view_tv_bottom_right = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_head_portrait, "field 'ivHeadPortrait' and method 'onClick'");
        target.ivHeadPortrait = Utils.castView(view, R.id.iv_head_portrait, "field 'ivHeadPortrait'", ImageView.class);
        view_iv_head_portrait = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.rlMemberIcon = Utils.findRequiredViewAsType(source, R.id.rl_member_icon, "field 'rlMemberIcon'", RelativeLayout.class);
        target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
        target.lv_level = Utils.findRequiredViewAsType(source, R.id.lv_level, "field 'lv_level'", LevelView.class);
        target.iv_charm = Utils.findRequiredViewAsType(source, R.id.iv_charm, "field 'iv_charm'", ImageView.class);
        target.iv_worth = Utils.findRequiredViewAsType(source, R.id.iv_worth, "field 'iv_worth'", ImageView.class);
        target.tab_layout_comm = Utils.findRequiredViewAsType(source, R.id.tab_layout_comm, "field 'tab_layout_comm'", CommonTabLayout.class);
        target.svgImg = Utils.findRequiredViewAsType(source, R.id.svg_img, "field 'svgImg'", SvgaAndImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_play, "field 'llPlay' and method 'onClick'");
        target.llPlay = Utils.castView(view, R.id.ll_play, "field 'llPlay'", LinearLayout.class);
        view_ll_play = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvPlay = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'tvPlay'", TextView.class);
        target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_edit_paint, "field 'ivEditPaint' and method 'onClick'");
        target.ivEditPaint = Utils.castView(view, R.id.iv_edit_paint, "field 'ivEditPaint'", ImageView.class);
        view_iv_edit_paint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Typed as plain View, so any view class placed under this id passes the cast.
        target.vv_title_margin = Utils.findRequiredViewAsType(source, R.id.vv_title_margin, "field 'vv_title_margin'", View.class);
        target.CollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.CollapsingToolbarLayout, "field 'CollapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.tvCharm = Utils.findRequiredViewAsType(source, R.id.tv_charm, "field 'tvCharm'", TextView.class);
        target.vip = Utils.findRequiredViewAsType(source, R.id.vip, "field 'vip'", ImageView.class);
        target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
        target.ivEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view_iv_back = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tvEmptyText'", TextView.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_heart, "field 'rlHeart' and method 'onClick'");
        target.rlHeart = Utils.castView(view, R.id.rl_heart, "field 'rlHeart'", RelativeLayout.class);
        view_rl_heart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvHeart = Utils.findRequiredViewAsType(source, R.id.tv_heart, "field 'tvHeart'", TextView.class);
        target.ivHeartPlay = Utils.findRequiredViewAsType(source, R.id.iv_heart_play, "field 'ivHeartPlay'", ImageView.class);
        target.ivXin = Utils.findRequiredViewAsType(source, R.id.iv_xin, "field 'ivXin'", ImageView.class);
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        target.ll_intro = Utils.findRequiredViewAsType(source, R.id.ll_intro, "field 'll_intro'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
        target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
        view_iv_more = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivSystem = Utils.findRequiredViewAsType(source, R.id.iv_system, "field 'ivSystem'", ImageView.class);
        target.tvHide = Utils.findRequiredViewAsType(source, R.id.tv_hide, "field 'tvHide'", TextView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_meili, "field 'rlMeili' and method 'onClick'");
        target.rlMeili = Utils.castView(view, R.id.rl_meili, "field 'rlMeili'", RelativeLayout.class);
        view_rl_meili = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivMeili = Utils.findRequiredViewAsType(source, R.id.iv_meili, "field 'ivMeili'", ImageView.class);
        // rl_gift gets a click listener but no activity field, so unbind has no field to null for
        // it and only removes its listener.
        view = Utils.findRequiredView(source, R.id.rl_gift, "method 'onClick'");
        view_rl_gift = view;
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
        // Target is copied to a local and the field is cleared before any other work. A repeated
        // call therefore throws instead of touching an activity that was already released.
        UserInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references into the view tree. Code in
        // the activity that reads these fields after unbind gets null.
        target.banner = null;
        target.llBottomServer = null;
        target.tvBottomLeft = null;
        target.tvBottomRight = null;
        target.appBar = null;
        target.ivHeadPortrait = null;
        target.tvName = null;
        target.rlMemberIcon = null;
        target.ivSex = null;
        target.lv_level = null;
        target.iv_charm = null;
        target.iv_worth = null;
        target.tab_layout_comm = null;
        target.svgImg = null;
        target.llPlay = null;
        target.tvPlay = null;
        target.ivPlay = null;
        target.ivEditPaint = null;
        target.vv_title_margin = null;
        target.CollapsingToolbarLayout = null;
        target.mRefreshLayout = null;
        target.tvCharm = null;
        target.vip = null;
        target.rlEmpty = null;
        target.ivEmptyIcon = null;
        target.ivBack = null;
        target.tvEmptyText = null;
        target.rlContent = null;
        target.rlHeart = null;
        target.tvHeart = null;
        target.ivHeartPlay = null;
        target.ivXin = null;
        target.rlTop = null;
        target.ll_intro = null;
        target.ivMore = null;
        target.ivSystem = null;
        target.tvHide = null;
        target.rlTitle = null;
        target.rlMeili = null;
        target.ivMeili = null;

        // Each anonymous listener captures target, so removing the listeners stops a view that
        // outlives the activity from keeping it reachable. These fields are only assigned in the
        // constructor, so each one is set when unbind reaches here.
        view_tv_bottom_left.setOnClickListener(null);
        view_tv_bottom_left = null;
        view_tv_bottom_right.setOnClickListener(null);
        view_tv_bottom_right = null;
        view_iv_head_portrait.setOnClickListener(null);
        view_iv_head_portrait = null;
        view_ll_play.setOnClickListener(null);
        view_ll_play = null;
        view_iv_edit_paint.setOnClickListener(null);
        view_iv_edit_paint = null;
        view_iv_back.setOnClickListener(null);
        view_iv_back = null;
        view_rl_heart.setOnClickListener(null);
        view_rl_heart = null;
        view_iv_more.setOnClickListener(null);
        view_iv_more = null;
        view_rl_meili.setOnClickListener(null);
        view_rl_meili = null;
        view_rl_gift.setOnClickListener(null);
        view_rl_gift = null;
    }
}
