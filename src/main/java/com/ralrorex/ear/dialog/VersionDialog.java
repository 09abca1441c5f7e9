/*
 * Update prompt with two modes, chosen on each show. In optional mode, both buttons dismiss first,
 * then report ok or cancel with the stored id and item. In forced mode, the cancel button is
 * hidden and back and outside taps are turned off. The confirm button then reveals the progress
 * area and calls startDownApk instead of ok, leaving the dialog open. The caller updates seek_bar
 * and tv_progress.
 */
package com.ralrorex.ear.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralrorex.ear.R;

/**
 * 版本更新弹窗。
 * 可选更新：“以后再说”回调 cancel，“立即更新”回调 ok，两者都先关闭弹窗。
 * 强制更新：没有“以后再说”，弹窗不能取消；“立即更新”回调 startDownApk 并显示下载进度
 * （seek_bar / tv_progress 由调用方按下载进度刷新），弹窗一直留着。
 */
public class VersionDialog extends Dialog implements View.OnClickListener {
    public SeekBar seek_bar;
    public TextView tv_progress;
    private final TextView tv_content;
    private final TextView tv_cancel;
    private final TextView tv_ok;
    private final LinearLayout ll_progress;
    private ConfirmDialogCallback mCallback;
    private int mDialogId;
    private boolean mIsForce;
    private Object mItem;

    public VersionDialog(@NonNull Context context) {
        super(context, R.style.DlgTheme);
        setContentView(R.layout.dialog_version);
        tv_content = findViewById(R.id.tv_content);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_ok = findViewById(R.id.tv_ok);
        ll_progress = findViewById(R.id.ll_progress);
        seek_bar = findViewById(R.id.seek_bar);
        tv_progress = findViewById(R.id.tv_progress);
        // 进度条只显示，不能拖动
        seek_bar.setEnabled(false);
        tv_cancel.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
    }

    public void setCallback(ConfirmDialogCallback callback) {
        mCallback = callback;
    }

    /**
     * @param isForce 是否强制更新
     * @param content 更新说明
     * @param item    原样交回回调（版本信息）
     */
    public void show(int dialogId, boolean isForce, String content, Object item) {
        mDialogId = dialogId;
        mIsForce = isForce;
        mItem = item;
        tv_content.setText(content);
        // Visibility is set on every show, so an optional show after a forced one brings the
        // cancel button back.
        tv_cancel.setVisibility(isForce ? View.GONE : View.VISIBLE);
        if (isForce) {
            // In a forced prompt, the buttons are the only way to act on the dialog.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
        show();
    }

    @Override
    public void onClick(View v) {
        // The forced branch returns before dismiss, so the dialog stays up while the download
        // runs.
        if (v.getId() == R.id.tv_ok && mIsForce) {
            ll_progress.setVisibility(View.VISIBLE);
            if (mCallback != null) mCallback.startDownApk(mDialogId, mItem);
            return;
        }
        dismiss();
        // Without a callback, optional-mode buttons only close the dialog.
        if (mCallback == null) return;
        if (v.getId() == R.id.tv_ok) {
            mCallback.ok(mDialogId, mItem);
        } else {
            mCallback.cancel(mDialogId, mItem);
        }
    }

    public interface ConfirmDialogCallback {
        void ok(int dialogId, Object item);

        void cancel(int dialogId, Object item);

        /**
         * 强制更新时点“立即更新”
         */
        void startDownApk(int dialogId, Object item);
    }
}
