/*
 * Plain stand-in for the QQ open SDK (com.tencent.tauth.IUiListener): the result listener of QQ
 * sign-in and profile calls. QQ sign-in is not rebuilt.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
