// Stand-in for XPopup 1.8-2.x (com.lxj.xpopup): the options an XPopup.Builder hands to its popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;

public class PopupInfo {
    public View atView;
    public Boolean hasShadowBg = true;
    public PopupPosition popupPosition;
    public int maxHeight;
    // Drag-to-close and lifting above the keyboard are gestures/animations; the stand-in keeps them only as set.
    public boolean enableDrag = true;
    public boolean moveUpToKeyboard = true;
}
