/*
 * Turns the raw data string of a chat response into a list of ChatEnjoyBean. getDataBean checks
 * the inherited signature and data fields, decrypts data unless it already looks like JSON, parses
 * it with a Gson TypeToken, and caches the result in dataBean.
 */
package com.ralrorex.ear.model.bean.message.response;

import android.text.TextUtils;

import com.ralrorex.ear.network.bean.ChatEnjoyBean;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

/**
 * @desc : 获取消息list
 */
public class HttpReponseChatEnjoy extends BaseHttpResponse {
    /**
     * Holds the last parsed list. It stays null until getDataBean parses once, and it keeps its
     * old value when a later call skips parsing.
     */
    private List<ChatEnjoyBean> dataBean;

    public List<ChatEnjoyBean> getDataBean() {
        // A zero signature, or data that is null or empty, skips parsing, so the method returns
        // whatever dataBean already holds.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String decrypt;
            // Text starting with { or [ is used as plain JSON. For example, "[{...}]" skips
            // decryption, while any other text is passed to AESEncoder with signature.
            if (this.data.startsWith("{") || this.data.startsWith("[")) {
                decrypt = data;
            } else {
                decrypt = AESEncoder.decrypt(signature, data);
            }
            // The anonymous TypeToken subclass keeps the generic List type at runtime, which a
            // plain class literal would lose to erasure.
            dataBean = JsonUtil.getBean(decrypt, new TypeToken<List<ChatEnjoyBean>>() {
            }.getType());
        }
        return dataBean;
    }
}
