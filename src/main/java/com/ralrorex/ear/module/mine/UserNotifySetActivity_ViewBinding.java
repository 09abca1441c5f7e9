/*
 * Connects a UserNotifySetActivity to the views of its layout and later disconnects them. The
 * constructor finds each required view under a root view and stores it in the activity's fields.
 * For the five clickable views it also installs a debouncing listener that forwards clicks to the
 * activity's single onClick, and it keeps its own reference to each of those five views. unbind
 * nulls the activity's fields, then uses the kept references to remove the listeners, and may run
 * only once.
 */
package com.ralrorex.ear.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;

public class UserNotifySetActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
     */
    private UserNotifySetActivity target;

    /**
     * Views that received click listeners. unbind nulls the activity's fields before it removes
     * listeners, so it needs these separate references to reach the views.
     */
    private View view7f090295;
    private View view7f0902e4;
    private View view7f0902f8;
    private View view7f090302;
    private View view7f090301;

    @UiThread
    public UserNotifySetActivity_ViewBinding(UserNotifySetActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserNotifySetActivity_ViewBinding(final UserNotifySetActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent under source, and the description string is
        // what appears in that error. castView then checks the widget type separately, so a wrong
        // type is reported against the field.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        view7f090295 = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled. The one onClick receives the view and tells the buttons apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The title is only looked up and gets no listener, so it needs no kept view field here.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_chat, "field 'iv_chat' and method 'onClick'");
        target.iv_chat = Utils.castView(view, R.id.iv_chat, "field 'iv_chat'", ImageView.class);
        view7f0902e4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_system, "field 'iv_system' and method 'onClick'");
        target.iv_system = Utils.castView(view, R.id.iv_system, "field 'iv_system'", ImageView.class);
        view7f0902f8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_room_open, "field 'iv_room_open' and method 'onClick'");
        target.iv_room_open = Utils.castView(view, R.id.iv_room_open, "field 'iv_room_open'", ImageView.class);
        view7f090302 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_receive, "field 'iv_receive' and method 'onClick'");
        target.iv_receive = Utils.castView(view, R.id.iv_receive, "field 'iv_receive'", ImageView.class);
        view7f090301 = view;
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
        UserNotifySetActivity target = this.target;
        // A repeated unbind fails here instead of touching fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mTvTitle = null;
        target.iv_chat = null;
        target.iv_system = null;
        target.iv_room_open = null;
        target.iv_receive = null;

        // Removing each listener drops the anonymous listener's captured reference to the
        // activity.
        view7f090295.setOnClickListener(null);
        view7f090295 = null;
        view7f0902e4.setOnClickListener(null);
        view7f0902e4 = null;
        view7f0902f8.setOnClickListener(null);
        view7f0902f8 = null;
        view7f090302.setOnClickListener(null);
        view7f090302 = null;
        view7f090301.setOnClickListener(null);
        view7f090301 = null;
    }
}
