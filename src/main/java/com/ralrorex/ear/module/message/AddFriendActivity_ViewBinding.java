/*
 * Connects AddFriendActivity's layout to its fields and its click handler. The constructor looks
 * up each view in source (the window's decor view by default), assigns mEtSearch and mTvId, and
 * gives six views listeners that forward to the activity's onClick. It keeps a reference to each
 * clicked view so that unbind can detach the listeners. unbind clears the activity's fields, drops
 * the listeners, and throws if it is called a second time.
 */
package com.ralrorex.ear.module.message;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;

public class AddFriendActivity_ViewBinding implements Unbinder {
    private AddFriendActivity target;

    private View ivBackView;
    private View llQrCodeView;
    private View llScanView;
    private View tvAddressBookView;
    private View tvCommendFriendView;
    private View ivActionSearchView;

    @UiThread
    public AddFriendActivity_ViewBinding(AddFriendActivity target) {
        // Uses the whole window as the search root, so every id must be in the activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddFriendActivity_ViewBinding(AddFriendActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is missing or has another type, and the quoted
        // text names the field in that error.
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        target.mTvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mTvId'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        ivBackView = view;
        // DebouncingOnClickListener filters rapid repeated clicks before it forwards, on top of
        // the activity's own isNotFastClick checks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_QR_code, "method 'onClick'");
        llQrCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_scan, "method 'onClick'");
        llScanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_address_book, "method 'onClick'");
        tvAddressBookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_commend_friend, "method 'onClick'");
        tvCommendFriendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_action_search, "method 'onClick'");
        ivActionSearchView = view;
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
        AddFriendActivity target = this.target;
        // target doubles as the bound flag: it is cleared first, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtSearch = null;
        target.mTvId = null;

        // Detaching the listeners stops the views from holding the activity through the anonymous
        // classes after unbind.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        llQrCodeView.setOnClickListener(null);
        llQrCodeView = null;
        llScanView.setOnClickListener(null);
        llScanView = null;
        tvAddressBookView.setOnClickListener(null);
        tvAddressBookView = null;
        tvCommendFriendView.setOnClickListener(null);
        tvCommendFriendView = null;
        ivActionSearchView.setOnClickListener(null);
        ivActionSearchView = null;
    }

}
