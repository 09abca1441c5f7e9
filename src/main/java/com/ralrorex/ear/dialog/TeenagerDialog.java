/*
 * One-button notice from dialog_teenager. Outside taps are ignored, so only tv_ok or back closes
 * it.
 */
package com.ralrorex.ear.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.ralrorex.ear.R;

/**
 * 青少年模式提醒，“我知道了”关闭。
 */
public class TeenagerDialog extends Dialog {

    public TeenagerDialog(@NonNull Context context) {
        super(context, R.style.DlgTheme);
        setContentView(R.layout.dialog_teenager);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tv_ok).setOnClickListener(v -> dismiss());
    }
}
