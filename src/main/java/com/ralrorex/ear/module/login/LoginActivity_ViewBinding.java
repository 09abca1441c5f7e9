/*
 * Looks up ten views of the login screen by resource id and stores them in the activity's fields,
 * then clears those fields again on unbind. The two-argument constructor does all the lookups; the
 * one-argument form only supplies the window's decor view as the root. Keeping the target in a
 * field is what lets unbind detect a second call.
 */
package com.ralrorex.ear.module.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.ear.R;

/**
 * Binds LoginActivity's fields; its click listeners are set in initData, so no method is bound here.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Views are looked up from the window's decor view, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing from the layout
    // or the view has another type. A layout edit that drops or changes one of these views
    // therefore fails at bind time, not later.
    target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
    target.ivWeixinLast = Utils.findRequiredViewAsType(source, R.id.iv_weixin_last, "field 'ivWeixinLast'", ImageView.class);
    target.ivQqLast = Utils.findRequiredViewAsType(source, R.id.iv_qq_last, "field 'ivQqLast'", ImageView.class);
    target.ivPhoneLast = Utils.findRequiredViewAsType(source, R.id.iv_phone_last, "field 'ivPhoneLast'", ImageView.class);
    target.iv_ads = Utils.findRequiredViewAsType(source, R.id.iv_ads, "field 'iv_ads'", ImageView.class);
    target.mTvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'mTvUserAgreement'", TextView.class);
    target.mTvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'mTvPrivacy'", TextView.class);
    target.mTvLoginWx = Utils.findRequiredViewAsType(source, R.id.tv_login_wx, "field 'mTvLoginWx'", TextView.class);
    target.mTvLoginQq = Utils.findRequiredViewAsType(source, R.id.tv_login_qq, "field 'mTvLoginQq'", TextView.class);
    target.mTvLoginPhone = Utils.findRequiredViewAsType(source, R.id.tv_login_phone, "field 'mTvLoginPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind call throws here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb_agree = null;
    target.ivWeixinLast = null;
    target.ivQqLast = null;
    target.ivPhoneLast = null;
    target.iv_ads = null;
    target.mTvUserAgreement = null;
    target.mTvPrivacy = null;
    target.mTvLoginWx = null;
    target.mTvLoginQq = null;
    target.mTvLoginPhone = null;
  }
}
