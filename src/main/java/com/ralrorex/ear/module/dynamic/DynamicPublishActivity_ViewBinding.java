/*
 * Wires DynamicPublishActivity's views to its fields and its click handler by resource id. The
 * constructor looks up each view and casts it to the field type. For the back, publish and
 * add-picture views it also attaches a debouncing listener that forwards to onClick. unbind
 * reverses all of this, exactly once.
 */
package com.ralrorex.ear.module.dynamic;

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

/**
 * Binding for DynamicPublishActivity: fills the view fields and routes the clicks to onClick; unbind clears both again.
 */
public class DynamicPublishActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected and rejected.
     */
    private DynamicPublishActivity target;

    /**
     * Kept so unbind can detach the click listeners without looking the views up again.
     */
    private View viewIvBack;
    private View viewTvPublish;
    private View viewTvAddPic;

    @UiThread
    public DynamicPublishActivity_ViewBinding(DynamicPublishActivity target) {
        // Binds against the activity's decor view, so every id below must exist in the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DynamicPublishActivity_ViewBinding(final DynamicPublishActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the given description when the id is missing, so a layout
        // without these views fails at bind time rather than later.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        viewIvBack = view;
        // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double
        // tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_publish, "field 'mTvPublish' and method 'onClick'");
        target.mTvPublish = Utils.castView(view, R.id.tv_publish, "field 'mTvPublish'", TextView.class);
        viewTvPublish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
        target.mTvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'mTvTopic'", TextView.class);
        target.mTvForward = Utils.findRequiredViewAsType(source, R.id.tv_forward, "field 'mTvForward'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_add_pic, "field 'mTvAddPic' and method 'onClick'");
        target.mTvAddPic = Utils.castView(view, R.id.tv_add_pic, "field 'mTvAddPic'", TextView.class);
        viewTvAddPic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLlPic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'mLlPic'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DynamicPublishActivity target = this.target;
        // target is cleared first, so a repeated unbind throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mTvPublish = null;
        target.mEtContent = null;
        target.mTvTopic = null;
        target.mTvForward = null;
        target.mTvAddPic = null;
        target.mLlPic = null;

        // Removing the listeners drops the views' references to these anonymous listeners, which
        // hold the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvPublish.setOnClickListener(null);
        viewTvPublish = null;
        viewTvAddPic.setOnClickListener(null);
        viewTvAddPic = null;
    }
}
