/*
 * Parses a group-settings response into a single ChatGroupSet object. Plain JSON in data is used
 * directly, and any other text is decrypted with signature before being parsed through a
 * TypeToken; the result is cached in mChatGroupSet.
 */
package com.ralrorex.ear.model.bean.message.response;

import android.text.TextUtils;

import com.ralrorex.ear.model.bean.message.ChatGroupSet;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

/**
 * @desc : 群设置信息
 */
public class HttpReponseGroupSet extends BaseHttpResponse {
    /**
     * Last parsed settings object, null until getDataBean parses once.
     */
    private ChatGroupSet mChatGroupSet;

    public ChatGroupSet getDataBean() {
        // When signature is 0 or data is null or empty, no parsing is done and the cached object,
        // possibly null, comes back.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String decrypt;
            // Data beginning with { or [ bypasses AESEncoder; for example, "{...}" is parsed
            // directly.
            if (this.data.startsWith("{") || this.data.startsWith("[")) {
                decrypt = data;
            } else {
                decrypt = AESEncoder.decrypt(signature, data);
            }
            mChatGroupSet = JsonUtil.getBean(decrypt, new TypeToken<ChatGroupSet>() {
            }.getType());
        }
        return mChatGroupSet;
    }
}
