/*
 * Behaves like TipDialog but uses the dialog_tip_with_gray layout. show fills the content and the
 * label, defaulting the label to dlg_know when it is empty. The button only dismisses.
 */
package com.ralrorex.ear.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralrorex.ear.R;

/**
 * 灰底提示弹窗：一段内容和一个关闭按钮。
 */
public class TipWithGrayDialog extends Dialog {
    private final TextView tv_content;
    private final TextView tv_ok;

    public TipWithGrayDialog(@NonNull Context context) {
        super(context, R.style.DlgTheme);
        setContentView(R.layout.dialog_tip_with_gray);
        tv_content = findViewById(R.id.tv_content);
        tv_ok = findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(v -> dismiss());
    }

    /**
     * okText 为空时显示“知道了”
     */
    public void show(int dialogId, String content, String okText, Object extra) {
        tv_content.setText(content);
        // Setting the label on each show keeps an earlier custom label from sticking.
        tv_ok.setText(TextUtils.isEmpty(okText) ? getContext().getString(R.string.dlg_know) : okText);
        show();
    }
}
