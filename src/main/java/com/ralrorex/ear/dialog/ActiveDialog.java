/*
 * Shows a caller-supplied list of activity images one at a time, with the list and current index
 * shared between show and the two click handlers. show(index, list) checks the index and loads
 * that entry's popupImg with Glide. It calls Dialog.show only when the dialog is not already
 * showing, so stepping to the next entry reuses the open window. The close button steps forward by
 * calling show with index + 1. Tapping the image dismisses, then opens that entry's jumpUrl.
 */
package com.ralrorex.ear.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.ralrorex.ear.R;
import com.ralrorex.ear.model.bean.active.Active;
import com.ralrorex.ear.module.web.BrowserActivity;

import java.util.List;

/**
 * 活动弹窗：显示活动图，点图打开活动链接（BrowserActivity）并关闭；点关闭换下一个活动，最后一个关闭后弹窗消失。
 */
public class ActiveDialog extends Dialog {
    private final ImageView iv_active;
    private List<Active> mList;
    private int mIndex;

    public ActiveDialog(@NonNull Context context) {
        super(context, R.style.DlgTheme);
        setContentView(R.layout.dialog_active);
        setCanceledOnTouchOutside(false);
        iv_active = findViewById(R.id.iv_active);
        iv_active.setOnClickListener(v -> {
            Active active = mList.get(mIndex);
            dismiss();
            // A dialog's context can be a wrapper around the Activity, so findActivity unwraps it
            // before starting BrowserActivity. If no Activity is found or jumpUrl is empty, the
            // dialog simply stays dismissed.
            Activity activity = findActivity(getContext());
            if (activity != null && !TextUtils.isEmpty(active.jumpUrl)) {
                BrowserActivity.start(activity, active.jumpUrl);
            }
        });
        findViewById(R.id.tv_close).setOnClickListener(v -> {
            // With 3 entries and mIndex 2, 3 < 3 fails and the dialog closes; with mIndex 0 it
            // moves on to entry 1.
            if (mIndex + 1 < mList.size()) {
                show(mIndex + 1, mList);
            } else {
                dismiss();
            }
        });
    }

    /**
     * 从第 index 个活动开始显示，list 为空或 index 越界时不显示
     */
    public void show(int index, List<Active> list) {
        // Rejected input leaves mList and mIndex unchanged and shows nothing.
        if (list == null || index < 0 || index >= list.size()) return;
        mList = list;
        mIndex = index;
        Glide.with(getContext()).load(list.get(index).popupImg).into(iv_active);
        if (!isShowing()) show();
    }

    private static Activity findActivity(Context context) {
        // The walk stops at the first Activity, or returns null once a context that is not a
        // ContextWrapper is reached.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
