// Stand-in for XPopup 1.8-2.x (com.lxj.xpopup): side a popup opens on.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    /**
     * Only two sides; XPopup's enum also has Top and Bottom.
     */
    Left, Right
}
