/*
 * Plain loading dialog from dialog_loading. Outside taps don't close it, but back still can, since
 * cancelable keeps its default.
 */
package com.ralrorex.ear.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.ralrorex.ear.R;

/**
 * 加载中弹窗（支付下单时显示），点外面不关闭。
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.DlgTheme);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
