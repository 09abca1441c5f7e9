/*
 * Turns an OkHttp response into a callback on the main thread. The body is read in full on the
 * OkHttp thread and checked for HTTP 200. It is then parsed only far enough to get the envelope's
 * code and msg, which decide between onSuccess and onFailure. Every outcome is posted through
 * post().
 */
package com.module.tools.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.module.tools.network.bean.BaseHttpResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * HttpUtil 异步请求的回调，结果在主线程交付：
 * <ul>
 * <li>HTTP 200 且信封 code == 0：onSuccess(整个返回体原文)，调用方再用 HttpUtil.parseData / JsonUtil.getBean 解析；</li>
 * <li>HTTP 200 且 code != 0：onFailure(code, msg)，code 1010（token 无效）先调 HttpUtil.callback.loginInvalid()；</li>
 * <li>HTTP 非 200：onFailure(HTTP 状态码, "网络异常: " + 状态码)；返回体不是信封：onFailure(HTTP 状态码, "服务器返回异常")；</li>
 * <li>网络不通（IOException）：onFailure({@link #CODE_NET_ERROR}, "网络连接失败")。</li>
 * </ul>
 */
public abstract class BaseStringCallback implements Callback {

    /**
     * 网络不通时交给 onFailure 的 code，调用方据此显示无网络页
     */
    public static final int CODE_NET_ERROR = 10000;

    public abstract void onSuccess(String result);

    public abstract void onFailure(int code, String msg);

    @Override
    public void onFailure(Call call, IOException e) {
        // The IOException detail is discarded; callers only see CODE_NET_ERROR.
        post(() -> onFailure(CODE_NET_ERROR, "网络连接失败"));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        final int httpCode = response.code();
        // string() reads the whole body before anything is posted, so the lambdas capture a
        // finished String. An I/O error here propagates out of onResponse.
        final String body = response.body() == null ? "" : response.body().string();
        // Any status other than 200 fails, including other 2xx codes such as 204.
        if (httpCode != 200) {
            post(() -> onFailure(httpCode, "网络异常: " + httpCode));
            return;
        }
        final BaseHttpResponse bean = envelope(body);
        if (bean == null) {
            post(() -> onFailure(httpCode, "服务器返回异常"));
        } else if (bean.code == 0) {
            // The raw body is passed on untouched, because envelope() only read code and msg from
            // it.
            post(() -> onSuccess(body));
        } else {
            post(() -> {
                //无效的token
                if (bean.code == 1010 && HttpUtil.callback != null)
                    HttpUtil.callback.loginInvalid();
                // bean.msg is null when the envelope has no msg or its msg is JSON null.
                onFailure(bean.code, bean.msg);
            });
        }
    }

    /**
     * 信封的 code 和 msg；data 可以是密文串，也可以是对象（上传接口的明文 data），不是信封时为 null
     */
    private static BaseHttpResponse envelope(String body) {
        try {
            JsonObject o = JsonParser.parseString(body).getAsJsonObject();
            JsonElement msg = o.get("msg");
            BaseHttpResponse bean = new BaseHttpResponse();
            // A missing or non-numeric code throws a RuntimeException, which is caught below, so
            // such a body counts as not an envelope.
            bean.code = o.get("code").getAsInt();
            bean.msg = msg == null || msg.isJsonNull() ? null : msg.getAsString();
            return bean;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void post(Runnable runnable) {
        // A new Handler on the main Looper is made for each post. Posting works from any thread,
        // and callbacks arrive in post order.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
