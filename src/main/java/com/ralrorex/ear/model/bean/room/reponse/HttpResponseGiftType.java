/*
 * Gives the gift categories from this response as a List of GiftType, the same element type used
 * for a send result. It decrypts data with AESEncoder unless it is already JSON, then parses it.
 */
package com.ralrorex.ear.model.bean.room.reponse;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.ear.model.bean.room.GiftType;

import java.util.List;

/**
 * @desc : 礼物分类
 */
public class HttpResponseGiftType extends BaseHttpResponse {
    private List<GiftType> dataBean;

    public List<GiftType> getDataBean() {
        // Reparses on every call. If signature is 0 or data is null or empty, the cached list is
        // returned, which is null if parsing never ran.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String decrypt;
            // 以 { 或 [ 开头的 data 已是明文 JSON
            if (this.data.startsWith("{") || this.data.startsWith("[")) {
                decrypt = data;
            } else {
                decrypt = AESEncoder.decrypt(signature, data);
            }
            dataBean = JsonUtil.getBean(decrypt, new TypeToken<List<GiftType>>() {
            }.getType());
        }
        return dataBean;
    }
}
