/*
 * ButterKnife binding that fills twelve view fields of AddressBookActivity from its layout and
 * clears them again on unbind. Each binding object holds its target until unbind and cannot be
 * used after that.
 */
package com.ralrorex.ear.module.voice;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;
import com.ralrorex.ear.view.LetterListView;

public class AddressBookActivity_ViewBinding implements Unbinder {
    private AddressBookActivity target;

    @UiThread
    public AddressBookActivity_ViewBinding(AddressBookActivity target) {
        // With only the activity given, lookups start at the window's decor view, so the
        // activity's content view must already be set or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddressBookActivity_ViewBinding(AddressBookActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType throws IllegalStateException naming the quoted field when
        // the id is missing under source, and it also fails when the view is not of the given
        // class, so binding stops at the first bad field.
        target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        target.mRvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'mRvData'", RecyclerView.class);
        target.mLvLetter = Utils.findRequiredViewAsType(source, R.id.lv_letter, "field 'mLvLetter'", LetterListView.class);
        target.mRvSearchData = Utils.findRequiredViewAsType(source, R.id.rv_search_data, "field 'mRvSearchData'", RecyclerView.class);
        target.mTvNoSearchResult = Utils.findRequiredViewAsType(source, R.id.tv_no_search_result, "field 'mTvNoSearchResult'", TextView.class);
        target.rl_group_chat = Utils.findRequiredViewAsType(source, R.id.rl_group_chat, "field 'rl_group_chat'", RelativeLayout.class);
        target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
        target.tv_empty_text = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tv_empty_text'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AddressBookActivity target = this.target;
        // A second unbind finds target already null and throws, because the field is cleared just
        // below, before the views are released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop its view references after unbind.
        target.mIbBack = null;
        target.mTvTitle = null;
        target.mTvConfirm = null;
        target.mEtSearch = null;
        target.mRvData = null;
        target.mLvLetter = null;
        target.mRvSearchData = null;
        target.mTvNoSearchResult = null;
        target.rl_group_chat = null;
        target.iv_search = null;
        target.empty = null;
        target.tv_empty_text = null;
    }
}
