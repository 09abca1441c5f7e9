/*
 * Binds one forward row by writing four required child views into the holder, each found under the
 * row view and checked for type; unbind releases them once and throws on a second call.
 */
package com.ralrorex.ear.module.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;

/**
 * Binding for DynamicDetailActivity.ForwardAdapter.ForwardViewHolder: fills the view fields; unbind clears both again.
 */
public class DynamicDetailActivity$ForwardAdapter$ForwardViewHolder_ViewBinding implements Unbinder {
    private DynamicDetailActivity.ForwardAdapter.ForwardViewHolder target;

    @UiThread
    public DynamicDetailActivity$ForwardAdapter$ForwardViewHolder_ViewBinding(final DynamicDetailActivity.ForwardAdapter.ForwardViewHolder target, View source) {
        // Kept only so unbind knows which holder to clear; it is null after unbind.
        this.target = target;

        // A missing id or a view of another class throws here, so the row layout must provide all
        // four views.
        target.mIvForwardUserPortrait = Utils.findRequiredViewAsType(source, R.id.iv_forward_user_portrait, "field 'mIvForwardUserPortrait'", ImageView.class);
        target.mTvForwardName = Utils.findRequiredViewAsType(source, R.id.tv_forward_name, "field 'mTvForwardName'", TextView.class);
        target.mIvForwardSex = Utils.findRequiredViewAsType(source, R.id.iv_forward_sex, "field 'mIvForwardSex'", ImageView.class);
        target.mTvForwardTime = Utils.findRequiredViewAsType(source, R.id.tv_forward_time, "field 'mTvForwardTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DynamicDetailActivity.ForwardAdapter.ForwardViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind fails at the guard rather than running
        // again.
        this.target = null;

        target.mIvForwardUserPortrait = null;
        target.mTvForwardName = null;
        target.mIvForwardSex = null;
        target.mTvForwardTime = null;
    }
}
