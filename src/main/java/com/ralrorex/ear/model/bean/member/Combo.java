/*
 * One purchasable package of a noble tier, as the server lists it under VipCategory.comboList.
 */
package com.ralrorex.ear.model.bean.member;

import java.io.Serializable;

/**
 * 贵族套餐
 */
public class Combo implements Serializable {
    /**
     * 该贵族等级的商品（下单用）
     */
    public int productId;
    /**
     * 1 开通，2 续费
     */
    public int productType;
    public int productPrice;
    public int giveNum;
}
