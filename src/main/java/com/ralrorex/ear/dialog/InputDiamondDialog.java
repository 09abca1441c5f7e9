/*
 * Amount prompt that stores a dialogId on show and clears the field. On a click it reports the
 * trimmed text back with that id. Confirm checks the input before closing; cancel always closes
 * and reports whatever was typed.
 */
package com.ralrorex.ear.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.module.tools.util.ToastUtil;
import com.ralrorex.ear.R;

/**
 * 私聊送钻石：输入数量，“确定”把数量交给 ok，“取消”回调 cancel，两者都关闭弹窗。
 */
public class InputDiamondDialog extends Dialog implements View.OnClickListener {
    private final EditText et_num;
    private InputDialogCallback mCallback;
    private int mDialogId;

    public InputDiamondDialog(@NonNull Context context) {
        super(context, R.style.DlgTheme);
        setContentView(R.layout.dialog_input_diamond);
        et_num = findViewById(R.id.et_num);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    public void setCallback(InputDialogCallback callback) {
        mCallback = callback;
    }

    public void show(int dialogId) {
        mDialogId = dialogId;
        // Clearing the field here keeps an earlier amount from reappearing on the next show.
        et_num.setText("");
        show();
    }

    @Override
    public void onClick(View v) {
        String num = et_num.getText().toString().trim();
        if (v.getId() == R.id.tv_ok) {
            // 只能输入数字，0 和空都不算
            if (TextUtils.isEmpty(num) || Long.parseLong(num) <= 0) {
                ToastUtil.show(getContext().getString(R.string.dlg_diamond_empty));
                return;
            }
            dismiss();
            // ok receives the amount as the trimmed string, not as a number.
            if (mCallback != null) mCallback.ok(mDialogId, num);
        } else {
            dismiss();
            if (mCallback != null) mCallback.cancel(mDialogId, num);
        }
    }

    public interface InputDialogCallback {
        void ok(int dialogId, String text);

        void cancel(int dialogId, String text);
    }
}
