/*
 * Assigns AddressMainFragment's tab layout and pager from the inflated view and clears them on
 * unbind. It fails fast when an id is missing or of the wrong type.
 */
package com.ralrorex.ear.module.message;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;
import com.flyco.tablayout.SlidingTabLayout;

public class AddressMainFragment_ViewBinding implements Unbinder {
    private AddressMainFragment target;

    @UiThread
    public AddressMainFragment_ViewBinding(AddressMainFragment target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_address_main, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_address_main, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressMainFragment target = this.target;
        // target is cleared before the fields, so a second unbind throws here instead of clearing
        // them twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
