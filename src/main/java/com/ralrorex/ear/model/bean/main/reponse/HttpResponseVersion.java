/*
 * Reads version check results. data is taken as plain JSON or decrypted with AESEncoder, then
 * parsed into a Version.
 */
package com.ralrorex.ear.model.bean.main.reponse;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.ear.model.bean.main.Version;

/**
 * @desc : 版本检查
 */
public class HttpResponseVersion extends BaseHttpResponse {
    private Version dataBean;

    public Version getDataBean() {
        // Skips parsing for signature 0 or empty data and returns the stored value, which is null
        // before any parse.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String decrypt;
            // 以 { 或 [ 开头的 data 已是明文 JSON
            if (this.data.startsWith("{") || this.data.startsWith("[")) {
                decrypt = data;
            } else {
                decrypt = AESEncoder.decrypt(signature, data);
            }
            dataBean = JsonUtil.getBean(decrypt, new TypeToken<Version>() {
            }.getType());
        }
        return dataBean;
    }
}
