/*
 * Reads the list of question tags. data is decrypted with AESEncoder unless it starts like JSON,
 * then parsed into SubjectType entries.
 */
package com.ralrorex.ear.model.bean.help.response;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.ear.model.bean.help.SubjectType;

import java.util.List;

/**
 * @desc : 题目标签列表
 */
public class HttpResponseSubjectType extends BaseHttpResponse {
    private List<SubjectType> dataBean;

    public List<SubjectType> getDataBean() {
        // A signature of 0 or empty data returns the last stored list, null at first. Otherwise
        // the list is parsed again.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String decrypt;
            // 以 { 或 [ 开头的 data 已是明文 JSON
            if (this.data.startsWith("{") || this.data.startsWith("[")) {
                decrypt = data;
            } else {
                decrypt = AESEncoder.decrypt(signature, data);
            }
            // The TypeToken keeps the List element type, so entries parse as SubjectType.
            dataBean = JsonUtil.getBean(decrypt, new TypeToken<List<SubjectType>>() {
            }.getType());
        }
        return dataBean;
    }
}
