/*
 * Binds TopicDetailActivity's view fields to the views of its layout and sends clicks on the back
 * icon and the publish text to the activity's onClick. unbind undoes both the fields and the
 * listeners. The constructor must run after the activity's content view is set, because every
 * lookup is required and throws if its id is absent. unbind may run only once per binding.
 */
package com.ralrorex.ear.module.voice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for TopicDetailActivity: fills the view fields and routes the clicks to onClick; unbind clears both again.
 */
public class TopicDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets it to null, which is how a second unbind call is detected
     * and rejected.
     */
    private TopicDetailActivity target;

    /**
     * The clickable views are kept here so unbind can still detach their listeners after the
     * activity's own fields have been nulled.
     */
    private View viewIvBack;
    private View viewTvPublish;

    @UiThread
    public TopicDetailActivity_ViewBinding(TopicDetailActivity target) {
        // With no explicit root, the whole window's decor view is searched, so the layout must
        // already be attached to the window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopicDetailActivity_ViewBinding(final TopicDetailActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        viewIvBack = view;
        // DebouncingOnClickListener drops a click that follows another one too quickly, so a
        // double tap reaches onClick once. Back and publish share one onClick, which has to tell
        // them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_publish, "field 'mTvPublish' and method 'onClick'");
        target.mTvPublish = Utils.castView(view, R.id.tv_publish, "field 'mTvPublish'", TextView.class);
        viewTvPublish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRvItem = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'mRvItem'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicDetailActivity target = this.target;
        // this.target is nulled before the fields, so a repeated call fails here instead of
        // clearing the fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mTvTitle = null;
        target.mTvPublish = null;
        target.mRefreshLayout = null;
        target.mRvItem = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvPublish.setOnClickListener(null);
        viewTvPublish = null;
    }
}
