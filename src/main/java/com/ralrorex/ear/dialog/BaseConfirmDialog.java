/*
 * Shared two-button confirm logic for subclasses whose layout contains tv_content, tv_cancel and
 * tv_ok. showContent stores a dialog id and an opaque extra, fills the texts and shows the dialog.
 * onClick dismisses, then hands those same stored values to the Callback, so one callback can
 * serve several dialogs told apart by id. Subclasses reach setConfirmCallback and showContent
 * through their own public methods.
 */
package com.ralrorex.ear.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralrorex.ear.R;

/**
 * 确认弹窗的共同部分：内容和取消/确定两个按钮。点按钮先关闭弹窗，再把 show 时给的 dialogId 和 extra 交给回调。
 */
public abstract class BaseConfirmDialog extends Dialog implements View.OnClickListener {
    private final TextView tv_content;
    private final TextView tv_cancel;
    private final TextView tv_ok;
    private Callback mCallback;
    private int mDialogId;
    private Object mExtra;

    BaseConfirmDialog(@NonNull Context context, int layoutId) {
        super(context, R.style.DlgTheme);
        setContentView(layoutId);
        tv_content = findViewById(R.id.tv_content);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_ok = findViewById(R.id.tv_ok);
        tv_cancel.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
    }

    void setConfirmCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * cancelText/okText 为空时显示“取消”/“确定”
     */
    void showContent(int dialogId, String content, String cancelText, String okText, Object extra) {
        mDialogId = dialogId;
        mExtra = extra;
        tv_content.setText(content);
        // Both null and "" fall back to the string resources, here and for the ok label.
        tv_cancel.setText(TextUtils.isEmpty(cancelText) ? getContext().getString(R.string.dlg_cancel) : cancelText);
        tv_ok.setText(TextUtils.isEmpty(okText) ? getContext().getString(R.string.dlg_ok) : okText);
        show();
    }

    @Override
    public void onClick(View v) {
        // The dialog closes even when no callback is set; any click other than tv_ok is reported
        // as cancel.
        dismiss();
        if (mCallback == null) return;
        if (v.getId() == R.id.tv_ok) {
            mCallback.ok(mDialogId, mExtra);
        } else {
            mCallback.cancel(mDialogId, mExtra);
        }
    }

    public interface Callback {
        void ok(int dialogId, Object extra);

        void cancel(int dialogId, Object extra);
    }
}
