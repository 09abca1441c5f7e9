/*
 * Binds PhoneNumberBindActivity's four view fields to the layout and routes clicks on the back
 * icon and the next button, through debounced listeners, to the activity's onClick. unbind clears
 * those fields and detaches both listeners, and may run only once.
 */
package com.ralrorex.ear.module.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;

public class PhoneNumberBindActivity_ViewBinding implements Unbinder {
    private PhoneNumberBindActivity target;

    private View ivBackClickView;
    private View tvNextClickView;

    /**
     * Searches the whole window's decor view, so the content layout has to be set before this
     * constructor runs or the required lookups throw.
     */
    @UiThread
    public PhoneNumberBindActivity_ViewBinding(PhoneNumberBindActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhoneNumberBindActivity_ViewBinding(final PhoneNumberBindActivity target, View source) {
        this.target = target;

        // Back and next are each looked up once, cast for the field, and remembered so unbind can
        // clear their listener.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        ivBackClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onClick'");
        target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", LinearLayout.class);
        tvNextClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PhoneNumberBindActivity target = this.target;
        // A null target means unbind already ran; nulling it next makes any repeat call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mTvTitle = null;
        target.mEtPhone = null;
        target.mTvNext = null;

        ivBackClickView.setOnClickListener(null);
        ivBackClickView = null;
        tvNextClickView.setOnClickListener(null);
        tvNextClickView = null;
    }
}
