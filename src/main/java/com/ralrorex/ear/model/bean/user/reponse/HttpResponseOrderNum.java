/*
 * Gives the accepted order count and overall skill status as a nested DataBean. Data is parsed
 * directly when it starts with { or [, and is decrypted with AESEncoder and signature otherwise.
 * The result is cached.
 */
package com.ralrorex.ear.model.bean.user.reponse;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

/**
 * @desc : 订单数
 */
public class HttpResponseOrderNum extends BaseHttpResponse {
    private DataBean dataBean;

    public DataBean getDataBean() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String decrypt;
            // 以 { 或 [ 开头的 data 已是明文 JSON
            if (this.data.startsWith("{") || this.data.startsWith("[")) {
                decrypt = data;
            } else {
                decrypt = AESEncoder.decrypt(signature, data);
            }
            dataBean = JsonUtil.getBean(decrypt, new TypeToken<DataBean>() {
            }.getType());
        }
        return dataBean;
    }

    /**
     * skillStatus here is a String, so compare it with "1" or "0". It is not an int as in
     * AuthPlayInfo.skillStatus.
     */
    public static class DataBean {
        /**
         * 已接订单数
         */
        public int orderNum;
        /**
         * 1 接单中，0 暂停接单（所有技能）
         */
        public String skillStatus;
    }
}
