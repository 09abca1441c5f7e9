/*
 * Holds the four string fields of an Alipay (支付宝) order request. totalAmount is a String, so the
 * amount keeps exactly the text the caller sets. redirectURL has a setter only.
 */
package com.ralrorex.ear.network.bean;

/**
 * @desc : 支付宝支付下单
 */
public class ZhiFuBaoPayWriteBean {
    private String orderNo;
    private String productName;
    private String totalAmount;
    private String redirectURL;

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

    public void setRedirectURL(String redirectURL) {
        this.redirectURL = redirectURL;
    }
}
