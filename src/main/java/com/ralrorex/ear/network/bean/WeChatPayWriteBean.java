/*
 * Collects the order number, product name and code, total amount, redirect URL and IP address for
 * a payment order. The amount is a String, so no numeric check or rounding happens here.
 * productCode and redirectURL can only be set, while ipAddress has a getter but no setter.
 */
package com.ralrorex.ear.network.bean;

/**
 * @desc : 微信/银联支付下单
 */
public class WeChatPayWriteBean {
    private String orderNo;
    private String productName;
    private String totalAmount;
    private String productCode;
    private String redirectURL;
    private String ipAddress;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setRedirectURL(String redirectURL) {
        this.redirectURL = redirectURL;
    }

    public String getIpAddress() {
        return ipAddress;
    }
}
