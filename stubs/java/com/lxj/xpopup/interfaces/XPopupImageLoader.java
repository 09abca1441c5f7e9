// Stand-in for XPopup 1.8-2.x (com.lxj.xpopup): image loader the app supplies to the image viewer.
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.io.File;

public interface XPopupImageLoader {
    void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView);

    /** The image as a local file (called off the main thread), used when saving it to the album. */
    File getImageFile(@NonNull Context context, @NonNull Object uri);
}
