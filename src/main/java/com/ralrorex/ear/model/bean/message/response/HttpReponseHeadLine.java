/*
 * Parses a response whose data holds one HeadLine object, either as plain JSON or as text that is
 * decrypted with signature first, and caches the parsed object in dataBean.
 */
package com.ralrorex.ear.model.bean.message.response;

import android.text.TextUtils;

import com.ralrorex.ear.model.bean.message.HeadLine;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

public class HttpReponseHeadLine extends BaseHttpResponse {
    private HeadLine dataBean;

    /**
     * Each qualifying call parses data again and replaces the cached object.
     */
    public HeadLine getDataBean() {
        // A zero signature or empty data leaves dataBean untouched, so the method returns null if
        // nothing was parsed before.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String decrypt;
            // Only a leading { or [ counts as plain JSON; any other first character sends data
            // through decryption.
            if (this.data.startsWith("{") || this.data.startsWith("[")) {
                decrypt = data;
            } else {
                decrypt = AESEncoder.decrypt(signature, data);
            }
            dataBean = JsonUtil.getBean(decrypt, new TypeToken<HeadLine>() {
            }.getType());
        }
        return dataBean;
    }
}
