// Stand-in for XPopup 1.8-2.x (com.lxj.xpopup): saves a viewer image into the device album.
package com.lxj.xpopup.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Toast;

import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class XPopupUtils {

    /** Fetches the image file through the loader on a worker thread, copies it into MediaStore's Pictures and toasts the result. */
    public static void saveBmpToAlbum(final Context context, final XPopupImageLoader imageLoader, final Object uri) {
        final Context app = context.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean ok = false;
            try {
                File file = imageLoader.getImageFile(app, uri);
                if (file != null && file.exists()) {
                    ContentResolver resolver = app.getContentResolver();
                    ContentValues values = new ContentValues();
                    // Always named and typed as PNG whatever the file holds; XPopup reads the
                    // image header to pick the type first.
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".png");
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                    values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                    Uri target = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    if (target != null) {
                        try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(target)) {
                            byte[] buf = new byte[8192];
                            int n;
                            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                            ok = true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            final boolean saved = ok;
            main.post(() -> Toast.makeText(app, saved ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show());
        }).start();
    }
}
