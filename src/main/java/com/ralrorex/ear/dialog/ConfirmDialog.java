/*
 * Titled variant of BaseConfirmDialog over dialog_confirm. show sets the title, then hands the
 * rest to showContent, which also displays the dialog.
 */
package com.ralrorex.ear.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralrorex.ear.R;

/**
 * 带标题的确认弹窗：标题、内容和取消/确定两个按钮。
 */
public class ConfirmDialog extends BaseConfirmDialog {
    private final TextView tv_title;

    public ConfirmDialog(@NonNull Context context) {
        super(context, R.layout.dialog_confirm);
        tv_title = findViewById(R.id.tv_title);
    }

    public void setCallback(ConfirmDialogCallback callback) {
        setConfirmCallback(callback);
    }

    /**
     * cancelText/okText 为空时显示“取消”/“确定”
     */
    public void show(int dialogId, String title, String content, String cancelText, String okText, Object extra) {
        tv_title.setText(title);
        showContent(dialogId, content, cancelText, okText, extra);
    }

    /**
     * Empty sub-interface; callers name a callback type for this dialog, while BaseConfirmDialog
     * still receives it as Callback.
     */
    public interface ConfirmDialogCallback extends Callback {
    }
}
