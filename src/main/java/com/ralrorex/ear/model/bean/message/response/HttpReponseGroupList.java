/*
 * Parses a group-list response into a list of GroupList. getDataBean uses data as is when it
 * starts like JSON and decrypts it with signature otherwise, then parses it with a TypeToken and
 * caches the list.
 */
package com.ralrorex.ear.model.bean.message.response;

import android.text.TextUtils;

import com.ralrorex.ear.model.bean.message.GroupList;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

/**
 * @desc : 群列表
 */
public class HttpReponseGroupList extends BaseHttpResponse {
    /**
     * Cached list, null until the first successful parse; a skipped parse leaves the previous list
     * in place.
     */
    private List<GroupList> dataBean;

    public List<GroupList> getDataBean() {
        // Parsing happens only when signature is non-zero and data is neither null nor empty;
        // otherwise the cached value is returned.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String decrypt;
            // A leading { or [ marks data that is already JSON and needs no decryption.
            if (this.data.startsWith("{") || this.data.startsWith("[")) {
                decrypt = data;
            } else {
                decrypt = AESEncoder.decrypt(signature, data);
            }
            dataBean = JsonUtil.getBean(decrypt, new TypeToken<List<GroupList>>() {
            }.getType());
        }
        return dataBean;
    }
}
