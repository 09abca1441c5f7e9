/*
 * Plain stand-in for the WeChat open SDK (com.tencent.mm.opensdk.openapi.IWXAPI): sign-in and pay
 * through WeChat are not rebuilt. The stand-in reports WeChat as not installed and sends nothing.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
