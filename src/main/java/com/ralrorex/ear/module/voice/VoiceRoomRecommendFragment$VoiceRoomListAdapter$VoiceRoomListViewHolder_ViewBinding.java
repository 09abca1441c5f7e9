/*
 * Looks up each view of one voice-room list row by its resource id and stores it in the matching
 * field of the row's view holder, then sets all those fields back to null on unbind. The
 * constructor needs the inflated row view as its source, and unbind works only once.
 */
package com.ralrorex.ear.module.voice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;
import com.ralrorex.ear.custom_view.HeadMoreImageView;

public class VoiceRoomRecommendFragment$VoiceRoomListAdapter$VoiceRoomListViewHolder_ViewBinding implements Unbinder {
    /**
     * Kept only so that unbind can reach the holder; it becomes null after unbind, which marks the
     * bindings as cleared.
     */
    private VoiceRoomRecommendFragment.VoiceRoomListAdapter.VoiceRoomListViewHolder target;

    @UiThread
    public VoiceRoomRecommendFragment$VoiceRoomListAdapter$VoiceRoomListViewHolder_ViewBinding(VoiceRoomRecommendFragment.VoiceRoomListAdapter.VoiceRoomListViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent from the row layout or the view has
        // another type; the quoted field name is used in that error message.
        target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
        target.mIvCover2 = Utils.findRequiredViewAsType(source, R.id.iv_cover2, "field 'mIvCover2'", ImageView.class);
        target.mIvLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'mIvLock'", ImageView.class);
        target.mTvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'mTvRoomName'", TextView.class);
        target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
        target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
        target.ID = Utils.findRequiredViewAsType(source, R.id.ID, "field 'ID'", TextView.class);
        target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tv_nick_name'", TextView.class);
        target.ivTheme = Utils.findRequiredViewAsType(source, R.id.iv_theme, "field 'ivTheme'", ImageView.class);
        target.iv_new = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'iv_new'", ImageView.class);
        target.iv_thumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'iv_thumb'", ImageView.class);
        target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
        target.head_more_view = Utils.findRequiredViewAsType(source, R.id.head_more_view, "field 'head_more_view'", HeadMoreImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VoiceRoomRecommendFragment.VoiceRoomListAdapter.VoiceRoomListViewHolder target = this.target;
        // A second unbind call fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so that unbind counts as done even before the fields are reset.
        this.target = null;

        // Nulling every view field keeps the holder from holding on to row views after unbind.
        target.mIvCover = null;
        target.mIvCover2 = null;
        target.mIvLock = null;
        target.mTvRoomName = null;
        target.mCardView = null;
        target.mTvNumber = null;
        target.ID = null;
        target.tv_nick_name = null;
        target.ivTheme = null;
        target.iv_new = null;
        target.iv_thumb = null;
        target.iv_sex = null;
        target.head_more_view = null;
    }
}
