/*
 * Looks up each required view of MemberActivity in the given root, stores it in the activity's
 * fields, and routes taps on three of them to the activity's single onClick method. The
 * constructor must run after the activity's layout is set, because every lookup throws when its
 * view is missing. unbind reverses this by clearing the fields and the listeners. It can run only
 * once per binding, because it empties the target reference first.
 */
package com.ralrorex.ear.module.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.ralrorex.ear.custom_view.view.impl.BackButton;

/**
 * Binds MemberActivity's views and sends clicks on the back button, the blank area behind the interest
 * pager and the pay button to onClick, which tells them apart by view id.
 */
public class MemberActivity_ViewBinding implements Unbinder {
    /**
     * Kept until unbind; a null value afterwards marks the binding as already cleared.
     */
    private MemberActivity target;

    /**
     * The clickable views are held here so unbind can still detach their listeners after the
     * activity's own fields have been set to null.
     */
    private View view_iv_back;
    private View view_tv_pay;
    private View view_iv_blank;

    @UiThread
    public MemberActivity_ViewBinding(MemberActivity target) {
        // Uses the window's decor view as the search root, so the whole content tree is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberActivity_ViewBinding(final MemberActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and the text names the field and method
        // in that error message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", BackButton.class);
        view_iv_back = view;
        // All three listeners forward to the same onClick, so that method must tell the views
        // apart by their ids.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRvItem = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'mRvItem'", RecyclerView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.rl_vp_blank = Utils.findRequiredViewAsType(source, R.id.rl_vp_blank, "field 'rl_vp_blank'", RelativeLayout.class);
        target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", SlidingTabLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tv_pay' and method 'onClick'");
        target.tv_pay = Utils.castView(view, R.id.tv_pay, "field 'tv_pay'", Button.class);
        view_tv_pay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.view_statue = Utils.findRequiredViewAsType(source, R.id.view_statue, "field 'view_statue'", View.class);
        target.iv_comment_right = Utils.findRequiredViewAsType(source, R.id.iv_comment_right, "field 'iv_comment_right'", ImageView.class);
        target.tv_open_desc = Utils.findRequiredViewAsType(source, R.id.tv_open_desc, "field 'tv_open_desc'", TextView.class);
        // The field tv_gift is found by the id tv_send_number, so renaming either side means
        // updating this lookup too.
        target.tv_gift = Utils.findRequiredViewAsType(source, R.id.tv_send_number, "field 'tv_gift'", TextView.class);
        target.vp_type = Utils.findRequiredViewAsType(source, R.id.vp_type, "field 'vp_type'", ViewPager.class);
        // iv_blank gets only a click listener and no field, so the activity reacts to it but never
        // holds the view.
        view = Utils.findRequiredView(source, R.id.iv_blank, "method 'onClick'");
        view_iv_blank = view;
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
        MemberActivity target = this.target;
        // A second unbind reaches this check with a null target and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mRvItem = null;
        target.mTvTitle = null;
        target.mViewPager = null;
        target.rl_vp_blank = null;
        target.tab_layout = null;
        target.tv_pay = null;
        target.view_statue = null;
        target.iv_comment_right = null;
        target.tv_open_desc = null;
        target.tv_gift = null;
        target.vp_type = null;

        // The listeners are removed because the anonymous listener classes capture the activity,
        // and the views would otherwise keep referencing it.
        view_iv_back.setOnClickListener(null);
        view_iv_back = null;
        view_tv_pay.setOnClickListener(null);
        view_tv_pay = null;
        view_iv_blank.setOnClickListener(null);
        view_iv_blank = null;
    }
}
