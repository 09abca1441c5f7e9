/*
 * Gives the coupons usable on an order as a List of the nested Coupon type. Data is decrypted with
 * AESEncoder unless it already begins with { or [, then parsed and cached in dataBean.
 */
package com.ralrorex.ear.model.bean.user.reponse;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

/**
 * @desc : 订单可用优惠券
 */
public class HttpResponseCoupon extends BaseHttpResponse {
    private List<Coupon> dataBean;

    public List<Coupon> getDataBean() {
        // Reparses on each qualifying call. If signature is 0 or data is null or empty, the cached
        // list, initially null, is returned.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String decrypt;
            // 以 { 或 [ 开头的 data 已是明文 JSON
            if (this.data.startsWith("{") || this.data.startsWith("[")) {
                decrypt = data;
            } else {
                decrypt = AESEncoder.decrypt(signature, data);
            }
            dataBean = JsonUtil.getBean(decrypt, new TypeToken<List<Coupon>>() {
            }.getType());
        }
        return dataBean;
    }

    /**
     * 优惠券
     */
    public static class Coupon {
    }
}
