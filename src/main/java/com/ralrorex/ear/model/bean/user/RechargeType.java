/*
 * One recharge method as sent by the server; the payment code arrives as text in prefix.
 */
package com.ralrorex.ear.model.bean.user;

/**
 * 充值方式
 */
public class RechargeType {
    /**
     * 支付方式编号：1 支付宝，2 微信，3 银联
     */
    public String prefix;

    /**
     * Integer.parseInt turns "2" into 2, but it throws NumberFormatException if prefix is null or
     * not numeric.
     */
    public int getPayType() {
        return Integer.parseInt(prefix);
    }
}
