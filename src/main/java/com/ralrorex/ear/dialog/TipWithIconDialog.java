/*
 * Single-button notice with an icon, on dialog_tip_with_icon. show sets the icon resource, the
 * content and the button label, using dlg_know when okText is null or empty, then displays the
 * dialog. Tapping the button only dismisses; there is no callback.
 */
package com.ralrorex.ear.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralrorex.ear.R;

/**
 * 带图标的提示弹窗（如封禁提示）：图标、内容和一个关闭按钮。
 */
public class TipWithIconDialog extends Dialog {
    private final ImageView iv_icon;
    private final TextView tv_content;
    private final TextView tv_ok;

    public TipWithIconDialog(@NonNull Context context) {
        super(context, R.style.DlgTheme);
        setContentView(R.layout.dialog_tip_with_icon);
        iv_icon = findViewById(R.id.iv_icon);
        tv_content = findViewById(R.id.tv_content);
        tv_ok = findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(v -> dismiss());
    }

    /**
     * okText 为空时显示“知道了”
     */
    public void show(int dialogId, int iconRes, String content, String okText, Object extra) {
        // Icon, text and label are all replaced on each call, so a reused instance shows only the
        // latest values.
        iv_icon.setImageResource(iconRes);
        tv_content.setText(content);
        tv_ok.setText(TextUtils.isEmpty(okText) ? getContext().getString(R.string.dlg_know) : okText);
        show();
    }
}
