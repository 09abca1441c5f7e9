/*
 * Shows and hides the soft keyboard through InputMethodManager, and estimates whether it is open.
 * The Context overload of hideSoftInput unwraps the context to its Activity to find a view whose
 * window token it can use. isShowSoftInput compares the height of the decor view with the visible
 * frame.
 */
package com.ralrorex.ear.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘显示/隐藏
 */
public class KeyboardUtil {

    /**
     * 收起软键盘（context 为 Activity 时按其当前焦点收起）
     */
    public static void hideSoftInput(Context context) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return;
        }
        // Falling back to the decor view still gives a window token when nothing has focus.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideSoftInput(view);
    }

    /**
     * 收起 view 所在窗口的软键盘
     */
    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The token identifies the window, and flag 0 asks to hide the keyboard however it was
            // opened.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 让 view 获得焦点并弹出软键盘
     */
    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // showSoftInput acts on the focused view, so the view must take focus first.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT is a request that the input method may ignore.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * The context is not used; this behaves exactly like showSoftInput(view).
     */
    public static void showSoftInput(Context context, View view) {
        showSoftInput(view);
    }

    /**
     * 软键盘是否弹出：窗口可见区域比根视图矮出 200px 以上即视为弹出
     */
    public static boolean isShowSoftInput(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        // Uses rect.bottom: a 2400 px decor view with its visible bottom at 1500 differs by 900
        // and counts as shown, while a gap of 200 px or less counts as hidden.
        return decorView.getHeight() - rect.bottom > 200;
    }

    private static Activity findActivity(Context context) {
        // Walks the base contexts through the wrappers; a chain with no Activity, such as the
        // application context, returns null, and hideSoftInput then does nothing.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
