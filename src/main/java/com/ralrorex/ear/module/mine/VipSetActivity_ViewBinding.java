/*
 * Looks up all thirteen view fields of a VipSetActivity under a root view, stores them in the
 * activity, and clears them on unbind. It installs no listeners, because VipSetActivity attaches
 * its own click listeners in initData. So unbind has no listeners to remove, and no view
 * references are kept here.
 */
package com.ralrorex.ear.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;

public class VipSetActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, so a repeated unbind fails.
     */
    private VipSetActivity target;

    @UiThread
    public VipSetActivity_ViewBinding(VipSetActivity target) {
        // Binds against the window's decor view, so the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VipSetActivity_ViewBinding(VipSetActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the requested class, and
        // the quoted field name goes into the error message. If one lookup fails, the fields
        // assigned before it stay assigned.
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.tvLocationLabel = Utils.findRequiredViewAsType(source, R.id.tv_location_label, "field 'tvLocationLabel'", TextView.class);
        target.ivRoom = Utils.findRequiredViewAsType(source, R.id.iv_room, "field 'ivRoom'", ImageView.class);
        target.tvFriendLabel = Utils.findRequiredViewAsType(source, R.id.tv_friend_label, "field 'tvFriendLabel'", TextView.class);
        target.ivRank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'ivRank'", ImageView.class);
        target.tvFriendLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_friend_label1, "field 'tvFriendLabel1'", TextView.class);
        target.ivFollow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
        target.tvFriendLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_friend_label2, "field 'tvFriendLabel2'", TextView.class);
        target.ivChat = Utils.findRequiredViewAsType(source, R.id.iv_chat, "field 'ivChat'", ImageView.class);
        target.iv_chat_public = Utils.findRequiredViewAsType(source, R.id.iv_chat_public, "field 'iv_chat_public'", ImageView.class);
        target.iv_Lotter = Utils.findRequiredViewAsType(source, R.id.iv_Lotter, "field 'iv_Lotter'", ImageView.class);
        target.rl_public = Utils.findRequiredViewAsType(source, R.id.rl_public, "field 'rl_public'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VipSetActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mTvTitle = null;
        target.tvLocationLabel = null;
        target.ivRoom = null;
        target.tvFriendLabel = null;
        target.ivRank = null;
        target.tvFriendLabel1 = null;
        target.ivFollow = null;
        target.tvFriendLabel2 = null;
        target.ivChat = null;
        target.iv_chat_public = null;
        target.iv_Lotter = null;
        target.rl_public = null;
    }
}
