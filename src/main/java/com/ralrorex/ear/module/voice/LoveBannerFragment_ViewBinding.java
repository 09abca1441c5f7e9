/*
 * ButterKnife binding for LoveBannerFragment. The constructor looks up five views under the
 * fragment's root view, and the two avatars also get debounced click listeners that forward to
 * onViewClicked. unbind clears the fields and removes those listeners, and it can run only once.
 */
package com.ralrorex.ear.module.voice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;

public class LoveBannerFragment_ViewBinding implements Unbinder {
    private LoveBannerFragment target;

    /**
     * Kept only so unbind can detach the listeners it set on these views.
     */
    private View viewIvUser;
    private View viewIvTarget;

    @UiThread
    public LoveBannerFragment_ViewBinding(LoveBannerFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView then castView is used because the raw View is also needed for the
        // listener; the description names both the field and the method, so a missing view reports
        // both.
        view = Utils.findRequiredView(source, R.id.iv_user, "field 'iv_user' and method 'onViewClicked'");
        target.iv_user = Utils.castView(view, R.id.iv_user, "field 'iv_user'", ImageView.class);
        viewIvUser = view;
        // The anonymous listener captures target, so until unbind the view holds a reference to
        // the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_target, "field 'iv_target' and method 'onViewClicked'");
        target.iv_target = Utils.castView(view, R.id.iv_target, "field 'iv_target'", ImageView.class);
        viewIvTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tv_gift = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'tv_gift'", TextView.class);
        target.tv_gift_number = Utils.findRequiredViewAsType(source, R.id.tv_gift_number, "field 'tv_gift_number'", TextView.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LoveBannerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_user = null;
        target.iv_target = null;
        target.tv_gift = null;
        target.tv_gift_number = null;
        target.ll_content = null;

        // Removing the listeners breaks that view-to-fragment reference.
        viewIvUser.setOnClickListener(null);
        viewIvUser = null;
        viewIvTarget.setOnClickListener(null);
        viewIvTarget = null;
    }
}
