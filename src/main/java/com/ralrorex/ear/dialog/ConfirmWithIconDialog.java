/*
 * Icon variant of BaseConfirmDialog over dialog_confirm_with_icon. show sets the drawable first;
 * showContent then fills the texts, stores dialogId and extra, and displays the dialog.
 */
package com.ralrorex.ear.dialog;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.ralrorex.ear.R;

/**
 * 带图标的确认弹窗：图标、内容和取消/确定两个按钮。
 */
public class ConfirmWithIconDialog extends BaseConfirmDialog {
    private final ImageView iv_icon;

    public ConfirmWithIconDialog(@NonNull Context context) {
        super(context, R.layout.dialog_confirm_with_icon);
        iv_icon = findViewById(R.id.iv_icon);
    }

    public void setCallback(ConfirmWithIconDialogCallBack callback) {
        setConfirmCallback(callback);
    }

    /**
     * cancelText/okText 为空时显示“取消”/“确定”
     */
    public void show(int dialogId, int iconRes, String content, String cancelText, String okText, Object extra) {
        iv_icon.setImageResource(iconRes);
        showContent(dialogId, content, cancelText, okText, extra);
    }

    /**
     * Empty sub-interface; its ok and cancel receive the same dialogId and extra that were passed
     * to show.
     */
    public interface ConfirmWithIconDialogCallBack extends Callback {
    }
}
