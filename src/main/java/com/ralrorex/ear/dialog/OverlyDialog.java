/*
 * Overlay-permission prompt whose message depends on the id given to show: R.id.dialog_overly
 * selects the room text, and any other id selects the global text. The id is kept so both buttons
 * can report it back. Back is disabled, so the buttons are the only way out, and each dismisses
 * before calling back.
 */
package com.ralrorex.ear.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralrorex.ear.R;

/**
 * 悬浮窗权限提示。dialog_overly 是房间最小化时的提示，其余（红包、全局活动）是收不到全局消息的提示。
 * “去开启”回调 overlayOk，“取消”回调 overlayCancel，两者都先关闭弹窗。
 */
public class OverlyDialog extends Dialog implements View.OnClickListener {
    private final TextView tv_content;
    private OverlyDialogCallback mCallback;
    private int mDialogId;

    public OverlyDialog(@NonNull Context context) {
        super(context, R.style.DlgTheme);
        setContentView(R.layout.dialog_overly);
        setCancelable(false);
        tv_content = findViewById(R.id.tv_content);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    public void setCallback(OverlyDialogCallback callback) {
        mCallback = callback;
    }

    public void show(int dialogId) {
        mDialogId = dialogId;
        tv_content.setText(dialogId == R.id.dialog_overly ? R.string.dlg_overly_room : R.string.dlg_overly_global);
        show();
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Without a callback, a click just closes the dialog.
        if (mCallback == null) return;
        if (v.getId() == R.id.tv_ok) {
            mCallback.overlayOk(mDialogId);
        } else {
            mCallback.overlayCancel(mDialogId);
        }
    }

    public interface OverlyDialogCallback {
        void overlayOk(int dialogId);

        void overlayCancel(int dialogId);
    }
}
