/*
 * Bottom sheet built on XPopup's BottomPopupView that offers share, copy and cancel for a web
 * page. The four strings are fixed at construction, and onCreate binds the title and the three
 * buttons. link() picks shareUrl, or jumpUrl when shareUrl is empty. Share sends text/plain
 * ACTION_SEND through a chooser, copy puts the link on the clipboard, and every button dismisses.
 */
package com.ralrorex.ear.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.module.tools.util.ToastUtil;
import com.ralrorex.ear.R;

/**
 * 网页活动的分享面板（底部弹出）：用系统分享发出标题、内容和链接，或复制链接。链接用 shareUrl，为空时用 jumpUrl。
 */
public class BrowserShareDialog extends BottomPopupView {
    private final String jumpUrl;
    private final String shareTitle;
    private final String shareContent;
    private final String shareUrl;

    public BrowserShareDialog(@NonNull Context context, String jumpUrl, String shareTitle, String shareContent, String shareUrl) {
        super(context);
        this.jumpUrl = jumpUrl;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareUrl = shareUrl;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_browser_share;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(shareTitle);
        findViewById(R.id.tv_share).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
            // Content is followed by a space only when present: content "Join us" and link "x"
            // give "Join us x", while empty content gives just "x".
            intent.putExtra(Intent.EXTRA_TEXT, (TextUtils.isEmpty(shareContent) ? "" : shareContent + " ") + link());
            getContext().startActivity(Intent.createChooser(intent, getContext().getString(R.string.dlg_share)));
            dismiss();
        });
        findViewById(R.id.tv_copy).setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The title is used as the ClipData label; the copied text is whatever link() returns.
            clipboard.setPrimaryClip(ClipData.newPlainText(shareTitle, link()));
            ToastUtil.show(getContext().getString(R.string.dlg_share_copied));
            dismiss();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    private String link() {
        return TextUtils.isEmpty(shareUrl) ? jumpUrl : shareUrl;
    }
}
