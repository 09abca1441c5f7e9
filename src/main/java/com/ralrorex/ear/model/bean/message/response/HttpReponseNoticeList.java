/*
 * Parses a notice-list response into a list of NoticeList. getDataBean skips work for a zero
 * signature or empty data, decrypts non-JSON text with signature, parses it through a TypeToken
 * and caches the list.
 */
package com.ralrorex.ear.model.bean.message.response;

import android.text.TextUtils;

import com.ralrorex.ear.model.bean.message.NoticeList;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

/**
 * @desc : 通知公告列表
 */
public class HttpReponseNoticeList extends BaseHttpResponse {
    /**
     * Cached notice list; null until a parse succeeds, and unchanged by skipped calls.
     */
    private List<NoticeList> dataBean;

    public List<NoticeList> getDataBean() {
        // Both conditions must hold before anything is parsed; otherwise the previously cached
        // list is returned.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String decrypt;
            // A leading { or [ means data is already JSON, so decryption is skipped; any other
            // text goes to AESEncoder.
            if (this.data.startsWith("{") || this.data.startsWith("[")) {
                decrypt = data;
            } else {
                decrypt = AESEncoder.decrypt(signature, data);
            }
            dataBean = JsonUtil.getBean(decrypt, new TypeToken<List<NoticeList>>() {
            }.getType());
        }
        return dataBean;
    }
}
