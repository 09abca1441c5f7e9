// Stand-in for XPopup 1.8-2.x (com.lxj.xpopup): base of every popup. The popup is a full-window overlay added to
// the activity's decor view; it inflates getImplLayoutId() on first show, calls onCreate() once, onShow() on each
// show and onDismiss() on each dismiss. A tap on the shade or the back key dismisses it.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private boolean created;
    private boolean showing;

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    /** Layout of the popup's body. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Builds the body: the layout of getImplLayoutId(), inflated with this view as parent. */
    protected View inflateImplView() {
        return getImplLayoutId() == 0 ? null : LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
    }

    /** Where the body sits in the window. */
    protected int getContentGravity() {
        return Gravity.CENTER;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public BasePopupView show() {
        if (showing) return this;
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing()) return this;
        if (!created) {
            created = true;
            View body = inflateImplView();
            if (body != null) {
                ViewGroup.LayoutParams lp = body.getLayoutParams();
                FrameLayout.LayoutParams flp = lp instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) lp
                        : new FrameLayout.LayoutParams(lp != null ? lp.width : LayoutParams.WRAP_CONTENT, lp != null ? lp.height : LayoutParams.WRAP_CONTENT);
                flp.gravity = getContentGravity();
                body.setClickable(true);
                addView(body, flp);
            }
            // A tap on the shade always dismisses here, and so does the back key below; XPopup
            // checks its dismissOnTouchOutside and dismissOnBackPressed options first, which this
            // stub does not keep.
            setOnClickListener(v -> dismiss());
            setFocusableInTouchMode(true);
            setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dismiss();
                    return true;
                }
                return keyCode == KeyEvent.KEYCODE_BACK;
            });
            onCreate();
        }
        // The shade and body appear and vanish at once; XPopup animates both in on show and out on
        // dismiss.
        setBackgroundColor(popupInfo.hasShadowBg == null || popupInfo.hasShadowBg ? 0x7F000000 : 0);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        requestFocus();
        showing = true;
        onShow();
        return this;
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        onDismiss();
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    }

    public boolean isShow() {
        return showing;
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
