/*
 * Request body for using a backpack item. It is filled through setters with a user id, a product
 * id and an isUse flag, and the class has no getters.
 */
package com.ralrorex.ear.network.bean;

/**
 * @desc : 使用背包物品
 */
public class ConsumptionWriteBean {
    private int userId;
    private int productId;
    private int isUse;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setIsUse(int isUse) {
        this.isUse = isUse;
    }
}
