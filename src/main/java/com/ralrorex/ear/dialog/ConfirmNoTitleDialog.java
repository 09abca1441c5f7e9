/*
 * Title-less variant of BaseConfirmDialog over dialog_confirm_no_title. show and setCallback only
 * forward to showContent and setConfirmCallback.
 */
package com.ralrorex.ear.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ralrorex.ear.R;

/**
 * 无标题的确认弹窗：内容和取消/确定两个按钮。
 */
public class ConfirmNoTitleDialog extends BaseConfirmDialog {

    public ConfirmNoTitleDialog(@NonNull Context context) {
        super(context, R.layout.dialog_confirm_no_title);
    }

    public void setCallback(ConfirmDialogCallback callback) {
        setConfirmCallback(callback);
    }

    /**
     * cancelText/okText 为空时显示“取消”/“确定”
     */
    public void show(int dialogId, String content, String cancelText, String okText, Object extra) {
        showContent(dialogId, content, cancelText, okText, extra);
    }

    /**
     * Adds nothing to Callback; it only gives callers a type named after this dialog.
     */
    public interface ConfirmDialogCallback extends Callback {
    }
}
