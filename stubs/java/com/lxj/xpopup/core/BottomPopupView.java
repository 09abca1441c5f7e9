// Stand-in for XPopup 1.8-2.x (com.lxj.xpopup): popup whose body sits at the bottom of the window.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

public class BottomPopupView extends BasePopupView {
    public BottomPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getContentGravity() {
        // No drag-to-close here, unlike XPopup's bottom popup.
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }
}
