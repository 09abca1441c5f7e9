/*
 * Connects ReplyDetailActivity's view fields to views in its layout and routes taps on back, head,
 * like and send to its onClick. The constructor looks up each view by id, failing when a required
 * view is missing or has the wrong type. It keeps the four clickable views in fields so that
 * unbind can detach their listeners. unbind clears the target's view fields and those listeners,
 * and it may be called only once.
 */
package com.ralrorex.ear.module.voice;

import android.view.View;
import android.widget.EditText;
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
 * Binding for ReplyDetailActivity: fills the view fields and routes the clicks to onClick; unbind clears both again.
 */
public class ReplyDetailActivity_ViewBinding implements Unbinder {
    private ReplyDetailActivity target;

    private View viewIvBack;
    private View viewTvSend;
    private View viewTvLike;
    private View viewIvHead;

    @UiThread
    public ReplyDetailActivity_ViewBinding(ReplyDetailActivity target) {
        // With no source view given, the lookup runs on the activity's decor view, so ids anywhere
        // in the window resolve.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReplyDetailActivity_ViewBinding(final ReplyDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing; the message names the field and the
        // method that need this view.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        viewIvBack = view;
        // Every click listener forwards to the single onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'mIvHead' and method 'onClick'");
        target.mIvHead = Utils.castView(view, R.id.iv_head, "field 'mIvHead'", ImageView.class);
        viewIvHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_like, "field 'mTvLike' and method 'onClick'");
        target.mTvLike = Utils.castView(view, R.id.tv_like, "field 'mTvLike'", TextView.class);
        viewTvLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRvItem = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'mRvItem'", RecyclerView.class);
        target.mEtSendContent = Utils.findRequiredViewAsType(source, R.id.et_send_content, "field 'mEtSendContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onClick'");
        target.mTvSend = Utils.castView(view, R.id.tv_send, "field 'mTvSend'", TextView.class);
        viewTvSend = view;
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
        ReplyDetailActivity target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mIvHead = null;
        target.mTvName = null;
        target.mTvContent = null;
        target.mTvTime = null;
        target.mTvLike = null;
        target.mRefreshLayout = null;
        target.mRvItem = null;
        target.mEtSendContent = null;
        target.mTvSend = null;

        // The stored views are used here because the target's fields are already null; removing
        // the listeners drops their references to the target.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvSend.setOnClickListener(null);
        viewTvSend = null;
        viewTvLike.setOnClickListener(null);
        viewTvLike = null;
        viewIvHead.setOnClickListener(null);
        viewIvHead = null;
    }
}
