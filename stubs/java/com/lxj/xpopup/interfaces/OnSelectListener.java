// Stand-in for XPopup 1.8-2.x (com.lxj.xpopup): callback of the bottom list popup.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
