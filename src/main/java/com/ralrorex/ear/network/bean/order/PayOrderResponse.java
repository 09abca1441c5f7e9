/*
 * Turns the create-order reply into a MemberPayOrderBean. Plain JSON in data is parsed directly;
 * other text is decrypted with AESEncoder using signature, then parsed by JsonUtil.
 */
package com.ralrorex.ear.network.bean.order;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.ear.network.bean.MemberPayOrderBean;

/**
 * @desc : 创建支付订单
 */
public class PayOrderResponse extends BaseHttpResponse {
    private MemberPayOrderBean dataBean;

    public MemberPayOrderBean getData() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String decrypt;
            // 以 { 或 [ 开头的 data 已是明文 JSON
            if (this.data.startsWith("{") || this.data.startsWith("[")) {
                decrypt = data;
            } else {
                decrypt = AESEncoder.decrypt(signature, data);
            }
            // Overwrites the cached field on every call, so the newest parse always replaces any
            // earlier one.
            dataBean = JsonUtil.getBean(decrypt, new TypeToken<MemberPayOrderBean>() {
            }.getType());
        }
        return dataBean;
    }
}
