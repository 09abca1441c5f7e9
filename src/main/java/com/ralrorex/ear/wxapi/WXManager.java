/*
 * Routes the install check, the OAuth login and payment through one lazily created SDK API object
 * held in a static field. api() creates it and registers the app id on first use.
 */
package com.ralrorex.ear.wxapi;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.base.BaseApplication;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录和支付。登录结果由微信回调页以 WechatEvent 发出（reqState 为请求时的 state）。
 */
public class WXManager {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static IWXAPI sApi;

    private static IWXAPI api(Context context) {
        // Built from the application context, so the static field keeps no activity; registerApp
        // runs once, together with creation.
        if (sApi == null) {
            sApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
            sApi.registerApp(APP_ID);
        }
        return sApi;
    }

    public static boolean isWXAppInstalled() {
        return api(BaseApplication.getInstance()).isWXAppInstalled();
    }

    /**
     * 请求授权登录
     *
     * @param reqState 随请求发出、随结果带回，用来认出自己的请求
     */
    public static boolean sendOauthRequest(String reqState) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = reqState;
        return api(BaseApplication.getInstance()).sendReq(req);
    }

    public static boolean pay(AppCompatActivity activity, PayReq req) {
        // The activity is used only if this is the first call; later calls reuse the existing API
        // object.
        return api(activity).sendReq(req);
    }
}
