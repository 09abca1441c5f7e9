// Stand-in for BasePopup 2.x (razerdp.basepopup): a popup laid over the host activity's window (added to its decor
// view, so the activity's FragmentManager finds containers inside the popup), or a full-window translucent Dialog
// without an activity. The content from onCreateContentView() is built in the constructor and centred over a shade;
// a tap on the shade (unless setOutSideDismiss(false)) or the back key calls dismiss(). onShowing() follows each
// show, onDismiss() each dismiss, and onDestroy() the host activity's destruction.
package razerdp.basepopup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public abstract class BasePopupWindow {
    private final Activity mActivity;
    private final FrameLayout mRoot;
    private final Dialog mDialog;
    private final OnBackPressedCallback mBack = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            dismiss();
        }
    };
    private final View mContentView;
    private boolean mOutSideDismiss = true;
    private LifecycleEventObserver mLifecycleObserver;

    public BasePopupWindow(Context context) {
        mActivity = findActivity(context);
        Context host = mActivity != null ? mActivity : context;
        mRoot = new FrameLayout(host);
        mRoot.setBackgroundColor(0x80000000);
        mRoot.setOnClickListener(v -> {
            if (mOutSideDismiss) dismiss();
        });
        mContentView = onCreateContentView();
        if (mContentView != null) {
            ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
            FrameLayout.LayoutParams flp = lp instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) lp
                    : new FrameLayout.LayoutParams(lp != null ? lp.width : ViewGroup.LayoutParams.WRAP_CONTENT, lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT);
            if (flp.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) flp.gravity = Gravity.CENTER;
            mContentView.setClickable(true);
            mRoot.addView(mContentView, flp);
        }
        if (mActivity instanceof ComponentActivity) {
            mDialog = null;
            mRoot.setFocusableInTouchMode(true);
            mRoot.setOnKeyListener((v, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && onBackKey(event));
        } else {
            mDialog = newDialog(host);
        }
        if (mActivity instanceof LifecycleOwner) {
            mLifecycleObserver = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) onDestroy();
            };
            ((LifecycleOwner) mActivity).getLifecycle().addObserver(mLifecycleObserver);
        }
        if (mContentView != null) onViewCreated(mContentView);
    }

    private Dialog newDialog(Context host) {
        Dialog mDialog = new Dialog(host, android.R.style.Theme_Translucent_NoTitleBar);
        mDialog.setContentView(mRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mDialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && onBackKey(event));
        mDialog.setOnDismissListener(d -> onDismiss());
        return mDialog;
    }

    private boolean onBackKey(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) dismiss();
        return true;
    }

    public abstract View onCreateContentView();

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mRoot.getContext()).inflate(layoutId, mRoot, false);
    }

    public void onViewCreated(@NonNull View contentView) {
    }

    public <T extends View> T findViewById(int id) {
        return mContentView == null ? null : mContentView.findViewById(id);
    }

    public Activity getContext() {
        return mActivity;
    }

    public void showPopupWindow() {
        if (mActivity != null && (mActivity.isFinishing() || mActivity.isDestroyed())) return;
        if (isShowing()) return;
        // The popup appears at once with no show animation, whereas BasePopup 2.x first plays the
        // animation from onCreateShowAnimation.
        if (mDialog != null) {
            mDialog.show();
        } else {
            ((ViewGroup) mActivity.getWindow().getDecorView()).addView(mRoot, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ((ComponentActivity) mActivity).getOnBackPressedDispatcher().addCallback(mBack);
            mRoot.requestFocus();
        }
        onShowing();
    }

    public void onShowing() {
    }

    public boolean isShowing() {
        return mDialog != null ? mDialog.isShowing() : mRoot.getParent() != null;
    }

    public void dismiss() {
        if (!isShowing()) return;
        // Both paths close at once with no exit animation of their own; BasePopup 2.x plays the
        // animation from onCreateDismissAnimation before the popup goes away.
        if (mDialog != null) {
            mDialog.dismiss();
            return;
        }
        ((ViewGroup) mRoot.getParent()).removeView(mRoot);
        mBack.remove();
        onDismiss();
    }

    public void onDismiss() {
    }

    public void onDestroy() {
        dismiss();
        if (mLifecycleObserver != null) {
            ((LifecycleOwner) mActivity).getLifecycle().removeObserver(mLifecycleObserver);
            mLifecycleObserver = null;
        }
    }

    public BasePopupWindow setBackgroundColor(int color) {
        mRoot.setBackgroundColor(color);
        return this;
    }

    public BasePopupWindow setOutSideDismiss(boolean outSideDismiss) {
        mOutSideDismiss = outSideDismiss;
        return this;
    }

    /** true: the window resizes above the soft keyboard; false: the keyboard covers it. */
    public BasePopupWindow setAdjustInputMethod(boolean adjust) {
        (mDialog != null ? mDialog.getWindow() : mActivity.getWindow()).setSoftInputMode(adjust ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return this;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
