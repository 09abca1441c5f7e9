/*
 * Builds a DynamicDetailBean from the inherited data string. The text is decrypted with AESEncoder
 * only when it does not already start with { or [, and the result is parsed through JsonUtil into
 * the cached dataBean.
 */
package com.ralrorex.ear.network.bean.home;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.ear.network.bean.DynamicDetailBean;

/**
 * @desc : 动态详情
 */
public class DynamicDetailResponse extends BaseHttpResponse {
    private DynamicDetailBean dataBean;

    public DynamicDetailBean getData() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String decrypt;
            // 以 { 或 [ 开头的 data 已是明文 JSON
            if (this.data.startsWith("{") || this.data.startsWith("[")) {
                decrypt = data;
            } else {
                // Text such as " {..." with a leading space fails the prefix test and comes down
                // this decrypt path.
                decrypt = AESEncoder.decrypt(signature, data);
            }
            dataBean = JsonUtil.getBean(decrypt, new TypeToken<DynamicDetailBean>() {
            }.getType());
        }
        return dataBean;
    }
}
