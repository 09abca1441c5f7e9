/*
 * Connects a ChatActivity to its layout. The constructor looks up each view by id and stores it,
 * type-checked, in the activity's field. Each clickable view gets a listener that forwards to the
 * single target.onClick. The handles of the clickable views are also kept here, so unbind can both
 * null the activity's fields and detach every listener. The constructor must run after the
 * activity's content view is set, and unbind may be called only once; a second call throws
 * IllegalStateException.
 */
package com.ralrorex.ear.module.message;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * Binding for ChatActivity: fills the view fields and routes the clicks to onClick; unbind clears both again.
 */
public class ChatActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, and that null is how a repeated unbind is detected.
     */
    private ChatActivity target;

    /**
     * Kept only for the views that received click listeners, so unbind can remove those listeners
     * after the activity's fields are cleared.
     */
    private View viewIbSwitch;
    private View viewIvEnjoy;
    private View viewIvBack;
    private View viewIvPlane;
    private View viewIvPrivacyPlane;
    private View viewIvPrivacyEnjoy;
    private View viewIvVoice;
    private View viewIvAlbum;
    private View viewIvCamera;
    private View viewIvGame;
    private View viewRlTips;

    @UiThread
    public ChatActivity_ViewBinding(ChatActivity target) {
        // Uses the window's decor view as the search root, so any view inside the activity's
        // window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatActivity_ViewBinding(final ChatActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source. The quoted description goes
        // into that exception's message and names the field and method affected.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        // castView checks that the found view is an ImageView and throws with the same description
        // if not, so a type change in the layout fails here rather than later.
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        viewIvBack = view;
        // DebouncingOnClickListener ignores a click that comes before the main thread has handled
        // the previous one, across all such listeners. Every clickable view here calls the same
        // target.onClick, so that method must tell them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without click handling are looked up and cast in one step and are not kept as
        // handles here.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ib_switch, "field 'mIbSwitch' and method 'onClick'");
        target.mIbSwitch = Utils.castView(view, R.id.ib_switch, "field 'mIbSwitch'", ImageButton.class);
        viewIbSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The footer, message list and refresh layout are all required; removing any of them from
        // the layout makes this constructor throw.
        target.mClassicsFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mClassicsFooter'", ClassicsFooter.class);
        target.mRvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'mRvMessage'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_voice, "field 'mIvVoice' and method 'onClick'");
        target.mIvVoice = Utils.castView(view, R.id.iv_voice, "field 'mIvVoice'", ImageView.class);
        viewIvVoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The text input gets no listener here; any text handling must be set up by the activity
        // itself.
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_plane, "field 'mIvPlane' and method 'onClick'");
        target.mIvPlane = Utils.castView(view, R.id.iv_plane, "field 'mIvPlane'", ImageView.class);
        viewIvPlane = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLlMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'mLlMore'", LinearLayout.class);
        target.mTvVoiceSend = Utils.findRequiredViewAsType(source, R.id.tv_voice_send, "field 'mTvVoiceSend'", TextView.class);
        // The normal and the privacy bottom bars are both bound every time, so the layout must
        // contain the ids of both sets.
        target.tvPrivacyVoiceSend = Utils.findRequiredViewAsType(source, R.id.tv_privacy_voice_send, "field 'tvPrivacyVoiceSend'", TextView.class);
        target.llChatBottom = Utils.findRequiredViewAsType(source, R.id.ll_chat_bottom, "field 'llChatBottom'", LinearLayout.class);
        target.rlLabel = Utils.findRequiredViewAsType(source, R.id.rl_label, "field 'rlLabel'", RelativeLayout.class);
        target.llLabel = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'llLabel'", LinearLayout.class);
        // The privacy bar's buttons have their own ids and fields, yet they forward to the same
        // onClick as the normal buttons.
        view = Utils.findRequiredView(source, R.id.iv_privacy_plane, "field 'ivPrivacyPlane' and method 'onClick'");
        target.ivPrivacyPlane = Utils.castView(view, R.id.iv_privacy_plane, "field 'ivPrivacyPlane'", ImageView.class);
        viewIvPrivacyPlane = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etPrivacyContent = Utils.findRequiredViewAsType(source, R.id.et_privacy_content, "field 'etPrivacyContent'", EditText.class);
        target.llPrivacyLabel = Utils.findRequiredViewAsType(source, R.id.ll_privacy_label, "field 'llPrivacyLabel'", LinearLayout.class);
        target.rlPrivacyBottomLabel = Utils.findRequiredViewAsType(source, R.id.rl_privacy_bottom_label, "field 'rlPrivacyBottomLabel'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_privacy_enjoy, "field 'ivPrivacyEnjoy' and method 'onClick'");
        target.ivPrivacyEnjoy = Utils.castView(view, R.id.iv_privacy_enjoy, "field 'ivPrivacyEnjoy'", ImageView.class);
        viewIvPrivacyEnjoy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llPrivacyChatBottom = Utils.findRequiredViewAsType(source, R.id.ll_privacy_chat_bottom, "field 'llPrivacyChatBottom'", LinearLayout.class);
        target.rlBottomLabel = Utils.findRequiredViewAsType(source, R.id.rl_bottom_label, "field 'rlBottomLabel'", RelativeLayout.class);
        // Album and camera follow the same pattern. A new clickable view needs a field, a lookup
        // with a listener here, and matching cleanup in unbind.
        view = Utils.findRequiredView(source, R.id.iv_album, "field 'mIvAlbum' and method 'onClick'");
        target.mIvAlbum = Utils.castView(view, R.id.iv_album, "field 'mIvAlbum'", ImageView.class);
        viewIvAlbum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_camera, "field 'mIvCamera' and method 'onClick'");
        target.mIvCamera = Utils.castView(view, R.id.iv_camera, "field 'mIvCamera'", ImageView.class);
        viewIvCamera = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // iv_enjoy and rl_tips are used exactly as declared on ChatActivity; both the assignment
        // here and the null-out in unbind depend on those names.
        view = Utils.findRequiredView(source, R.id.iv_enjoy, "field 'iv_enjoy' and method 'onClick'");
        target.iv_enjoy = Utils.castView(view, R.id.iv_enjoy, "field 'iv_enjoy'", ImageView.class);
        viewIvEnjoy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_game, "field 'mIvGame' and method 'onClick'");
        target.mIvGame = Utils.castView(view, R.id.iv_game, "field 'mIvGame'", ImageView.class);
        viewIvGame = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // rl_tips is a RelativeLayout rather than an image, but it is clickable in the same way
        // and forwards to the same onClick.
        view = Utils.findRequiredView(source, R.id.rl_tips, "field 'rl_tips' and method 'onClick'");
        target.rl_tips = Utils.castView(view, R.id.rl_tips, "field 'rl_tips'", RelativeLayout.class);
        viewRlTips = view;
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
        // Copied to a local and cleared first, so the fields below are cleared on the captured
        // activity and any later unbind hits the null check.
        ChatActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field drops the activity's references to its views; activity code that
        // runs after unbind sees null fields.
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mIbSwitch = null;
        target.mClassicsFooter = null;
        target.mRvMessage = null;
        target.mRefreshLayout = null;
        target.mIvVoice = null;
        target.mEtContent = null;
        target.mIvPlane = null;
        target.mLlMore = null;
        target.mTvVoiceSend = null;
        target.tvPrivacyVoiceSend = null;
        target.llChatBottom = null;
        target.rlLabel = null;
        target.llLabel = null;
        target.ivPrivacyPlane = null;
        target.etPrivacyContent = null;
        target.llPrivacyLabel = null;
        target.rlPrivacyBottomLabel = null;
        target.ivPrivacyEnjoy = null;
        target.llPrivacyChatBottom = null;
        target.rlBottomLabel = null;
        target.mIvAlbum = null;
        target.mIvCamera = null;
        target.iv_enjoy = null;
        target.mIvGame = null;
        target.rl_tips = null;

        // Each listener is removed before its handle is dropped, so the views no longer hold
        // listeners that reference the activity.
        viewIbSwitch.setOnClickListener(null);
        viewIbSwitch = null;
        viewIvEnjoy.setOnClickListener(null);
        viewIvEnjoy = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIvPlane.setOnClickListener(null);
        viewIvPlane = null;
        viewIvPrivacyPlane.setOnClickListener(null);
        viewIvPrivacyPlane = null;
        viewIvPrivacyEnjoy.setOnClickListener(null);
        viewIvPrivacyEnjoy = null;
        viewIvVoice.setOnClickListener(null);
        viewIvVoice = null;
        viewIvAlbum.setOnClickListener(null);
        viewIvAlbum = null;
        viewIvCamera.setOnClickListener(null);
        viewIvCamera = null;
        viewIvGame.setOnClickListener(null);
        viewIvGame = null;
        viewRlTips.setOnClickListener(null);
        viewRlTips = null;
    }
}
