/*
 * Gives per-payment-method channel settings as a List of PayTypeBean. Data is parsed directly when
 * it is already JSON and is decrypted with AESEncoder otherwise. The list is cached after parsing.
 */
package com.ralrorex.ear.model.bean.user.reponse;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

/**
 * @desc : 各支付方式的通道参数
 */
public class HttpResponseDynamicPayType extends BaseHttpResponse {
    private List<PayTypeBean> dataBean;

    public List<PayTypeBean> getDataBean() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String decrypt;
            // 以 { 或 [ 开头的 data 已是明文 JSON
            if (this.data.startsWith("{") || this.data.startsWith("[")) {
                decrypt = data;
            } else {
                decrypt = AESEncoder.decrypt(signature, data);
            }
            dataBean = JsonUtil.getBean(decrypt, new TypeToken<List<PayTypeBean>>() {
            }.getType());
        }
        return dataBean;
    }

    /**
     * payType uses the same 1/2/3 codes as RechargeType, so a RechargeType.getPayType() value can
     * be compared with it directly to find that method's payExtra.
     */
    public static class PayTypeBean {
        /**
         * 1 支付宝，2 微信，3 银联
         */
        public int payType;
        public String payExtra;
    }
}
