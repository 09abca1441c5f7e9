/*
 * Narrows BaseStringCallback's failure to the message alone; msg can be null when the envelope has
 * none.
 */
package com.module.tools.network;

/**
 * 与 {@link BaseStringCallback} 相同的交付规则（主线程；code == 0 时 onSuccess 拿到整个返回体原文），
 * 只是失败时只给出提示文字：服务端的 msg，或网络/HTTP 错误的说明。
 */
public abstract class BaseCallback extends BaseStringCallback {

    public abstract void onFailure(String error);

    @Override
    public void onFailure(int code, String msg) {
        onFailure(msg);
    }
}
