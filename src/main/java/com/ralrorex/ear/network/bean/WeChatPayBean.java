/*
 * Holds an order result that can take several forms: payment fields from partnerId to paySign, an
 * H5 url, or a form string. Each of these has a getter, while jump_scheme has only a setter.
 */
package com.ralrorex.ear.network.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 支付下单结果（微信参数 / H5 地址 / 表单）
 */
public class WeChatPayBean {
    private String partnerId;
    private String prepayId;
    /**
     * package is a reserved word in Java, so the field is named packageX and this Gson annotation
     * maps the JSON key "package" onto it.
     */
    @SerializedName("package")
    private String packageX;
    private String nonceStr;
    private String timeStamp;
    private String paySign;
    private String url;
    private String form;
    private String jump_scheme;

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPaySign() {
        return paySign;
    }

    public String getUrl() {
        return url;
    }

    public String getForm() {
        return form;
    }

    public void setJump_scheme(String jump_scheme) {
        this.jump_scheme = jump_scheme;
    }
}
