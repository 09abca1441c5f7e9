/*
 * Returns the hot-tip state as raw JSON text, with no object mapping. It decrypts with AESEncoder
 * only when data does not already start with { or [.
 */
package com.ralrorex.ear.model.bean.user.reponse;

import android.text.TextUtils;

import com.module.tools.network.AESEncoder;
import com.module.tools.network.bean.BaseHttpResponse;

/**
 * @desc : 热门提示
 */
public class HttpResponseHotTip extends BaseHttpResponse {
    private String dataBean;

    public String getDataBean() {
        // While signature is non-zero and data is non-empty, the text is rebuilt each call;
        // otherwise the cached string or null is returned.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String decrypt;
            // 以 { 或 [ 开头的 data 已是明文 JSON
            if (this.data.startsWith("{") || this.data.startsWith("[")) {
                decrypt = data;
            } else {
                decrypt = AESEncoder.decrypt(signature, data);
            }
            // data 是提示状态的 JSON 文本 {"类型":true/false}，原样交给页面
            dataBean = decrypt;
        }
        return dataBean;
    }
}
