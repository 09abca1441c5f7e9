/*
 * Carries two String user ids, userId and toUserId, set through setters; nothing in the class
 * reads them.
 */
package com.ralrorex.ear.network.bean;

/**
 * @desc : 解除拉黑
 */
public class UnBlockWriteBean {
    private String userId;
    private String toUserId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }
}
