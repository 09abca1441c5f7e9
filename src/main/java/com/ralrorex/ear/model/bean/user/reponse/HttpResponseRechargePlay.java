/*
 * Gives the enabled recharge methods as a String array. Data is decrypted with AESEncoder unless
 * it already starts with { or [, then parsed as a JSON array of strings.
 */
package com.ralrorex.ear.model.bean.user.reponse;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

/**
 * @desc : 可用充值方式
 */
public class HttpResponseRechargePlay extends BaseHttpResponse {
    private String[] dataBean;

    public String[] getDataBean() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String decrypt;
            // 以 { 或 [ 开头的 data 已是明文 JSON
            if (this.data.startsWith("{") || this.data.startsWith("[")) {
                decrypt = data;
            } else {
                decrypt = AESEncoder.decrypt(signature, data);
            }
            // For example, data ["1","2"] becomes a two-element array. The result is cached and
            // returned as-is on calls where signature is 0 or data is empty.
            dataBean = JsonUtil.getBean(decrypt, new TypeToken<String[]>() {
            }.getType());
        }
        return dataBean;
    }
}
