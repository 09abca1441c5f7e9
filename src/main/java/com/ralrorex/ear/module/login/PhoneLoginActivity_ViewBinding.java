/*
 * Binds the phone-login screen's views to PhoneLoginActivity's fields and attaches click listeners
 * to nine of them. All of those clicks go to the activity's single onClick, which tells them apart
 * by view id. Each clickable view is also kept in a private field so that unbind can detach its
 * listener; the plain fields are only looked up. The two-argument constructor does the work, and
 * the one-argument form uses the window's decor view as the root. unbind nulls every bound field,
 * then clears and drops every listener, and may only be called once.
 */
package com.ralrorex.ear.module.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;
import com.ralrorex.ear.custom_view.view.impl.BackButton;

/**
 * Binds PhoneLoginActivity's fields; the delete, verify, login, agreement, back and password-login views route clicks to onClick.
 */
public class PhoneLoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind nulls it to reject a second call.
   */
  private PhoneLoginActivity target;

  /**
   * Kept only so unbind can remove this view's listener; the other view_ fields do the same for
   * their views.
   */
  private View view_iv_delete_phone;

  private View view_tv_get_verify;

  private View view_ll_login;

  private View view_tv_login_wx;

  private View view_tv_login_qq;

  private View view_tv_user_agreement;

  private View view_tv_privacy;

  private View view_iv_back;

  private View view_tv_comment_right;

  @UiThread
  public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target) {
    // Views are looked up from the window's decor view, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneLoginActivity_ViewBinding(final PhoneLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and castView throws when the view is not of
    // the requested type. The quoted description names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_comment_right, "field 'tv_comment_right' and method 'onClick'");
    target.tv_comment_right = Utils.castView(view, R.id.tv_comment_right, "field 'tv_comment_right'", TextView.class);
    view_tv_comment_right = view;
    // The debouncing listener drops clicks that arrive while a just-handled click is still
    // pending, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view passes itself to onClick, so a new clickable id needs its own
        // branch there.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIbBack' and method 'onClick'");
    // The field type is BackButton, so the view behind iv_back must be that class or castView
    // throws.
    target.mIbBack = Utils.castView(view, R.id.iv_back, "field 'mIbBack'", BackButton.class);
    view_iv_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The phone and code inputs, the error text, the invite input, tv_eara and the agreement box
    // are bound without listeners.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_phone, "field 'mIvDeletePhone' and method 'onClick'");
    target.mIvDeletePhone = Utils.castView(view, R.id.iv_delete_phone, "field 'mIvDeletePhone'", ImageView.class);
    view_iv_delete_phone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtVerify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'mEtVerify'", EditText.class);
    target.mTvErrorRemind = Utils.findRequiredViewAsType(source, R.id.tv_error_remind, "field 'mTvErrorRemind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_verify, "field 'mTvGetVerify' and method 'onClick'");
    target.mTvGetVerify = Utils.castView(view, R.id.tv_get_verify, "field 'mTvGetVerify'", TextView.class);
    view_tv_get_verify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login, "field 'mLlLogin' and method 'onClick'");
    target.mLlLogin = Utils.castView(view, R.id.ll_login, "field 'mLlLogin'", LinearLayout.class);
    view_ll_login = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_wx, "field 'mTvLoginWx' and method 'onClick'");
    target.mTvLoginWx = Utils.castView(view, R.id.tv_login_wx, "field 'mTvLoginWx'", TextView.class);
    view_tv_login_wx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_qq, "field 'mTvLoginQq' and method 'onClick'");
    target.mTvLoginQq = Utils.castView(view, R.id.tv_login_qq, "field 'mTvLoginQq'", TextView.class);
    view_tv_login_qq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'mTvPrivacy' and method 'onClick'");
    target.mTvPrivacy = Utils.castView(view, R.id.tv_privacy, "field 'mTvPrivacy'", TextView.class);
    view_tv_privacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'mTvUserAgreement' and method 'onClick'");
    target.mTvUserAgreement = Utils.castView(view, R.id.tv_user_agreement, "field 'mTvUserAgreement'", TextView.class);
    view_tv_user_agreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_invite = Utils.findRequiredViewAsType(source, R.id.et_invite, "field 'et_invite'", EditText.class);
    target.tv_eara = Utils.findRequiredViewAsType(source, R.id.tv_eara, "field 'tv_eara'", TextView.class);
    target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first. Then each listener is detached and its view reference dropped, so
    // no view keeps the activity reachable through its anonymous listener.
    target.tv_comment_right = null;
    target.mIbBack = null;
    target.mEtPhone = null;
    target.mIvDeletePhone = null;
    target.mEtVerify = null;
    target.mTvErrorRemind = null;
    target.mTvGetVerify = null;
    target.mLlLogin = null;
    target.mTvLoginWx = null;
    target.mTvLoginQq = null;
    target.mTvPrivacy = null;
    target.mTvUserAgreement = null;
    target.et_invite = null;
    target.tv_eara = null;
    target.cb_agree = null;

    // Each tracked view is still non-null here, since a second unbind stops at the target check
    // above.
    view_iv_delete_phone.setOnClickListener(null);
    view_iv_delete_phone = null;
    view_tv_get_verify.setOnClickListener(null);
    view_tv_get_verify = null;
    view_ll_login.setOnClickListener(null);
    view_ll_login = null;
    view_tv_login_wx.setOnClickListener(null);
    view_tv_login_wx = null;
    view_tv_login_qq.setOnClickListener(null);
    view_tv_login_qq = null;
    view_tv_user_agreement.setOnClickListener(null);
    view_tv_user_agreement = null;
    view_tv_privacy.setOnClickListener(null);
    view_tv_privacy = null;
    view_iv_back.setOnClickListener(null);
    view_iv_back = null;
    view_tv_comment_right.setOnClickListener(null);
    view_tv_comment_right = null;
  }
}
