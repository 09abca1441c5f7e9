/*
 * Consent dialog that back and outside taps cannot close, so the user must pick one of its two
 * buttons. The constructor builds the body from a string resource and marks the two agreement
 * names as clickable spans carrying type 1 or 2. LinkMovementMethod is what lets those spans
 * receive taps. Each button dismisses, then reports to the callback with that button's view id as
 * the type and a null extra.
 */
package com.ralrorex.ear.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralrorex.ear.R;
import com.ralrorex.ear.module.web.AgreementActivity;

/**
 * 首次启动的《用户协议》《隐私政策》确认弹窗。文中的两个协议名可点开 AgreementActivity（类型 1 用户协议、2 隐私政策）；
 * “同意”回调 ok，“不同意”回调 cancel，返回键和点外面都不能关闭。
 */
public class ConfirmAgreeDialog extends Dialog implements View.OnClickListener {
    private ConfirmDialogCallback mCallback;

    public ConfirmAgreeDialog(@NonNull Context context) {
        super(context, R.style.DlgTheme);
        setContentView(R.layout.dialog_confirm_agree);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        TextView tv_content = findViewById(R.id.tv_content);
        String content = context.getString(R.string.dlg_agree_content);
        SpannableString span = new SpannableString(content);
        setAgreementSpan(span, content, context.getString(R.string.dlg_agree_user), 1);
        setAgreementSpan(span, content, context.getString(R.string.dlg_agree_privacy), 2);
        tv_content.setText(span);
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    private void setAgreementSpan(SpannableString span, String content, String name, int type) {
        // Only the first occurrence of the name is linked; if the name is absent, no span is added
        // and the plain text still shows.
        int start = content.indexOf(name);
        if (start < 0) return;
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // findActivity unwraps the dialog's context to reach an Activity; if none is
                // found, the tap does nothing.
                Activity activity = findActivity(getContext());
                if (activity != null) AgreementActivity.start(activity, type);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Replaces the default link look with a fixed color and no underline.
                ds.setColor(Color.parseColor("#FF4A90E2"));
                ds.setUnderlineText(false);
            }
        }, start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void setCallback(ConfirmDialogCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onClick(View v) {
        // ok receives R.id.tv_ok and cancel receives R.id.tv_cancel as the type argument, not a
        // caller-chosen dialog id.
        dismiss();
        if (mCallback == null) return;
        if (v.getId() == R.id.tv_ok) {
            mCallback.ok(R.id.tv_ok, null);
        } else {
            mCallback.cancel(R.id.tv_cancel, null);
        }
    }

    private static Activity findActivity(Context context) {
        // Stops at the first Activity in the wrapper chain, or returns null once a context that is
        // not a ContextWrapper is reached.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public interface ConfirmDialogCallback {
        void ok(int type, Object extra);

        void cancel(int type, Object extra);
    }
}
