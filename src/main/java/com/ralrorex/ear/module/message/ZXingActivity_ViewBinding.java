/*
 * Attaches ZXingActivity to its views. The back button is stored in mIvBack and also given a
 * debounced listener, tv_result is only stored, and tv_album only gets a listener. Every click
 * reaches the single onClick, which switches on the view id. The listener views are kept in
 * private fields so unbind can detach them, and a second unbind throws.
 */
package com.ralrorex.ear.module.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;

/**
 * Binding for ZXingActivity: fills the view fields and routes the clicks to onClick; unbind clears both again.
 */
public class ZXingActivity_ViewBinding implements Unbinder {
    private ZXingActivity target;

    private View viewIvBack;
    private View viewTvAlbum;

    @UiThread
    public ZXingActivity_ViewBinding(ZXingActivity target) {
        // Searches from the decor view, covering the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZXingActivity_ViewBinding(final ZXingActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the listener. castView throws if iv_back is not an
        // ImageView.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_album, "method 'onClick'");
        viewTvAlbum = view;
        // Both listeners forward to the same onClick, which tells them apart by getId.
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
        ZXingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mTvResult = null;

        // Listeners are removed from the kept views because the activity holds no field for
        // tv_album.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvAlbum.setOnClickListener(null);
        viewTvAlbum = null;
    }
}
