// Stand-in for XPopup 1.8-2.x (com.lxj.xpopup): the image viewer popup; the app only keeps a field of this type.
package com.lxj.xpopup.core;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Empty here; XPopup's viewer pages through zoomable images.
 */
public class ImageViewerPopupView extends BasePopupView {
    public ImageViewerPopupView(@NonNull Context context) {
        super(context);
    }
}
