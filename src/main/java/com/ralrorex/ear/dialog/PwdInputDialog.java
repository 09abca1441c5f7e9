/*
 * Password prompt that stays open after a submit and leaves the outcome to the caller. show clears
 * the field and hides the error. Confirm rejects empty input locally; otherwise it hides the error
 * and passes the trimmed password to inputPwdFinish. The caller reports a wrong password with
 * setError. The public cancel field is the cancel button, and clicking it dismisses and fires
 * inputPwdCancel.
 */
package com.ralrorex.ear.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralrorex.ear.R;

/**
 * 加密房间的密码输入框。“确定”把输入的密码交给 inputPwdFinish，弹窗留着等结果：密码错误由调用方 setError 显示，
 * 进房成功由调用方点 cancel 关闭。“取消”关闭弹窗并回调 inputPwdCancel。
 */
public class PwdInputDialog extends Dialog implements View.OnClickListener {
    public TextView cancel;
    private final EditText et_pwd;
    private final TextView tv_error;
    private PwdInputDialogCallback mCallback;

    public PwdInputDialog(@NonNull Context context) {
        super(context, R.style.DlgTheme);
        setContentView(R.layout.dialog_pwd_input);
        // Back cannot close the dialog, so only the cancel button or the caller can.
        setCancelable(false);
        et_pwd = findViewById(R.id.et_pwd);
        tv_error = findViewById(R.id.tv_error);
        cancel = findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    public void setCallback(PwdInputDialogCallback callback) {
        mCallback = callback;
    }

    public void show(int dialogId) {
        et_pwd.setText("");
        tv_error.setVisibility(View.GONE);
        show();
    }

    public void setError(String error) {
        tv_error.setText(error);
        tv_error.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ok) {
            // Surrounding spaces are dropped, so "  " counts as empty and " ab " is sent as "ab".
            String pwd = et_pwd.getText().toString().trim();
            if (TextUtils.isEmpty(pwd)) {
                setError(getContext().getString(R.string.dlg_pwd_empty));
                return;
            }
            // Clears any earlier error before the caller checks the new password.
            tv_error.setVisibility(View.GONE);
            if (mCallback != null) mCallback.inputPwdFinish(pwd);
        } else {
            dismiss();
            if (mCallback != null) mCallback.inputPwdCancel();
        }
    }

    public interface PwdInputDialogCallback {
        void inputPwdFinish(String pwd);

        void inputPwdCancel();
    }
}
