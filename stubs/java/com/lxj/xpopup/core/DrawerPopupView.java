// Stand-in for XPopup 1.8-2.x (com.lxj.xpopup): drawer on the left, or on the right with popupPosition(Right).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupPosition;

public class DrawerPopupView extends BasePopupView {
    public DrawerPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View inflateImplView() {
        View body = super.inflateImplView();
        if (body != null && body.getLayoutParams() != null) body.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        return body;
    }

    @Override
    protected int getContentGravity() {
        // Shown at once, without XPopup's slide-in or swipe-to-close.
        return popupInfo.popupPosition == PopupPosition.Right ? Gravity.END : Gravity.START;
    }
}
