/*
 * Single hook that BaseStringCallback calls on the main thread when an envelope carries code 1010.
 */
package com.module.tools.network;

/**
 * 登录失效（接口返回 code 1010）时的回调，由 HttpUtil.init 传入。
 */
public interface LoginInvalidCallback {
    void loginInvalid();
}
