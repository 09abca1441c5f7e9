/*
 * Read-only result of creating a payment order: order number, product name and code, total amount,
 * plus ghOriId and alipayMiniSubAppId for the payment step.
 */
package com.ralrorex.ear.network.bean;

/**
 * 支付订单
 */
public class MemberPayOrderBean {
    private String orderNo;
    private String productName;
    /**
     * The amount is held as a String, so any arithmetic on it needs parsing first.
     */
    private String totalAmount;
    private String productCode;
    private String ghOriId;
    private String alipayMiniSubAppId;

    public String getOrderNo() {
        return orderNo;
    }

    public String getProductName() {
        return productName;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getGhOriId() {
        return ghOriId;
    }

    public String getAlipayMiniSubAppId() {
        return alipayMiniSubAppId;
    }
}
