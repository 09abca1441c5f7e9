/*
 * Binds MessageFragment's four view fields by looking up required ids under the root view the
 * caller passes as source. No click handlers are installed. After unbind the fields are null, and
 * messageListSuccess checks mRefreshLayout for that to ignore late responses. Calling unbind twice
 * throws.
 */
package com.ralrorex.ear.module.message;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for MessageFragment: fills the view fields; unbind clears both again.
 */
public class MessageFragment_ViewBinding implements Unbinder {
    private MessageFragment target;

    @UiThread
    public MessageFragment_ViewBinding(final MessageFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has a different
        // type.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRvItem = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'mRvItem'", RecyclerView.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
        target.tv_empty_text = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tv_empty_text'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first turns a repeated unbind into the exception above.
        this.target = null;

        target.mRefreshLayout = null;
        target.mRvItem = null;
        target.empty = null;
        target.tv_empty_text = null;
    }
}
