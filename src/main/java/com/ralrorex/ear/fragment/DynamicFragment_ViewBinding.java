/*
 * Fills DynamicFragment's five view fields (empty icon, list, refresh layout, empty container and
 * empty text) from the inflated layout, and nulls them all on unbind. Each lookup uses Butter
 * Knife's findRequiredViewAsType, which fails if the id is absent or the view has another type.
 * The fragment reference is held only until unbind.
 */
package com.ralrorex.ear.fragment;

import android.view.View;
import android.widget.ImageView;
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
 * Binding for DynamicFragment: fills the view fields; unbind clears both again.
 */
public class DynamicFragment_ViewBinding implements Unbinder {
    private DynamicFragment target;

    @UiThread
    public DynamicFragment_ViewBinding(final DynamicFragment target, View source) {
        this.target = target;

        // These assignments need the fields on DynamicFragment to be non-private, with names
        // matching exactly.
        target.ivEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
        target.mRvSquare = Utils.findRequiredViewAsType(source, R.id.rv_square, "field 'mRvSquare'", RecyclerView.class);
        target.pageRefreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'pageRefreshLayout'", SmartRefreshLayout.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
        target.tvEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tvEmptyText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DynamicFragment target = this.target;
        // Because target is nulled next, any repeated unbind ends in this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field set in the constructor so the fragment holds no stale views.
        target.ivEmptyIcon = null;
        target.mRvSquare = null;
        target.pageRefreshLayout = null;
        target.empty = null;
        target.tvEmptyText = null;
    }
}
