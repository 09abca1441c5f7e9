// Stand-in for XPopup 1.8-2.x (com.lxj.xpopup): popup that opens just below its atView, shading only the window
// part under it.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;

public class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getContentGravity() {
        return Gravity.TOP;
    }

    @Override
    public BasePopupView show() {
        boolean wasShowing = isShow();
        super.show();
        // Always opens below atView; XPopup's version opens above it when atView sits low in the
        // window.
        if (!wasShowing && isShow() && popupInfo.atView != null && getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            int[] at = new int[2];
            popupInfo.atView.getLocationInWindow(at);
            ((ViewGroup.MarginLayoutParams) getLayoutParams()).topMargin = at[1] + popupInfo.atView.getHeight();
            requestLayout();
        }
        return this;
    }
}
