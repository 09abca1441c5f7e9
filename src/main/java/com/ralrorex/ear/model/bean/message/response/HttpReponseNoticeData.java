/*
 * Parses a response whose data holds one NoticeData object. Plain JSON is used directly, other
 * text is decrypted with signature, and the parsed object is cached in dataBean.
 */
package com.ralrorex.ear.model.bean.message.response;

import android.text.TextUtils;

import com.ralrorex.ear.model.bean.message.NoticeData;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

public class HttpReponseNoticeData extends BaseHttpResponse {
    private NoticeData dataBean;

    /**
     * Re-parses data on every call that passes the checks, so repeated calls repeat decryption and
     * parsing.
     */
    public NoticeData getDataBean() {
        // No parsing when signature is 0 or data is null or empty; the cached value, initially
        // null, is returned.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String decrypt;
            // Text opening with { or [ is treated as already decrypted JSON.
            if (this.data.startsWith("{") || this.data.startsWith("[")) {
                decrypt = data;
            } else {
                decrypt = AESEncoder.decrypt(signature, data);
            }
            dataBean = JsonUtil.getBean(decrypt, new TypeToken<NoticeData>() {
            }.getType());
        }
        return dataBean;
    }
}
