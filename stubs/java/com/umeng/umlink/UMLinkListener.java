/*
 * Plain stand-in for the Umeng link SDK (com.umeng.umlink.UMLinkListener): the listener of deep
 * link and install parameter answers.
 */
package com.umeng.umlink;

import android.net.Uri;

import java.util.HashMap;

public interface UMLinkListener {
    void onLink(String path, HashMap<String, String> params);

    void onInstall(HashMap<String, String> params, Uri uri);

    void onError(String error);
}
