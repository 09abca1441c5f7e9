/*
 * Plain stand-in for the QQ open SDK (com.tencent.connect.UserInfo): the QQ profile request. The
 * stand-in has no QQ session to ask with, so getUserInfo answers onError on the main looper.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(new UiError(-1, "(未登录)", null)));
        }
    }
}
