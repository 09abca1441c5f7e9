/*
 * Popup window with one text field and two buttons, handled by a single click handler. The
 * constructor calls onCreate itself to bind the views after the base class has built the content
 * view, so setCallback may come at any time before a click. The callback gets the tapped button's
 * id as type, along with the trimmed text.
 */
package com.ralrorex.ear.view.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.module.tools.util.ToastUtil;
import com.ralrorex.ear.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 送告白礼物时输入告白语：“发送”把内容交给 ok，“取消”回调 cancel，两者都关闭弹窗。
 */
public class InputLovePopup extends BasePopupWindow implements View.OnClickListener {
    private EditText et_content;
    private InputPopupCallback mCallback;

    public InputLovePopup(@NonNull Context context) {
        super(context);
        onCreate();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_input_love);
    }

    protected void onCreate() {
        et_content = findViewById(R.id.et_content);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    public void setCallback(InputPopupCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onClick(View v) {
        // The text is read before the branch, so cancel also passes on whatever was typed.
        String content = et_content.getText().toString().trim();
        if (v.getId() == R.id.tv_ok) {
            // Empty or whitespace-only input keeps the popup open, and no callback runs.
            if (TextUtils.isEmpty(content)) {
                ToastUtil.show(getContext().getString(R.string.dlg_love_empty));
                return;
            }
            // Dismiss comes before the callback, so the callback runs with the popup already
            // closing.
            dismiss();
            if (mCallback != null) mCallback.ok(R.id.tv_ok, content);
        } else {
            dismiss();
            if (mCallback != null) mCallback.cancel(R.id.tv_cancel, content);
        }
    }

    public interface InputPopupCallback {
        void ok(int type, String content);

        void cancel(int type, String content);
    }
}
