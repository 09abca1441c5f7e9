/*
 * Infers keyboard show and hide from layout passes on the Activity's decor view. The first pass
 * records the visible height as a baseline. Later passes report any change larger than 200 px to
 * the listener and then move the baseline to the new height.
 */
package com.ralrorex.ear.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * 监听软键盘弹出/收起：根据窗口可见高度的变化判断，变化超过 200px 视为键盘弹出或收起
 */
public class SoftKeyBoardListener {

    private final View rootView;
    /**
     * 0 until the first layout pass; after that it is the baseline each pass is compared with.
     */
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    public SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        // This layout listener is never removed, so it lives as long as the decor view.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int visibleHeight = r.height();
            // The first pass only sets the baseline, so a keyboard that is already open at that
            // moment is never reported as shown.
            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = visibleHeight;
                return;
            }
            // For example, a baseline of 2200 and a visible height of 1300 differ by 900, which
            // calls keyBoardShow(900) and sets the baseline to 1300.
            if (rootViewVisibleHeight - visibleHeight > 200) {
                if (onSoftKeyBoardChangeListener != null) {
                    onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                }
                // The baseline moves only on a reported change, so smaller shifts such as 150 px
                // leave it unchanged.
                rootViewVisibleHeight = visibleHeight;
            } else if (visibleHeight - rootViewVisibleHeight > 200) {
                if (onSoftKeyBoardChangeListener != null) {
                    onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                }
                rootViewVisibleHeight = visibleHeight;
            }
        });
    }

    /**
     * May be set after construction; changes that happen before then still move the baseline but
     * are not reported.
     */
    public void setListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
