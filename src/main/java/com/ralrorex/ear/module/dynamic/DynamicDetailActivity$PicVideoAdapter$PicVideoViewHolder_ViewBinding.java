/*
 * Binds one media cell: five required children of the cell view, including a CardView and a
 * LinearLayout, are found, checked for type and stored in the holder, and unbind sets them back to
 * null exactly once.
 */
package com.ralrorex.ear.module.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;

/**
 * Binding for DynamicDetailActivity.PicVideoAdapter.PicVideoViewHolder: fills the view fields; unbind clears both again.
 */
public class DynamicDetailActivity$PicVideoAdapter$PicVideoViewHolder_ViewBinding implements Unbinder {
    private DynamicDetailActivity.PicVideoAdapter.PicVideoViewHolder target;

    @UiThread
    public DynamicDetailActivity$PicVideoAdapter$PicVideoViewHolder_ViewBinding(final DynamicDetailActivity.PicVideoAdapter.PicVideoViewHolder target, View source) {
        // The holder reference doubles as the bound flag: non-null means the fields are live.
        this.target = target;

        target.mIvPicVideoIcon = Utils.findRequiredViewAsType(source, R.id.iv_pic_video_icon, "field 'mIvPicVideoIcon'", ImageView.class);
        target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
        target.mLlVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'mLlVideo'", LinearLayout.class);
        target.mIvButtonIcon = Utils.findRequiredViewAsType(source, R.id.iv_button_icon, "field 'mIvButtonIcon'", ImageView.class);
        // CardView is the androidx class, so the layout must use that widget or a subclass of it,
        // or the cast check throws.
        target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DynamicDetailActivity.PicVideoAdapter.PicVideoViewHolder target = this.target;
        // Throws on a second call because target was set to null on the first, which exposes a
        // double release.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvPicVideoIcon = null;
        target.mIvDelete = null;
        target.mLlVideo = null;
        target.mIvButtonIcon = null;
        target.mCardView = null;
    }
}
