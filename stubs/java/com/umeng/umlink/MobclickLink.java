/*
 * Plain stand-in for the Umeng link SDK (com.umeng.umlink.MobclickLink): the link service is not
 * rebuilt. A link can't be resolved without it, so handleUMLinkURI answers onError; the install
 * has no parameters, so getInstallParams answers onInstall with an empty map and Uri.EMPTY. Both
 * answers come on the main looper.
 */
package com.umeng.umlink;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class MobclickLink {

    private MobclickLink() {
    }

    public static void handleUMLinkURI(Context context, Uri uri, UMLinkListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError("link service unavailable"));
        }
    }

    public static void getInstallParams(Context context, UMLinkListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInstall(new HashMap<>(), Uri.EMPTY));
        }
    }
}
