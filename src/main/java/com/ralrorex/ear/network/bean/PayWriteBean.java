/*
 * Item purchase request: user, product, chosen price entry and quantity as ints. It has setters
 * only, and an unset amount stays 0.
 */
package com.ralrorex.ear.network.bean;

/**
 * @desc : 道具支付
 */
public class PayWriteBean {
    private int userId;
    private int productId;
    private int priceId;
    private int amount;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setPriceId(int priceId) {
        this.priceId = priceId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
