/*
 * Connects a CommendFriendActivity to its layout. The constructor looks up three required views by
 * id and stores them in the activity's fields. It also puts a debounced click listener on the back
 * button that forwards to the activity's onClick. unbind is meant to run once after binding, and a
 * second call throws.
 */
package com.ralrorex.ear.module.message;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;

/**
 * Binding for CommendFriendActivity: fills the view fields and routes the clicks to onClick; unbind clears both again.
 */
public class CommendFriendActivity_ViewBinding implements Unbinder {
    private CommendFriendActivity target;

    private View viewIvBack;

    @UiThread
    public CommendFriendActivity_ViewBinding(CommendFriendActivity target) {
        // Searches from the window's decor view, so the ids are looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommendFriendActivity_ViewBinding(final CommendFriendActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, so a
        // layout that drops one of these ids fails here at bind time rather than later with a null
        // field.
        target.mRvItem = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'mRvItem'", RecyclerView.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
        target.tv_empty_text = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tv_empty_text'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        // Kept only so unbind can detach the listener, since the activity has no field for the
        // back button itself.
        viewIvBack = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap on back reaches
        // onClick once.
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
        CommendFriendActivity target = this.target;
        // Clearing target before the fields makes a second unbind fail fast with this exception
        // instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvItem = null;
        target.empty = null;
        target.tv_empty_text = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
