/*
 * Everything a conversion page reads: two balances, WeChat binding, real-name state and the bound
 * bank card.
 */
package com.ralrorex.ear.model.bean.user;

/**
 * 兑换信息
 */
public class ConvertInfo {
    /**
     * Each balance is wrapped in UserConvert and stored as text, not as a number.
     */
    public UserConvert userConvert1;
    public UserConvert userConvert2;
    public int isBindWeChatPay;
    /**
     * 0 未实名
     */
    public int verifiedCompleteness;
    public String userName;
    public String iDCard;
    public BlankInfo bankInfo;

    /**
     * 可兑换余额
     */
    public static class UserConvert {
        public String userConvert;
    }
}
