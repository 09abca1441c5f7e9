/*
 * Binds a VisitorRecordActivity's back button, title, clear button, tab layout and pager from a
 * root view. Back and clear clicks go to the activity's onClick through debouncing listeners. The
 * two clickable views are also kept here, so unbind can remove their listeners after it has nulled
 * the activity's fields. unbind may run only once.
 */
package com.ralrorex.ear.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;
import com.flyco.tablayout.SlidingTabLayout;

public class VisitorRecordActivity_ViewBinding implements Unbinder {
    private VisitorRecordActivity target;

    /**
     * Kept so that unbind can remove their listeners.
     */
    private View view7f090295;
    private View view7f0902fd;

    @UiThread
    public VisitorRecordActivity_ViewBinding(VisitorRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VisitorRecordActivity_ViewBinding(final VisitorRecordActivity target, View source) {
        this.target = target;

        View view ;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        view7f090295 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);

        // The clear button gets its listener only here. The activity sets none on it itself.
        view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tv_clear' and method 'onClick'");
        target.tv_clear = Utils.castView(view, R.id.tv_clear, "field 'tv_clear'", TextView.class);
        view7f0902fd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", SlidingTabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VisitorRecordActivity target = this.target;
        // A repeated unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mTvTitle = null;
        target.tv_clear = null;
        target.tab = null;
        target.vp = null;

        // Clearing each listener releases the anonymous listener that captured the activity.
        view7f090295.setOnClickListener(null);
        view7f090295 = null;
        view7f0902fd.setOnClickListener(null);
        view7f0902fd = null;
    }
}
